package oracle.apps.fnd.wf;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The database a workflow context works on. The connection is opened on the first getConnection
 * and the same open connection is handed back on every later call.
 */
public class WFDB
{
    private String _user;
    private String _password;
    private String _jdbcPrefix;
    private String _connectString;
    private Connection _connection;

    /**
     * @param jdbcPrefix for example jdbc:oracle:thin:@
     * @param connectString for example host:port:sid, appended to jdbcPrefix
     */
    public WFDB(String user, String password, String jdbcPrefix, String connectString)
    {
        _user = user;
        _password = password;
        _jdbcPrefix = jdbcPrefix;
        _connectString = connectString;
    }

    /**
     * @return the open connection, or null when none could be made; the reason is printed.
     */
    public Connection getConnection()
    {
        if (_connection == null)
        {
            try
            {
                _connection = DriverManager.getConnection(_jdbcPrefix + _connectString, _user, _password);
            }
            catch (SQLException e)
            {
                System.out.println("Unable to connect to " + _connectString + ": " + e.getMessage());
            }
        }
        return _connection;
    }

    /**
     * Closes a statement (and with it its result set) or a stream read from the database; one that
     * was never opened is skipped, and a failure to close is printed.
     */
    public static void close(AutoCloseable handle)
    {
        try
        {
            if (handle != null)
                handle.close();
        }
        catch (Exception e)
        {
            System.out.println("Unable to close " + handle + ": " + e.getMessage());
        }
    }

    /**
     * Closes the open connection; the next getConnection opens a new one.
     */
    void closeConnection()
    {
        try
        {
            if (_connection != null)
                _connection.close();
        }
        catch (SQLException e)
        {
            System.out.println("Unable to close the connection: " + e.getMessage());
        }
        _connection = null;
    }
}
