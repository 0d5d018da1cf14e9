// Stand-in for the vendor's oracle.jdbc.driver.OraclePreparedStatement, which is not available.
package oracle.jdbc.driver;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sql.ROWID;

public interface OraclePreparedStatement extends PreparedStatement
{
    void setROWID(int parameterIndex, ROWID rowid) throws SQLException;
}
