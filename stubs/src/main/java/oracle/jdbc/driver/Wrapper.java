// Part of the stand-in for the workflow database server: wraps H2's connection, statements and
// result sets as the driver types above. PL/SQL calls go to the stand-in's Host; ALTER SESSION is
// accepted and does nothing; everything else goes to H2 unchanged.
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;

import oracle.sql.CustomDatumFactory;
import oracle.sql.ROWID;
import wfhost.Host;

class Wrapper implements InvocationHandler
{
    private final Object mTarget;
    private final Host mHost;

    private Wrapper(Object target, Host host)
    {
        mTarget = target;
        mHost = host;
    }

    static Object wrap(Object target, Class type, Host host)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type},
            new Wrapper(target, host));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        String name = method.getName();
        String sql = ((args != null) && (args.length > 0) && (args[0] instanceof String))
            ? (String) args[0] : null;

        if ((mTarget instanceof Connection) && (sql != null)
            && (name.equals("prepareCall") || name.equals("prepareStatement")))
        {
            Object call = mHost.prepareCall(sql);
            if (call != null)
                return call;
        }
        else if ((mTarget instanceof Statement) && (sql != null) && name.startsWith("execute")
            && Host.isAlterSession(sql))
        {
            return (method.getReturnType() == boolean.class) ? (Object) Boolean.FALSE : (Object) Integer.valueOf(0);
        }
        else if (name.equals("setROWID"))
        {
            ((PreparedStatement) mTarget).setString(((Integer) args[0]).intValue(), ((ROWID) args[1]).stringValue());
            return null;
        }
        else if (name.equals("getCustomDatum"))
        {
            return mHost.customDatum(((ResultSet) mTarget).getObject(((Integer) args[0]).intValue()),
                (CustomDatumFactory) args[1]);
        }

        // Methods of the oracle.jdbc.driver interfaces that H2's objects do not declare, such as
        // getCLOB and getROWID on a callable statement H2 prepared, throw
        // SQLFeatureNotSupportedException here, where oracle.jdbc.driver returns the value.
        if (!method.getDeclaringClass().isInstance(mTarget))
            throw new SQLFeatureNotSupportedException(name);
        Object result;
        try
        {
            result = method.invoke(mTarget, args);
        }
        catch (InvocationTargetException e)
        {
            throw e.getTargetException();
        }
        if (result instanceof ResultSet)
            return wrap(result, OracleResultSet.class, mHost);
        if (result instanceof CallableStatement)
            return wrap(result, OracleCallableStatement.class, mHost);
        if (result instanceof PreparedStatement)
            return wrap(result, OraclePreparedStatement.class, mHost);
        if (result instanceof Statement)
            return wrap(result, Statement.class, mHost);
        return result;
    }
}
