// Stand-in for the vendor's oracle.jpub.runtime.MutableArray, which is not available: the elements
// of a SQL collection, at positions from 1 as in java.sql.Array.
package oracle.jpub.runtime;

import java.sql.SQLException;

import oracle.jdbc.driver.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;
import oracle.sql.Datum;
import oracle.sql.STRUCT;

public class MutableArray
{
    private Object[] mElements;
    private final int mSqlType;
    private final CustomDatumFactory mFactory;
    private final ArrayDescriptor mDescriptor;

    public MutableArray(Object[] elements, int sqlType, CustomDatumFactory factory)
    {
        mElements = (elements == null) ? new Object[0] : elements.clone();
        mSqlType = sqlType;
        mFactory = factory;
        mDescriptor = null;
    }

    public MutableArray(ARRAY array, int sqlType, CustomDatumFactory factory)
    {
        mElements = array.getArray().clone();
        mSqlType = sqlType;
        mFactory = factory;
        mDescriptor = array.getDescriptor();
    }

    public int length()
    {
        return mElements.length;
    }

    public int getBaseType()
    {
        return mSqlType;
    }

    /**
     * The SQL type name of the elements, read from the first one; null for an empty array.
     */
    public String getBaseTypeName() throws SQLException
    {
        Object[] datums = toDatums(null, mElements);
        for (int i = 0; i < datums.length; i++)
            if (datums[i] instanceof STRUCT)
                return ((STRUCT) datums[i]).getSQLTypeName();
        return null;
    }

    public ArrayDescriptor getDescriptor()
    {
        return mDescriptor;
    }

    public Object[] getObjectArray(Object[] buffer) throws SQLException
    {
        return getObjectArray(1, buffer);
    }

    public Object[] getObjectArray(long index, Object[] buffer) throws SQLException
    {
        for (int i = 0; i < buffer.length; i++)
            buffer[i] = getObjectElement(index + i);
        return buffer;
    }

    /**
     * How many of count elements from index there are.
     */
    public int sliceLength(long index, int count)
    {
        return (int) Math.max(0, Math.min(count, mElements.length - index + 1));
    }

    public void setObjectArray(Object[] elements)
    {
        mElements = elements.clone();
    }

    public void setObjectArray(Object[] elements, long index) throws SQLException
    {
        for (int i = 0; i < elements.length; i++)
            setObjectElement(elements[i], index + i);
    }

    public Object getObjectElement(long index) throws SQLException
    {
        if ((index < 1) || (index > mElements.length))
            throw new SQLException("Invalid array index: " + index);
        Object value = mElements[(int) index - 1];
        if ((value instanceof Datum) && (mFactory != null))
            return mFactory.create((Datum) value, mSqlType);
        return value;
    }

    /**
     * A position past the end makes the array longer.
     */
    public void setObjectElement(Object value, long index) throws SQLException
    {
        if (index < 1)
            throw new SQLException("Invalid array index: " + index);
        if (index > mElements.length)
        {
            Object[] longer = new Object[(int) index];
            System.arraycopy(mElements, 0, longer, 0, mElements.length);
            mElements = longer;
        }
        mElements[(int) index - 1] = value;
    }

    public Datum toDatum(OracleConnection c, String sqlName) throws SQLException
    {
        return new ARRAY(new ArrayDescriptor(sqlName), toDatums(c, mElements));
    }

    /**
     * Nested Java objects become their SQL values.
     */
    static Object[] toDatums(OracleConnection c, Object[] values) throws SQLException
    {
        Object[] datums = new Object[values.length];
        for (int i = 0; i < values.length; i++)
            datums[i] = (values[i] instanceof CustomDatum) ? ((CustomDatum) values[i]).toDatum(c) : values[i];
        return datums;
    }
}
