// Stand-in for the vendor's oracle.sql.RAW, which is not available: a SQL binary value.
package oracle.sql;

public class RAW extends Datum
{
    private final byte[] mBytes;

    public RAW(byte[] bytes)
    {
        mBytes = bytes;
    }

    public byte[] getBytes()
    {
        return mBytes;
    }
}
