// Stand-in for the vendor's oracle.sql.ARRAY, which is not available: a value of a SQL collection
// type, its descriptor and its elements.
package oracle.sql;

public class ARRAY extends Datum
{
    private final ArrayDescriptor mDescriptor;
    private final Object[] mElements;

    public ARRAY(ArrayDescriptor descriptor, Object[] elements)
    {
        mDescriptor = descriptor;
        mElements = elements;
    }

    public ArrayDescriptor getDescriptor()
    {
        return mDescriptor;
    }

    public Object[] getArray()
    {
        return mElements;
    }
}
