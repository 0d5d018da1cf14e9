// Stand-in for the vendor's oracle.sql.CustomDatum, which is not available: a Java object that
// turns itself into a SQL value.
package oracle.sql;

import java.sql.SQLException;

import oracle.jdbc.driver.OracleConnection;

public interface CustomDatum
{
    Datum toDatum(OracleConnection c) throws SQLException;
}
