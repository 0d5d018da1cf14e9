/*
 * Seeds the example agent data from a SQL script, then drives WFFALsnr.listen end to end and runs
 * single activities through WFStandardQueue, checking results, stored values and error stack
 * messages. seedTheExample gives each test a new database folder and context, and close releases
 * the connection afterwards. The run helper uses the same item type and key as the seeded
 * messages. It clears the context's shared error stack first, so the string it returns holds only
 * that activity's errors.
 */
package oracle.apps.fnd.wf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.apps.fnd.wf.engine.EngineAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the README's example (example/agent_seed.sql) through the agent and its activities.
 */
public class WFFALsnrTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    WFContext ctx;

    @Before
    public void seedTheExample()
    {
        System.setProperty("wf.db.dir", folder.getRoot().getPath());
        ctx = new WFContext(new WFDB("wf", "pw", "jdbc:oracle:thin:@", "localhost:1521:WF"), "UTF8");
        // The path is relative to the working directory, which must be the module directory for
        // ../example to reach the example folder.
        File example = new File("../example");
        assertTrue(EngineAPI.sqlExecute(ctx, "RUNSCRIPT FROM '" + new File(example, "agent_seed.sql").getAbsolutePath() + "'"));
        // Every STYLESHEET activity attribute is pointed at the absolute path of
        // example/invoice.xsl, so the transform activity reads the stylesheet from this checkout.
        assertTrue(EngineAPI.sqlExecute(ctx, "update WF_ACTIVITY_ATTR_VALUES set TEXT_VALUE = '"
            + new File(example, "invoice.xsl").getAbsolutePath() + "' where NAME = 'STYLESHEET'"));
    }

    @After
    public void close()
    {
        ctx.releaseJDBCConnection();
    }

    /** The rows of a query, each as its columns joined by '|'. */
    static List<String> rows(WFContext ctx, String sql) throws Exception
    {
        List<String> rows = new ArrayList<String>();
        try (ResultSet rs = ctx.getDB().getConnection().createStatement().executeQuery(sql))
        {
            while (rs.next())
            {
                StringBuffer row = new StringBuffer();
                // JDBC columns count from 1. A SQL null is appended as the text "null", which the
                // expected rows below rely on.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    row.append(i == 1 ? "" : "|").append(rs.getString(i));
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** Runs one activity as the agent does and returns its result and error stack. */
    String run(BigDecimal actId, String function) throws Exception
    {
        WFStandardQueue queue = new WFStandardQueue();
        queue.payLoad.itemType("WFDEMO");
        queue.payLoad.itemKey("1001");
        queue.payLoad.actID(actId);
        queue.payLoad.functionName(function);
        // The error stack lives on the context and keeps messages between calls. A result with no
        // error pushed gives a string such as "EQ|".
        ctx.getWFErrorStack().clear();
        queue.executeFunction(ctx);
        return queue.payLoad.getResult() + "|" + ctx.getWFErrorStack().getAllMessages();
    }

    @Test
    public void agentRunsEachMessageUntilJavastop() throws Exception
    {
        // listen returns after the stop message, having taken every outbound message, as the empty
        // WFJ_OUTBOUND check below shows.
        WFFALsnr.listen(ctx);
        ctx.releaseJDBCConnection();

        // committed: a new connection sees the work
        assertEquals(List.of(), rows(ctx, "select MSG_ID from WFJ_OUTBOUND"));
        // Only the text before the first colon of the error stack is kept, which is the error name
        // such as WF_FN_ERROR, so the full message need not match.
        List<String> inbound = rows(ctx, "select ACTID, RESULT, substr(ERROR_STACK, 1, instr(ERROR_STACK, ':') - 1)"
            + " from WFJ_INBOUND order by MSG_ID");
        // There are nine rows in message order. Compare activities 201 and 202 give EQ and LT,
        // activity 401 fails inside its function, and the message with activity 0 names a class
        // that cannot be loaded.
        assertEquals(List.of("101|null|null", "102|null|null", "103|null|null", "104|null|null", "201|EQ|null",
            "202|LT|null", "301|null|null", "401|null|WF_FN_ERROR", "0|null|WF_CLASS_UNLOADABLE"), inbound);
        // coalesce picks whichever of the text, number or date columns is set, so each attribute
        // reads as one string.
        assertEquals(List.of("ORDER_ID|A-1001", "AMOUNT|250.5", "SHIP_DATE|2026-12-24 00:00:00", "CUSTOMER|ACME"),
            rows(ctx, "select NAME, coalesce(TEXT_VALUE, to_char(NUMBER_VALUE), cast(DATE_VALUE as varchar))"
                + " from WF_ITEM_ATTRIBUTE_VALUES where NAME in ('ORDER_ID', 'AMOUNT', 'SHIP_DATE', 'CUSTOMER')"
                + " order by ROWID"));
        // The transform stored its output as event data, and the INVOICE_EVENT attribute refers to
        // that row through EVENT_VALUE.
        assertEquals(List.of("<invoice order=\"A-1001\"><total>250.50</total></invoice>"),
            rows(ctx, "select EVENT_DATA from WF_EVENT_DATA d, WF_ITEM_ATTRIBUTE_VALUES v"
                + " where v.NAME = 'INVOICE_EVENT' and d.ID = v.EVENT_VALUE"));
    }

    @Test
    public void compareTagComparesByTheValueType() throws Exception
    {
        String compare = "oracle.apps.fnd.wf.XMLCompareTag";
        BigDecimal number = new BigDecimal(202);
        // as text "1000" sorts before "250.50"; as numbers it is larger
        assertEquals("LT|", run(number, compare));
        // 250.5 equals the tag's 250.50 as a number, though not as text, so the result turns to
        // EQ.
        assertTrue(EngineAPI.sqlExecute(ctx, "update WF_ACTIVITY_ATTR_VALUES set NUMBER_VALUE = 250.5 where PROCESS_ACTIVITY_ID = 202"));
        assertEquals("EQ|", run(number, compare));
        // A tag path that matches nothing gives the result NULL rather than an error, and the
        // error stack stays empty.
        assertTrue(EngineAPI.sqlExecute(ctx, "update WF_ACTIVITY_ATTR_VALUES set TEXT_VALUE = '/order/none' where PROCESS_ACTIVITY_ID = 202 and NAME = 'TAG'"));
        assertEquals("NULL|", run(number, compare));
        // Activity 201 compares text. Changing its VALUE away from the one that matched turns EQ
        // into GT.
        assertTrue(EngineAPI.sqlExecute(ctx, "update WF_ACTIVITY_ATTR_VALUES set TEXT_VALUE = 'AUD' where PROCESS_ACTIVITY_ID = 201 and NAME = 'VALUE'"));
        assertEquals("GT|", run(new BigDecimal(201), compare));

        // a NUMBER attribute read from a tag gets the number the text names, not the nearest double
        assertTrue(EngineAPI.sqlExecute(ctx, "update WF_EVENT_DATA set EVENT_DATA = '<order><amount>19.99</amount></order>'"));
        run(new BigDecimal(102), "oracle.apps.fnd.wf.XMLGetTagValue");
        assertEquals(List.of("19.99"), rows(ctx, "select NUMBER_VALUE from WF_ITEM_ATTRIBUTE_VALUES where NAME = 'AMOUNT'"));
    }

    @Test
    public void failingActivitiesLeaveTheirErrorOnTheStack() throws Exception
    {
        // Activity 401 is seeded so that reading its tag fails. The message names module, item
        // type, item key, activity and mode before ERRMESSAGE, and the result part before the bar
        // is empty.
        String badTag = run(new BigDecimal(401), "oracle.apps.fnd.wf.XMLGetTagValue");
        assertTrue(badTag, badTag.startsWith("|WF_FN_ERROR: MODULE=oracle.apps.fnd.wf.XMLGetTagValue, ITEMTYPE=WFDEMO,"
            + " ITEMKEY=1001, ACTID=401, FUNCMODE=RUN, ERRMESSAGE="));

        // With no event data the XML activities fail. WF_NULL_XMLDOC appears both as ERRMESSAGE
        // and again on the following line.
        assertTrue(EngineAPI.sqlExecute(ctx, "update WF_EVENT_DATA set EVENT_DATA = null"));
        String noData = run(new BigDecimal(101), "oracle.apps.fnd.wf.XMLGetTagValue");
        assertTrue(noData, noData.contains("ERRMESSAGE=WF_NULL_XMLDOC\nWF_NULL_XMLDOC"));
        String noTransform = run(new BigDecimal(301), "oracle.apps.fnd.wf.XSLTTransform");
        assertTrue(noTransform, noTransform.startsWith("|WF_FN_ERROR: MODULE=oracle.apps.fnd.wf.XSLTTransform"));

        // An unknown class is reported with the ClassNotFoundException text, and nothing else is
        // added to the stack.
        String unknown = run(new BigDecimal(0), "com.example.NoSuchActivity");
        assertEquals("|WF_CLASS_UNLOADABLE: CLASSNAME=com.example.NoSuchActivity,"
            + " ERRMESSAGE=java.lang.ClassNotFoundException: com.example.NoSuchActivity", unknown);
    }
}
