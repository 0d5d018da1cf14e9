/*
 * Checks that WFFALResManager reads a resource from the database on the first request and then
 * answers from a cache keyed by session id and resource name.
 */
package oracle.apps.fnd.wf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import oracle.apps.fnd.common.ResObject;
import oracle.apps.fnd.wf.engine.EngineAPI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WFFALResManagerTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void resourceIsReadOnceThenCached()
    {
        System.setProperty("wf.db.dir", folder.getRoot().getPath());
        WFContext ctx = new WFContext(new WFDB("wf", "pw", "jdbc:oracle:thin:@", "localhost:1521:WF"), "UTF8");
        assertTrue(EngineAPI.sqlExecute(ctx, "insert into WF_RESOURCES (TYPE, NAME, LANGUAGE, ID, TEXT)"
            + " values ('WFTKN', 'WFA_HELLO', 'US', 1, 'Hello')"));
        WFFALResManager resources = new WFFALResManager(ctx);

        ResObject first = resources.getResource("7", "WFA_HELLO");
        assertEquals("Hello", first.getText());
        // Once the rows are gone, only the cache can answer. Session 7 gets the very same object
        // back, while session 8 and an unknown name find nothing and get null.
        assertTrue(EngineAPI.sqlExecute(ctx, "delete from WF_RESOURCES"));
        assertSame(first, resources.getResource("7", "WFA_HELLO"));
        assertNull(resources.getResource("8", "WFA_HELLO"));
        assertNull(resources.getResource("7", "NONE"));
        ctx.releaseJDBCConnection();
    }
}
