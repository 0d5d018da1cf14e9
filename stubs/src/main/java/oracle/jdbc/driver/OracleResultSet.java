// Stand-in for the vendor's oracle.jdbc.driver.OracleResultSet, which is not available.
package oracle.jdbc.driver;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;

public interface OracleResultSet extends ResultSet
{
    /**
     * The column's SQL object, made into a Java object by the factory.
     */
    CustomDatum getCustomDatum(int columnIndex, CustomDatumFactory factory) throws SQLException;
}
