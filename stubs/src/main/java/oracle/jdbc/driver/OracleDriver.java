// Stand-in for the vendor's JDBC driver, which is not available, and part of the stand-in for the
// workflow database server: it takes jdbc:oracle:thin:@ and jdbc:oracle:oci8:@ URLs and opens the
// H2 file <wf.db.dir>/<name>, where the name is the connect string's last part. No host or port
// is used.
package oracle.jdbc.driver;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import wfhost.Host;

public class OracleDriver implements Driver
{
    static
    {
        try
        {
            DriverManager.registerDriver(new OracleDriver());
        }
        catch (SQLException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url)
    {
        return (url != null)
            && (url.startsWith("jdbc:oracle:thin:@") || url.startsWith("jdbc:oracle:oci8:@"));
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
            return null;
        String connectString = url.substring(url.indexOf('@') + 1);
        int last = Math.max(connectString.lastIndexOf(':'),
            Math.max(connectString.lastIndexOf('/'), connectString.lastIndexOf('@')));
        File file = new File(System.getProperty("wf.db.dir", "."), connectString.substring(last + 1));
        Connection db = new org.h2.Driver().connect(
            "jdbc:h2:" + file.getAbsolutePath() + ";MODE=Oracle;NON_KEYWORDS=VALUE", info);
        return (Connection) Wrapper.wrap(db, OracleConnection.class, new Host(db));
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }
}
