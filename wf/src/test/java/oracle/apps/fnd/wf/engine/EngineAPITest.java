/*
 * Exercises EngineAPI against a database seeded for each test with the WFDEMO item type, one ROOT
 * process activity and four typed item attributes. Calls that change state return true or false,
 * and reads return WFTwoDDataSource grids addressed as (column, row), which the status and rows
 * helpers flatten into strings. The tests follow a process through start, suspend, resume and
 * abort, and add and set item attributes. They read definitions and resources, and show how a
 * failed call prints the pending database error and leaves it on the context's error stack. They
 * also check that calls breaking engine rules return false or null.
 */
package oracle.apps.fnd.wf.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import oracle.apps.fnd.wf.WFContext;
import oracle.apps.fnd.wf.WFDB;
import oracle.apps.fnd.wf.WFTwoDDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EngineAPITest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    WFContext ctx;

    /**
     * startProcess needs a ROOT process activity, which is why item 3, created under NOROOT,
     * cannot start. The four attributes of the type are copied to each new item, as the row counts
     * of 8 and 4 below show.
     */
    static final String[] SEED = {
        "insert into WF_ITEM_TYPES (NAME) values ('WFDEMO')",
        "insert into WF_PROCESS_ACTIVITIES (INSTANCE_ID, PROCESS_ITEM_TYPE, PROCESS_NAME, PROCESS_VERSION,"
            + " ACTIVITY_ITEM_TYPE, ACTIVITY_NAME) values (1, 'WFDEMO', 'ROOT', 1, 'WFDEMO', 'MAIN')",
        "insert into WF_ITEM_ATTRIBUTES (ITEM_TYPE, NAME, TYPE, TEXT_DEFAULT) values ('WFDEMO', 'NOTE', 'TEXT', 'hello')",
        "insert into WF_ITEM_ATTRIBUTES (ITEM_TYPE, NAME, TYPE) values ('WFDEMO', 'AMOUNT', 'NUMBER')",
        "insert into WF_ITEM_ATTRIBUTES (ITEM_TYPE, NAME, TYPE) values ('WFDEMO', 'DUE', 'DATE')",
        "insert into WF_ITEM_ATTRIBUTES (ITEM_TYPE, NAME, TYPE) values ('WFDEMO', 'DOC', 'DOCUMENT')",
    };

    @Before
    public void open() throws Exception
    {
        System.setProperty("wf.db.dir", folder.getRoot().getPath());
        ctx = new WFContext(new WFDB("wf", "pw", "jdbc:oracle:thin:@", "localhost:1521:WF"), "UTF8");
        for (String sql : SEED)
            assertTrue(sql, EngineAPI.sqlExecute(ctx, sql));
    }

    @After
    public void close()
    {
        ctx.releaseJDBCConnection();
    }

    /**
     * Column 0 is the status and column 1 the result of row 0, giving strings such as
     * "COMPLETE/#FORCE".
     */
    static String status(WFTwoDDataSource ds)
    {
        return ds.getData(0, 0) + "/" + ds.getData(1, 0);
    }

    /**
     * A repeated key keeps the value of the last row.
     */
    static Map<String, String> rows(WFTwoDDataSource ds, int keyColumn, int valueColumn)
    {
        Map<String, String> rows = new HashMap<String, String>();
        for (int r = 0; r < ds.getRowCount(); r++)
            rows.put((String) ds.getData(keyColumn, r), (String) ds.getData(valueColumn, r));
        return rows;
    }

    /** Runs the call and returns what it printed. */
    static String printed(Runnable call)
    {
        // System.out is swapped for a buffer so the error text the engine prints can be checked.
        // It is restored in finally even when an assertion inside the call fails.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try
        {
            call.run();
        }
        finally
        {
            System.setOut(out);
        }
        return bytes.toString();
    }

    @Test
    public void processLifeCycle()
    {
        assertTrue(EngineAPI.createProcess(ctx, "WFDEMO", "1", "MAIN"));
        assertTrue(EngineAPI.startProcess(ctx, "WFDEMO", "1"));
        assertEquals("ACTIVE/null", status(EngineAPI.itemStatus(ctx, "WFDEMO", "1")));
        assertTrue(EngineAPI.suspendProcess(ctx, "WFDEMO", "1", null));
        assertEquals("SUSPEND/null", status(EngineAPI.itemStatus(ctx, "WFDEMO", "1")));
        assertTrue(EngineAPI.resumeProcess(ctx, "WFDEMO", "1", null));
        assertEquals("ACTIVE/null", status(EngineAPI.itemStatus(ctx, "WFDEMO", "1")));
        // Aborting with #FORCE moves the item to COMPLETE with that result, and getProcessStatus
        // reports COMPLETE as well.
        assertTrue(EngineAPI.abortProcess(ctx, "WFDEMO", "1", null, "#FORCE"));
        assertEquals("COMPLETE/#FORCE", status(EngineAPI.itemStatus(ctx, "WFDEMO", "1")));
        assertEquals("COMPLETE", EngineAPI.getProcessStatus(ctx, "WFDEMO", "1", new BigDecimal(-1)).getData(0, 0));

        // launchProcess creates and starts the item in one call.
        assertTrue(EngineAPI.launchProcess(ctx, "WFDEMO", "2", "MAIN", "order 2", "ADMIN"));
        assertEquals("ACTIVE/null", status(EngineAPI.itemStatus(ctx, "WFDEMO", "2")));
        // item 1 ran the same ROOT activity; each item reads its own status
        assertEquals("ACTIVE", EngineAPI.getProcessStatus(ctx, "WFDEMO", "2", BigDecimal.ONE).getData(0, 0));
        // Aborting with a null result still records #FORCE.
        assertTrue(EngineAPI.abortProcess(ctx, "WFDEMO", "2", null, null));
        assertEquals("COMPLETE/#FORCE", status(EngineAPI.itemStatus(ctx, "WFDEMO", "2")));
    }

    @Test
    public void itemAttributesAreAddedAndSet()
    {
        assertTrue(EngineAPI.createProcess(ctx, "WFDEMO", "1", "MAIN"));
        assertTrue(EngineAPI.addItemAttr(ctx, "WFDEMO", "1", "PLAIN"));
        // The text "it's" must come back with its quote intact.
        assertTrue(EngineAPI.addItemAttrText(ctx, "WFDEMO", "1", "QUOTE", "it's"));
        assertTrue(EngineAPI.addItemAttrNumber(ctx, "WFDEMO", "1", "COUNT", new BigDecimal("12.5")));
        // Dates are passed as day-month-year text and read back with a two-digit year, hence the
        // startsWith checks below.
        assertTrue(EngineAPI.addItemAttrDate(ctx, "WFDEMO", "1", "SEEN", "17-DEC-2026"));
        assertTrue(EngineAPI.setItemAttrText(ctx, "WFDEMO", "1", "NOTE", "changed"));
        assertTrue(EngineAPI.setItemAttrNumber(ctx, "WFDEMO", "1", "AMOUNT", new BigDecimal(42)));
        assertTrue(EngineAPI.setItemAttrDate(ctx, "WFDEMO", "1", "DUE", "31-DEC-2026"));
        assertTrue(EngineAPI.setItemAttrDocument(ctx, "WFDEMO", "1", "DOC", "<doc/>"));

        WFTwoDDataSource attrs = EngineAPI.getItemAttributes(ctx, "WFDEMO", "1");
        Map<String, String> types = rows(attrs, 0, 1);
        Map<String, String> values = rows(attrs, 0, 2);
        // The eight rows are the four attributes copied from the type plus the four added ones.
        // Added attributes report type UNKNOWN, and numbers come back without trailing zeros, as
        // 42 and 12.5.
        assertEquals(8, attrs.getRowCount());
        assertEquals("TEXT", types.get("NOTE"));
        assertEquals("UNKNOWN", types.get("QUOTE"));
        assertEquals("changed", values.get("NOTE"));
        assertEquals("42", values.get("AMOUNT"));
        assertTrue(values.get("DUE").startsWith("31-DEC-26"));
        assertTrue(values.get("SEEN").startsWith("17-DEC-26"));
        assertEquals("<doc/>", values.get("DOC"));
        assertEquals("it's", values.get("QUOTE"));
        assertEquals("12.5", values.get("COUNT"));
        assertNull(values.get("PLAIN"));
    }

    @Test
    public void definitionsAreRead()
    {
        // Activity CHECK has an open version 1 and a version 0 that ended a day ago, so only
        // version 1's attribute LIMIT is returned for activity 101, not OLD. WFA_ONE exists in
        // languages US and D, and WFB_ONE falls outside the WFA prefix.
        String[] seed = {
            "insert into WF_ACTIVITIES (ITEM_TYPE, NAME, VERSION, TYPE, BEGIN_DATE) values ('WFDEMO', 'CHECK', 1, 'FUNCTION', sysdate - 1)",
            "insert into WF_ACTIVITIES (ITEM_TYPE, NAME, VERSION, TYPE, BEGIN_DATE, END_DATE) values ('WFDEMO', 'CHECK', 0, 'FUNCTION', sysdate - 9, sysdate - 1)",
            "insert into WF_PROCESS_ACTIVITIES (INSTANCE_ID, PROCESS_ITEM_TYPE, PROCESS_NAME, ACTIVITY_ITEM_TYPE, ACTIVITY_NAME) values (101, 'WFDEMO', 'MAIN', 'WFDEMO', 'CHECK')",
            "insert into WF_ACTIVITY_ATTRIBUTES (ACTIVITY_ITEM_TYPE, ACTIVITY_NAME, ACTIVITY_VERSION, NAME, TYPE, VALUE_TYPE) values ('WFDEMO', 'CHECK', 1, 'LIMIT', 'NUMBER', 'CONSTANT')",
            "insert into WF_ACTIVITY_ATTRIBUTES (ACTIVITY_ITEM_TYPE, ACTIVITY_NAME, ACTIVITY_VERSION, NAME, TYPE, VALUE_TYPE) values ('WFDEMO', 'CHECK', 0, 'OLD', 'TEXT', 'CONSTANT')",
            "insert into WF_ACTIVITY_ATTR_VALUES (PROCESS_ACTIVITY_ID, NAME, VALUE_TYPE, NUMBER_VALUE) values (101, 'LIMIT', 'CONSTANT', 12.5)",
            "insert into WF_ACTIVITY_ATTR_VALUES (PROCESS_ACTIVITY_ID, NAME, VALUE_TYPE, TEXT_VALUE) values (101, 'OLD', 'CONSTANT', 'x')",
            "insert into WF_RESOURCES (TYPE, NAME, LANGUAGE, ID, TEXT) values ('WFTKN', 'WFA_TWO', 'US', 10, 'Two')",
            "insert into WF_RESOURCES (TYPE, NAME, LANGUAGE, ID, TEXT) values ('WFTKN', 'WFA_ONE', 'US', 1, 'One')",
            "insert into WF_RESOURCES (TYPE, NAME, LANGUAGE, ID, TEXT) values ('WFTKN', 'WFA_ONE', 'D', 3, 'Eins')",
            "insert into WF_RESOURCES (TYPE, NAME, LANGUAGE, ID, TEXT) values ('WFTKN', 'WFB_ONE', 'US', 4, 'Other')",
            "create table MY_LOG (LINE varchar2(80))",
            "Begin Wf_Engine.CreateProcess('WFDEMO', '9', 'MAIN'); End;",
        };
        for (String sql : seed)
            assertTrue(sql, EngineAPI.sqlExecute(ctx, sql));

        assertEquals("WFDEMO", EngineAPI.getItemTypes(ctx).getData(0, 0));
        WFTwoDDataSource attrs = EngineAPI.getActivityAttributes(ctx, "WFDEMO", "9", new BigDecimal(101));
        assertEquals(1, attrs.getRowCount());
        assertEquals("LIMIT NUMBER 12.5 CONSTANT", attrs.getData(0, 0) + " " + attrs.getData(1, 0) + " "
            + attrs.getData(2, 0) + " " + attrs.getData(3, 0));
        // Only two rows come back for prefix WFA: the row in language D and WFB_ONE are left out.
        // WFA_ONE comes first, and its columns are name, text and id.
        WFTwoDDataSource resources = EngineAPI.getResources(ctx, "WFTKN", "WFA");
        assertEquals(2, resources.getRowCount());
        assertEquals("WFA_ONE One 1", resources.getData(0, 0) + " " + resources.getData(1, 0) + " " + resources.getData(2, 0));
        assertEquals("WFA_TWO", resources.getData(0, 1));
        assertEquals("Two", EngineAPI.getResource(ctx, "WFTKN", "WFA_TWO").getData(1, 0));
        assertEquals("10", EngineAPI.getResource(ctx, "WFTKN", "WFA_TWO").getData(2, 0));
        // An unknown name gives an empty grid rather than null.
        assertEquals(0, EngineAPI.getResource(ctx, "WFTKN", "NONE").getRowCount());
        // The table made by the DDL in the seed takes rows, and the PL/SQL block ran through the
        // same sqlExecute call.
        assertTrue(EngineAPI.sqlExecute(ctx, "insert into MY_LOG values ('a')"));
        // the PL/SQL block made item 9 with the type's four attributes
        assertEquals(4, EngineAPI.getItemAttributes(ctx, "WFDEMO", "9").getRowCount());
    }

    @Test
    public void failedCallShowsThePendingError()
    {
        // token attaches CALLER=test to the next error message, as the ERRMESSAGE check shows.
        assertTrue(EngineAPI.token(ctx, "CALLER", "test"));
        // The failed call returns false, prints the pending error's name, message and stack, and
        // pushes one message on the context's error stack.
        String out = printed(() -> assertFalse(EngineAPI.startProcess(ctx, "WFDEMO", "nope")));

        assertTrue(out, out.contains("ERRNAME=WFENG_ITEM"));
        assertTrue(out, out.contains("ERRMESSAGE=Item 'WFDEMO/nope' does not exist. CALLER=test"));
        assertTrue(out, out.contains("ERRSTACK=Wf_Engine.StartProcess(WFDEMO, nope)"));
        assertEquals(1, ctx.getWFErrorStack().getMessageCount());

        // the error was taken: getError alone adds an empty one
        EngineAPI.getError(ctx);
        assertEquals(2, ctx.getWFErrorStack().getMessageCount());
        // The added message has null in each of its three fields.
        assertEquals("WF_PLSQL_ERROR: ERRNAME=null, ERRMESSAGE=null, ERRSTACK=null", ctx.getWFErrorStack().nextMessage());
    }

    @Test
    public void engineRulesRefuseBadCalls()
    {
        // printed only keeps the error text these failing calls print off the console.
        printed(() -> {
            assertTrue(EngineAPI.createProcess(ctx, "WFDEMO", "1", "MAIN"));
            assertFalse("duplicate item", EngineAPI.createProcess(ctx, "WFDEMO", "1", "MAIN"));
            assertFalse("unknown item type", EngineAPI.createProcess(ctx, "NOTYPE", "1", "MAIN"));
            assertFalse("duplicate attribute", EngineAPI.addItemAttrText(ctx, "WFDEMO", "1", "NOTE", "x"));
            assertFalse("attribute of an unknown item", EngineAPI.addItemAttr(ctx, "WFDEMO", "2", "X"));
            assertFalse("unknown attribute", EngineAPI.setItemAttrText(ctx, "WFDEMO", "1", "NONE", "x"));
            assertFalse("not a date", EngineAPI.setItemAttrDate(ctx, "WFDEMO", "1", "DUE", "tomorrow"));
            // Creating an item under NOROOT succeeds, and only starting it fails.
            assertTrue(EngineAPI.createProcess(ctx, "WFDEMO", "3", "NOROOT"));
            assertFalse("no ROOT activity", EngineAPI.startProcess(ctx, "WFDEMO", "3"));
            // For an unknown item, itemStatus returns null rather than an empty grid.
            assertNull("item status of an unknown item", EngineAPI.itemStatus(ctx, "WFDEMO", "2"));
            assertFalse("bad SQL", EngineAPI.sqlExecute(ctx, "delete from NO_TABLE"));
        });
    }

    @Test
    public void wrongPasswordGivesNoConnection()
    {
        // A refused login makes getConnection return null instead of throwing.
        assertNull(new WFDB("wf", "wrong", "jdbc:oracle:thin:@", "localhost:1521:WF").getConnection());
    }
}
