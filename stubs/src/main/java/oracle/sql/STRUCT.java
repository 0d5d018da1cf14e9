// Stand-in for the vendor's oracle.sql.STRUCT, which is not available: a value of a SQL object
// type, its type name and its attribute values.
package oracle.sql;

public class STRUCT extends Datum
{
    private final String mTypeName;
    private final Object[] mAttributes;

    public STRUCT(String typeName, Object[] attributes)
    {
        mTypeName = typeName;
        mAttributes = attributes;
    }

    public String getSQLTypeName()
    {
        return mTypeName;
    }

    public Object[] getAttributes()
    {
        return mAttributes;
    }
}
