package oracle.apps.fnd.wf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.apps.fnd.common.ResObject;

/**
 * Looks up resources (WF_RESOURCES texts in the session language) and caches them by the session id
 * followed by the resource name.
 */
public class WFResourceManager
{
    protected WFContext wContext;
    protected Hashtable wCache = new Hashtable();

    public WFResourceManager(WFContext context)
    {
        wContext = context;
    }

    /**
     * Reads the resource from the database and caches it.
     * @return the resource, or null when there is none or it cannot be read.
     */
    public ResObject queryResourceFromDB(String sessionId, String resourceName)
    {
        Connection conn = wContext.getDB().getConnection();
        if (conn == null)
            return null;

        try (PreparedStatement stmt = conn.prepareStatement(
                 "select TEXT from WF_RESOURCES where NAME = ? and LANGUAGE = userenv('LANG')"))
        {
            stmt.setString(1, resourceName);
            ResultSet rset = stmt.executeQuery();
            if (!rset.next())
                return null;
            ResObject obj = new ResObject(rset.getString(1));
            wCache.put(String.valueOf(sessionId) + resourceName, obj);
            return obj;
        }
        catch (SQLException e)
        {
            System.out.println("Unable to read resource " + resourceName + ": " + e.getMessage());
            return null;
        }
    }
}
