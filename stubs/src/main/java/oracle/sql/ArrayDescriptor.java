// Stand-in for the vendor's oracle.sql.ArrayDescriptor, which is not available: names a SQL
// collection type.
package oracle.sql;

public class ArrayDescriptor
{
    private final String mName;

    public ArrayDescriptor(String name)
    {
        mName = name;
    }

    public String getName()
    {
        return mName;
    }
}
