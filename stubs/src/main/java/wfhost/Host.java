// A plain stand-in for the workflow database server, which is not rebuilt: on each connection it
// creates the schema (wf_schema.sql) and runs the PL/SQL procedures the project calls, on H2:
// Wf_Core, Wf_Engine, Wfj_Queue and WF_EVENT_SYNCHRONIZE_PKG. A failing procedure throws
// SQLException and leaves its error for Wf_Core.Get_Error.
package wfhost;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OracleTypes;
import oracle.sql.CLOB;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;
import oracle.sql.ROWID;
import oracle.sql.STRUCT;

public class Host
{
    private final Connection mDb;
    private final Vector<String[]> mTokens = new Vector<String[]>();
    private String[] mError;
    private String mContext;
    private boolean mRaised;

    public Host(Connection db) throws SQLException
    {
        mDb = db;
        try (Statement stmt = db.createStatement())
        {
            stmt.execute("RUNSCRIPT FROM 'classpath:/wf_schema.sql'");
        }
    }

    /**
     * USERENV('LANG') of the session.
     */
    public static String userenv(String parameter)
    {
        // Only LANG is answered, and always with US; every other parameter gives null in this
        // stub, whereas Oracle's USERENV returns the session's own language for LANG and also
        // answers parameters such as SESSIONID or TERMINAL.
        return "LANG".equalsIgnoreCase(parameter) ? "US" : null;
    }

    public static boolean isAlterSession(String sql)
    {
        return sql.trim().toUpperCase().matches("ALTER\\s+SESSION\\b(?s).*");
    }

    /**
     * The statement for a PL/SQL call or ALTER SESSION; null for any other SQL.
     */
    public OracleCallableStatement prepareCall(String sql) throws SQLException
    {
        return Call.prepare(this, sql);
    }

    /**
     * The event whose WF_EVENT_DATA id a column holds, as the factory's WF_EVENT_T object.
     */
    public CustomDatum customDatum(Object eventId, CustomDatumFactory factory) throws SQLException
    {
        Object[] event = event(eventId);
        if (event == null)
            return factory.create(null, OracleTypes.STRUCT);
        // Only attributes 5 to 7, the name, key and data, are filled; all the other attributes
        // stay null, whereas a WF_EVENT_T read from the server also carries the event's other
        // fields.
        Object[] attributes = new Object[13];
        System.arraycopy(event, 0, attributes, 5, 3);
        return factory.create(new STRUCT("WF26.WF_EVENT_T", attributes), OracleTypes.STRUCT);
    }

    /**
     * The name, key and data of the WF_EVENT_DATA row with the id, the data as a CLOB locator that
     * stores what is written back into the row; null without the row.
     */
    private Object[] event(Object eventId) throws SQLException
    {
        Object[] event = (eventId == null) ? null
            : row("select EVENT_NAME, EVENT_KEY, EVENT_DATA from WF_EVENT_DATA where ID = ?", eventId);
        if (event != null)
            event[2] = new CLOB((String) event[2], mDb,
                "update WF_EVENT_DATA set EVENT_DATA = ? where ID = ?", eventId);
        return event;
    }

    // ------------------------------------------------------------------------
    // Values
    // ------------------------------------------------------------------------

    static String string(Object value)
    {
        if (value instanceof BigDecimal)
            return ((BigDecimal) value).toPlainString();
        return (value == null) ? null : value.toString();
    }

    static BigDecimal number(Object value) throws SQLException
    {
        if ((value == null) || (value instanceof BigDecimal))
            return (BigDecimal) value;
        try
        {
            return new BigDecimal(value.toString().trim());
        }
        catch (NumberFormatException e)
        {
            throw new SQLException("ORA-01722: invalid number: " + value);
        }
    }

    Object date(Object value) throws SQLException
    {
        if ((value == null) || (value instanceof java.util.Date))
            return value;
        return row("select TO_DATE(?)", value)[0];
    }

    private Object[] row(String sql, Object... params) throws SQLException
    {
        try (PreparedStatement stmt = prepare(sql, params); ResultSet rs = stmt.executeQuery())
        {
            if (!rs.next())
                return null;
            Object[] row = new Object[rs.getMetaData().getColumnCount()];
            for (int i = 0; i < row.length; i++)
            {
                row[i] = rs.getObject(i + 1);
                if (row[i] instanceof java.sql.Clob)
                    row[i] = rs.getString(i + 1);
            }
            return row;
        }
    }

    private int update(String sql, Object... params) throws SQLException
    {
        try (PreparedStatement stmt = prepare(sql, params))
        {
            return stmt.executeUpdate();
        }
    }

    private PreparedStatement prepare(String sql, Object[] params) throws SQLException
    {
        PreparedStatement stmt = mDb.prepareStatement(sql);
        for (int i = 0; i < params.length; i++)
            stmt.setObject(i + 1, params[i]);
        return stmt;
    }

    // ------------------------------------------------------------------------
    // Errors
    // ------------------------------------------------------------------------

    /**
     * Makes the pending error: its message is the text with each &TOKEN replaced, followed by the
     * tokens the text does not use; its stack is the failing call.
     */
    private SQLException raise(String name, String text, String... tokens)
    {
        for (int i = 0; i + 1 < tokens.length; i += 2)
            mTokens.addElement(new String[] {tokens[i], tokens[i + 1]});
        StringBuffer message = new StringBuffer(text);
        for (String[] token : mTokens)
        {
            int at = message.indexOf("&" + token[0]);
            if (at == -1)
                message.append(' ').append(token[0]).append('=').append(token[1]);
            else
                message.replace(at, at + token[0].length() + 1, String.valueOf(token[1]));
        }
        mTokens.clear();
        mError = new String[] {name, message.toString(), mContext};
        mRaised = true;
        return new SQLException("ORA-20002: " + name + ": " + message);
    }

    // ------------------------------------------------------------------------
    // Procedures
    // ------------------------------------------------------------------------

    /**
     * Runs a procedure; OUT arguments are written back into args. Returns a function's value.
     */
    Object run(String procedure, Object[] args) throws SQLException
    {
        StringBuffer context = new StringBuffer(procedure).append('(');
        for (int i = 0; i < args.length; i++)
            context.append(i == 0 ? "" : ", ").append(string(args[i]));
        mContext = context.append(')').toString();
        mRaised = false;
        try
        {
            return dispatch(procedure.toUpperCase(), args);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            throw fail(new SQLException("PLS-00306: wrong number or types of arguments in call to '"
                + procedure + "'"), mContext);
        }
        catch (SQLException e)
        {
            throw fail(e, mContext);
        }
    }

    /**
     * An error that no procedure raised becomes the pending error as it is.
     */
    SQLException fail(SQLException e, String context)
    {
        if (!mRaised)
            mError = new String[] {"SQL_ERROR", e.getMessage(), context};
        mRaised = false;
        return e;
    }

    private Object dispatch(String procedure, Object[] a) throws SQLException
    {
        switch (procedure)
        {
            case "WF_CORE.TOKEN":
                mTokens.addElement(new String[] {string(a[0]), string(a[1])});
                return null;
            case "WF_CORE.GET_ERROR":
                String[] error = (mError == null) ? new String[3] : mError;
                a[0] = error[0];
                a[1] = error[1];
                a[2] = error[2];
                mError = null;
                return null;
            case "WF_ENGINE.CREATEPROCESS":
                createProcess(string(a[0]), string(a[1]), string(a[2]));
                return null;
            // Starting, launching and resuming only record ACTIVE in the root activity's status
            // row; no activity of the process is executed, unlike the workflow engine, which runs
            // the process.
            case "WF_ENGINE.STARTPROCESS":
                setRootStatus(string(a[0]), string(a[1]), "ACTIVE", null);
                return null;
            case "WF_ENGINE.LAUNCHPROCESS":
                createProcess(string(a[0]), string(a[1]), string(a[2]));
                update("update WF_ITEMS set USER_KEY = ?, OWNER_ROLE = ? where ITEM_TYPE = ? and ITEM_KEY = ?",
                    a[3], a[4], a[0], a[1]);
                setRootStatus(string(a[0]), string(a[1]), "ACTIVE", null);
                return null;
            case "WF_ENGINE.SUSPENDPROCESS":
                setRootStatus(string(a[0]), string(a[1]), "SUSPEND", null);
                return null;
            case "WF_ENGINE.RESUMEPROCESS":
                setRootStatus(string(a[0]), string(a[1]), "ACTIVE", null);
                return null;
            // Aborting only replaces the root status row; child activities and open notifications
            // are left as they are, unlike the engine's AbortProcess.
            case "WF_ENGINE.ABORTPROCESS":
                setRootStatus(string(a[0]), string(a[1]), "COMPLETE", string(a[3]));
                return null;
            case "WF_ENGINE.ITEMSTATUS":
                Object[] status = row("select ACTIVITY_STATUS, ACTIVITY_RESULT_CODE from WF_ITEM_ACTIVITY_STATUSES"
                    + " where ITEM_TYPE = ? and ITEM_KEY = ? and PROCESS_ACTIVITY = ?",
                    a[0], a[1], rootActivity(string(a[0]), string(a[1])));
                a[2] = (status == null) ? null : status[0];
                a[3] = (status == null) ? null : status[1];
                return null;
            case "WF_ENGINE.ADDITEMATTR":
                addItemAttr(string(a[0]), string(a[1]), string(a[2]), (a.length > 3) ? string(a[3]) : null,
                    (a.length > 4) ? number(a[4]) : null, (a.length > 5) ? date(a[5]) : null);
                return null;
            case "WF_ENGINE.SETITEMATTRTEXT":
            case "WF_ENGINE.SETITEMATTRDOCUMENT":
                setItemAttr(a, "TEXT_VALUE", string(a[3]));
                return null;
            case "WF_ENGINE.SETITEMATTRNUMBER":
                setItemAttr(a, "NUMBER_VALUE", number(a[3]));
                return null;
            case "WF_ENGINE.SETITEMATTRDATE":
                setItemAttr(a, "DATE_VALUE", date(a[3]));
                return null;
            case "WFJ_QUEUE.DEQUEUEOUTBOUND":
                dequeueOutbound(a);
                return null;
            case "WFJ_QUEUE.ENQUEUEINBOUND":
                update("insert into WFJ_INBOUND (ITEM_TYPE, ITEM_KEY, ACTID, RESULT, PARAM_LIST, CORRELATION,"
                    + " ERROR_STACK) values (?, ?, ?, ?, ?, ?, ?)", a[0], a[1], a[2], a[3], a[4], a[5], a[6]);
                return null;
            case "WFJ_QUEUE.GETEVENTDATA":
                Object[] event = event(itemAttrRow(string(a[0]), string(a[1]), string(a[2]))[1]);
                a[3] = (event == null) ? null : event[2];
                return null;
            case "WFJ_QUEUE.APPLYTRANSFORMATION":
                Object[] target = itemAttrRow(string(a[0]), string(a[1]), string(a[3]));
                Object newId = row("select coalesce(max(ID), 0) + 1 from WF_EVENT_DATA")[0];
                update("insert into WF_EVENT_DATA (ID, EVENT_DATA) values (?, '')", newId);
                update("update WF_ITEM_ATTRIBUTE_VALUES set EVENT_VALUE = ? where ROWID = ?", newId, target[0]);
                return new ROWID(string(target[0]));
            case "WF_EVENT_SYNCHRONIZE_PKG.UPLOADOBJECT":
                uploadObject(string(a[0]), string(a[1]));
                return null;
            case "WF_EVENT_SYNCHRONIZE_PKG.CREATESYNCCLOB":
                a[3] = createSyncClob(string(a[0]), string(a[1]), number(a[2]));
                return null;
            // Any procedure not listed above raises PLS-00201 in this stub, even one the server's
            // packages define, such as the item attribute getters of Wf_Engine.
            default:
                throw new SQLException("PLS-00201: identifier '" + procedure + "' must be declared");
        }
    }

    private void createProcess(String type, String key, String process) throws SQLException
    {
        if (row("select NAME from WF_ITEM_TYPES where NAME = ?", type) == null)
            throw raise("WFENG_ITEM_TYPE", "Item type '&TYPE' does not exist.", "TYPE", type);
        if (row("select ITEM_KEY from WF_ITEMS where ITEM_TYPE = ? and ITEM_KEY = ?", type, key) != null)
            throw raise("WFENG_ITEM_UNIQUE", "Item '&TYPE/&KEY' already exists.", "TYPE", type, "KEY", key);
        update("insert into WF_ITEMS (ITEM_TYPE, ITEM_KEY, ROOT_ACTIVITY, BEGIN_DATE) values (?, ?, ?, sysdate)",
            type, key, process);
        update("insert into WF_ITEM_ATTRIBUTE_VALUES (ITEM_TYPE, ITEM_KEY, NAME, TEXT_VALUE, NUMBER_VALUE, DATE_VALUE)"
            + " select ITEM_TYPE, ?, NAME, TEXT_DEFAULT, NUMBER_DEFAULT, DATE_DEFAULT from WF_ITEM_ATTRIBUTES"
            + " where ITEM_TYPE = ?", key, type);
    }

    /**
     * The item's ROOT_ACTIVITY; an unknown item is an error.
     */
    private Object[] item(String type, String key) throws SQLException
    {
        Object[] item = row("select ROOT_ACTIVITY from WF_ITEMS where ITEM_TYPE = ? and ITEM_KEY = ?", type, key);
        if (item == null)
            throw raise("WFENG_ITEM", "Item '&TYPE/&KEY' does not exist.", "TYPE", type, "KEY", key);
        return item;
    }

    /**
     * The INSTANCE_ID of the ROOT process activity of the item's process.
     */
    private Object rootActivity(String type, String key) throws SQLException
    {
        Object[] item = item(type, key);
        Object[] root = row("select INSTANCE_ID from WF_PROCESS_ACTIVITIES where PROCESS_ITEM_TYPE = ?"
            + " and PROCESS_NAME = 'ROOT' and ACTIVITY_NAME = ?", type, item[0]);
        if (root == null)
            throw raise("WFENG_PROCESS_RUNNABLE", "Process '&NAME' is not a runnable process of item type '&TYPE'.",
                "TYPE", type, "NAME", string(item[0]));
        return root[0];
    }

    private void setRootStatus(String type, String key, String status, String result) throws SQLException
    {
        Object root = rootActivity(type, key);
        update("delete from WF_ITEM_ACTIVITY_STATUSES where ITEM_TYPE = ? and ITEM_KEY = ? and PROCESS_ACTIVITY = ?",
            type, key, root);
        update("insert into WF_ITEM_ACTIVITY_STATUSES (ITEM_TYPE, ITEM_KEY, PROCESS_ACTIVITY, ACTIVITY_STATUS,"
            + " ACTIVITY_RESULT_CODE) values (?, ?, ?, ?, ?)", type, key, root, status, result);
    }

    private void addItemAttr(String type, String key, String name, String text, BigDecimal number, Object date)
        throws SQLException
    {
        item(type, key);
        if (row("select NAME from WF_ITEM_ATTRIBUTE_VALUES where ITEM_TYPE = ? and ITEM_KEY = ? and NAME = ?",
            type, key, name) != null)
            throw raise("WFENG_ITEM_ATTR_UNIQUE", "Item attribute '&TYPE/&KEY/&NAME' already exists.",
                "TYPE", type, "KEY", key, "NAME", name);
        update("insert into WF_ITEM_ATTRIBUTE_VALUES (ITEM_TYPE, ITEM_KEY, NAME, TEXT_VALUE, NUMBER_VALUE, DATE_VALUE)"
            + " values (?, ?, ?, ?, ?, ?)", type, key, name, text, number, date);
    }

    /**
     * The ROWID and EVENT_VALUE of an item attribute value.
     */
    private Object[] itemAttrRow(String type, String key, String name) throws SQLException
    {
        Object[] attr = row("select ROWID, EVENT_VALUE from WF_ITEM_ATTRIBUTE_VALUES"
            + " where ITEM_TYPE = ? and ITEM_KEY = ? and NAME = ?", type, key, name);
        if (attr == null)
            throw raise("WFENG_ITEM_ATTR", "Item attribute '&TYPE/&KEY/&NAME' does not exist.",
                "TYPE", type, "KEY", key, "NAME", name);
        return attr;
    }

    private void setItemAttr(Object[] a, String column, Object value) throws SQLException
    {
        Object rowid = itemAttrRow(string(a[0]), string(a[1]), string(a[2]))[0];
        update("update WF_ITEM_ATTRIBUTE_VALUES set " + column + " = ? where ROWID = ?", value, rowid);
    }

    /**
     * Takes the oldest outbound message with the correlation, waiting up to a[1] seconds for one.
     */
    private void dequeueOutbound(Object[] a) throws SQLException
    {
        BigDecimal wait = number(a[1]);
        long end = System.currentTimeMillis() + ((wait == null) ? 0 : wait.longValue() * 1000);
        Object[] msg;
        while ((msg = row("select MSG_ID, ITEM_TYPE, ITEM_KEY, ACTID, FUNCTION_NAME, PARAM_LIST, RESULT"
            + " from WFJ_OUTBOUND where CORRELATION = ? order by MSG_ID fetch first 1 rows only", a[2])) == null)
        {
            if (System.currentTimeMillis() >= end)
            {
                a[11] = "TRUE";
                return;
            }
            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                throw new SQLException("ORA-01013: user requested cancel of current operation");
            }
        }
        update("delete from WFJ_OUTBOUND where MSG_ID = ?", msg[0]);
        System.arraycopy(msg, 1, a, 4, 6);
        a[10] = string(msg[0]);
        a[11] = "FALSE";
    }

    /**
     * The text between the first begin tag and its end tag; null without them.
     */
    private static String firstTag(String xml, String tag)
    {
        int begin = xml.indexOf("<" + tag + ">");
        int end = xml.indexOf("</" + tag + ">");
        return ((begin == -1) || (end < begin)) ? null : xml.substring(begin + tag.length() + 2, end);
    }

    private void uploadObject(String objectType, String block) throws SQLException
    {
        String type = objectType.replaceAll("[<>]", "");
        String name = firstTag(block, "NAME");
        String system = firstTag(block, "SYSTEM_GUID");
        Object[] stored = row("select ID from WF_SYNC_OBJECTS where OBJECT_TYPE = ?"
            + " and NAME is not distinct from ? and SYSTEM_GUID is not distinct from ?", type, name, system);
        if ((stored != null) && type.equals("WF_AGENTS"))
            throw new SQLException("ORA-00001: unique constraint (WF_AGENTS_U1) violated");
        if (stored != null)
            update("update WF_SYNC_OBJECTS set BLOCK = ? where ID = ?", block, stored[0]);
        else
            update("insert into WF_SYNC_OBJECTS (OBJECT_TYPE, NAME, SYSTEM_GUID, BLOCK) values (?, ?, ?, ?)",
                type, name, system, block);
    }

    private CLOB createSyncClob(String object, String key, BigDecimal isExact) throws SQLException
    {
        String types;
        switch (String.valueOf(object).toUpperCase())
        {
            case "SYSTEMS":
                types = "'WF_SYSTEMS'";
                break;
            case "AGENTS":
                types = "'WF_AGENTS', 'WF_AGENT_GROUPS'";
                break;
            case "EVENT":
                types = "'WF_EVENTS', 'WF_EVENT_GROUPS', 'WF_EVENT_SUBSCRIPTIONS'";
                break;
            case "ALL":
                types = "OBJECT_TYPE";
                break;
            default:
                throw raise("WFE_INVALID_OBJECT", "Invalid object '&OBJECT'.", "OBJECT", object);
        }
        boolean keyed = (key != null) && (key.length() > 0);
        String sql = "select BLOCK from WF_SYNC_OBJECTS where OBJECT_TYPE in (" + types + ")"
            + (!keyed ? "" : ((isExact != null) && (isExact.intValue() == 1)) ? " and NAME = ?" : " and NAME like ?")
            + " order by ID";
        StringBuffer text = new StringBuffer();
        try (PreparedStatement stmt = prepare(sql, keyed ? new Object[] {key} : new Object[0]);
             ResultSet rs = stmt.executeQuery())
        {
            while (rs.next())
                text.append(rs.getString(1));
        }
        return new CLOB(text.toString());
    }
}
