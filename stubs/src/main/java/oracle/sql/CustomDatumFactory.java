// Stand-in for the vendor's oracle.sql.CustomDatumFactory, which is not available: makes a Java
// object from a SQL value.
package oracle.sql;

import java.sql.SQLException;

public interface CustomDatumFactory
{
    CustomDatum create(Datum d, int sqlType) throws SQLException;
}
