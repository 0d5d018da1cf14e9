// Stand-in for the vendor's oracle.jdbc.driver.OracleConnection, which is not available.
package oracle.jdbc.driver;

import java.sql.Connection;

public interface OracleConnection extends Connection
{
}
