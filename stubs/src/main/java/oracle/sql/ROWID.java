// Stand-in for the vendor's oracle.sql.ROWID, which is not available: the address of a table row.
package oracle.sql;

public class ROWID extends Datum
{
    private final String mValue;

    public ROWID(String value)
    {
        mValue = value;
    }

    public String stringValue()
    {
        return mValue;
    }

    public String toString()
    {
        return mValue;
    }
}
