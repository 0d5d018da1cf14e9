// Part of the stand-in for the workflow database server: a prepared PL/SQL call,
// "Begin <pkg>.<proc>(args); End;", "Begin ? := <pkg>.<func>(args); End;" or
// "{call <pkg>.<proc>(args)}", whose procedure the Host runs. An argument is a ? bind, a quoted
// literal, NULL, a number, to_number(arg), to_date(arg) or the constant wf_engine.eng_force (the
// result '#FORCE'); OUT and IN OUT binds are read back with the getters. ALTER SESSION is
// accepted and does nothing.
package wfhost;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.driver.OracleCallableStatement;

class Call implements InvocationHandler
{
    private static final Pattern BLOCK = Pattern.compile(
        "(?is)\\s*begin\\s+(\\?\\s*:=\\s*)?([\\w$#]+\\.[\\w$#]+)\\s*(?:\\((.*)\\))?\\s*;\\s*end\\s*;?\\s*");
    private static final Pattern ESCAPE = Pattern.compile(
        "(?is)\\s*\\{\\s*call\\s+([\\w$#]+\\.[\\w$#]+)\\s*(?:\\((.*)\\))?\\s*\\}\\s*");
    private static final Pattern FUNCTION = Pattern.compile("(?is)(to_number|to_date)\\s*\\((.*)\\)");

    private final Host mHost;
    private final String mProcedure;
    private final boolean mFunction;
    private final Vector<Object> mArgList = new Vector<Object>();
    private int mBinds = 0;
    private Object[] mValues;
    private boolean[] mOut;
    private boolean mWasNull;

    private Call(Host host, String procedure, boolean function, String args) throws SQLException
    {
        mHost = host;
        mProcedure = procedure;
        mFunction = function;
        if (function)
            mBinds = 1;
        try
        {
            if (args != null)
                for (String arg : split(args))
                    mArgList.addElement(parse(arg.trim()));
        }
        catch (SQLException e)
        {
            throw host.fail(e, procedure);
        }
        mValues = new Object[mBinds + 1];
        mOut = new boolean[mBinds + 1];
    }

    /**
     * The call statement for sql, or null when sql is no PL/SQL call.
     */
    static OracleCallableStatement prepare(Host host, String sql) throws SQLException
    {
        Call call;
        Matcher m;
        if (Host.isAlterSession(sql))
            call = new Call(host, null, false, null);
        else if ((m = BLOCK.matcher(sql)).matches())
            call = new Call(host, m.group(2), m.group(1) != null, m.group(3));
        else if ((m = ESCAPE.matcher(sql)).matches())
            call = new Call(host, m.group(1), false, m.group(2));
        else
            return null;
        return (OracleCallableStatement) Proxy.newProxyInstance(Call.class.getClassLoader(),
            new Class[] {OracleCallableStatement.class}, call);
    }

    /**
     * Splits at the commas outside quotes and parentheses.
     */
    private static Vector<String> split(String args)
    {
        Vector<String> parts = new Vector<String>();
        int depth = 0, start = 0;
        boolean quoted = false;
        for (int i = 0; i < args.length(); i++)
        {
            char c = args.charAt(i);
            if (c == '\'')
                quoted = !quoted;
            else if (!quoted && (c == '('))
                depth++;
            else if (!quoted && (c == ')'))
                depth--;
            else if (!quoted && (depth == 0) && (c == ','))
            {
                parts.addElement(args.substring(start, i));
                start = i + 1;
            }
        }
        parts.addElement(args.substring(start));
        return parts;
    }

    /**
     * An argument: an Integer bind position, a String[] {function, argument}, or its value.
     */
    private Object parse(String arg) throws SQLException
    {
        Matcher m = FUNCTION.matcher(arg);
        if (arg.equals("?"))
            return Integer.valueOf(++mBinds);
        if (arg.matches("(?s)'([^']|'')*'"))
            return new Object[] {arg.substring(1, arg.length() - 1).replace("''", "'")};
        if (arg.equalsIgnoreCase("null"))
            return new Object[] {null};
        if (arg.equalsIgnoreCase("wf_engine.eng_force"))
            return new Object[] {"#FORCE"};
        if (arg.matches("[-+]?[0-9]*\\.?[0-9]+"))
            return new Object[] {new BigDecimal(arg)};
        if (m.matches())
            return new Object[] {m.group(1).toUpperCase(), parse(m.group(2).trim())};
        // Any other PL/SQL expression, such as a function call other than to_number or to_date, or
        // an arithmetic term, ends here with PLS-00201, whereas the Oracle server would evaluate
        // it.
        throw new SQLException("PLS-00201: identifier '" + arg + "' must be declared");
    }

    private Object value(Object arg) throws SQLException
    {
        if (arg instanceof Integer)
            return mValues[((Integer) arg).intValue()];
        Object[] literal = (Object[]) arg;
        if (literal.length == 1)
            return literal[0];
        Object inner = value(literal[1]);
        return literal[0].equals("TO_NUMBER") ? Host.number(inner) : mHost.date(inner);
    }

    private void run() throws SQLException
    {
        if (mProcedure == null)
            return;
        Object[] args = new Object[mArgList.size()];
        try
        {
            for (int i = 0; i < args.length; i++)
                args[i] = value(mArgList.elementAt(i));
        }
        catch (SQLException e)
        {
            throw mHost.fail(e, mProcedure);
        }
        Object result = mHost.run(mProcedure, args);
        for (int i = 0; i < args.length; i++)
        {
            Object arg = mArgList.elementAt(i);
            if ((arg instanceof Integer) && mOut[((Integer) arg).intValue()])
                mValues[((Integer) arg).intValue()] = args[i];
        }
        if (mFunction)
            mValues[1] = result;
    }

    private int index(Object arg) throws SQLException
    {
        int index = ((Integer) arg).intValue();
        if ((index < 1) || (index > mBinds))
            throw new SQLException("Invalid column index: " + index);
        return index;
    }

    private Object read(Object[] args) throws SQLException
    {
        Object value = mValues[index(args[0])];
        mWasNull = (value == null);
        return value;
    }

    /**
     * Only the methods named below are handled, and close does nothing; every other statement
     * method, for example getDate, addBatch, setObject with a type, or a setter that takes a
     * parameter name, throws SQLFeatureNotSupportedException in this stub, whereas the Oracle JDBC
     * driver supports them.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        String name = method.getName();
        // The SQL type given to registerOutParameter is ignored, so an OUT value is returned as
        // whatever object the Host wrote, unlike the Oracle driver, which returns it converted to
        // the registered type.
        if (name.equals("registerOutParameter"))
            mOut[index(args[0])] = true;
        else if (name.equals("setNull"))
            mValues[index(args[0])] = null;
        else if (name.equals("setInt") || name.equals("setLong"))
            mValues[index(args[0])] = new BigDecimal(args[1].toString());
        else if (name.startsWith("set") && (args.length == 2) && (args[0] instanceof Integer))
            mValues[index(args[0])] = args[1];
        else if (name.equals("execute"))
        {
            run();
            return Boolean.FALSE;
        }
        else if (name.equals("executeUpdate"))
        {
            run();
            return Integer.valueOf(0);
        }
        else if (name.equals("getString"))
            return Host.string(read(args));
        else if (name.equals("getBigDecimal") && (args.length == 2))
        {
            BigDecimal value = Host.number(read(args));
            return (value == null) ? null : value.setScale(((Integer) args[1]).intValue(), RoundingMode.HALF_UP);
        }
        else if (name.equals("getBigDecimal"))
            return Host.number(read(args));
        else if (name.equals("getInt"))
        {
            BigDecimal value = Host.number(read(args));
            return Integer.valueOf((value == null) ? 0 : value.intValue());
        }
        else if (name.equals("getObject") || name.equals("getCLOB") || name.equals("getClob")
            || name.equals("getROWID"))
            return read(args);
        else if (name.equals("wasNull"))
            return Boolean.valueOf(mWasNull);
        else if (name.equals("clearParameters"))
            mValues = new Object[mBinds + 1];
        else if (name.equals("hashCode"))
            return Integer.valueOf(System.identityHashCode(proxy));
        else if (name.equals("equals"))
            return Boolean.valueOf(proxy == args[0]);
        else if (name.equals("toString"))
            return "Call " + mProcedure;
        else if (!name.equals("close"))
            throw new SQLFeatureNotSupportedException(name);
        return null;
    }
}
