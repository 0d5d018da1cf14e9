// Stand-in for the vendor's oracle.jdbc.driver.OracleCallableStatement, which is not available.
package oracle.jdbc.driver;

import java.sql.CallableStatement;
import java.sql.SQLException;

import oracle.sql.CLOB;
import oracle.sql.ROWID;

public interface OracleCallableStatement extends OraclePreparedStatement, CallableStatement
{
    CLOB getCLOB(int parameterIndex) throws SQLException;

    ROWID getROWID(int parameterIndex) throws SQLException;
}
