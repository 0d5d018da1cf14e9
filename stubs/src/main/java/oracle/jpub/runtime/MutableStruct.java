// Stand-in for the vendor's oracle.jpub.runtime.MutableStruct, which is not available: the
// attribute values of a SQL object type, read and written by position from 0.
package oracle.jpub.runtime;

import java.sql.SQLException;

import oracle.jdbc.driver.OracleConnection;
import oracle.sql.CustomDatumFactory;
import oracle.sql.Datum;
import oracle.sql.STRUCT;

public class MutableStruct
{
    private final Object[] mAttributes;
    private final int[] mSqlTypes;
    private final CustomDatumFactory[] mFactories;

    public MutableStruct(Object[] attributes, int[] sqlTypes, CustomDatumFactory[] factories)
    {
        mAttributes = attributes;
        mSqlTypes = sqlTypes;
        mFactories = factories;
    }

    public MutableStruct(STRUCT struct, int[] sqlTypes, CustomDatumFactory[] factories)
    {
        this(struct.getAttributes().clone(), sqlTypes, factories);
    }

    /**
     * A nested SQL value comes back as the Java object its factory makes of it.
     */
    public Object getAttribute(int index) throws SQLException
    {
        Object value = mAttributes[index];
        if ((value instanceof Datum) && (mFactories[index] != null))
            return mFactories[index].create((Datum) value, mSqlTypes[index]);
        return value;
    }

    public Datum getOracleAttribute(int index)
    {
        return (Datum) mAttributes[index];
    }

    public void setAttribute(int index, Object value)
    {
        mAttributes[index] = value;
    }

    public void setOracleAttribute(int index, Datum value)
    {
        mAttributes[index] = value;
    }

    public Datum toDatum(OracleConnection c, String sqlName) throws SQLException
    {
        return new STRUCT(sqlName, MutableArray.toDatums(c, mAttributes));
    }
}
