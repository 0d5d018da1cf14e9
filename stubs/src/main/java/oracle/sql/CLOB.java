// Stand-in for the vendor's oracle.sql.CLOB, which is not available: character data. A CLOB made
// for stored data is a locator: what is written through getCharacterOutputStream() is stored back,
// in the given connection's transaction, when the writer is closed.
package oracle.sql;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

public class CLOB extends Datum implements Clob
{
    private String mText;
    private final Connection mConnection;
    private final String mUpdateSql;
    private final Object mKey;

    /**
     * A temporary CLOB.
     */
    public CLOB(String text)
    {
        this(text, null, null, null);
    }

    /**
     * A locator: closing the writer runs updateSql with the new text and the key as parameters.
     */
    public CLOB(String text, Connection connection, String updateSql, Object key)
    {
        mText = (text == null) ? "" : text;
        mConnection = connection;
        mUpdateSql = updateSql;
        mKey = key;
    }

    public long length() throws SQLException
    {
        return mText.length();
    }

    public String getSubString(long pos, int length) throws SQLException
    {
        // Positions below 1 and lengths below 0 or past the end are clamped here, while
        // java.sql.Clob specifies an SQLException for a position below 1.
        int begin = (int) Math.min(Math.max(pos - 1, 0), mText.length());
        return mText.substring(begin, Math.min(begin + Math.max(length, 0), mText.length()));
    }

    public long position(String searchstr, long start) throws SQLException
    {
        int found = mText.indexOf(searchstr, (int) Math.max(start - 1, 0));
        return (found == -1) ? -1 : found + 1;
    }

    public int getChars(long pos, int length, char[] buffer) throws SQLException
    {
        String part = getSubString(pos, length);
        part.getChars(0, part.length(), buffer, 0);
        return part.length();
    }

    public Reader getCharacterStream() throws SQLException
    {
        return new StringReader(mText);
    }

    public Writer getCharacterOutputStream() throws SQLException
    {
        return new StringWriter()
        {
            private boolean mClosed;

            public void close() throws IOException
            {
                if (mClosed)
                    return;
                mClosed = true;
                store(toString());
            }
        };
    }

    private void store(String text) throws IOException
    {
        mText = text;
        if (mConnection == null)
            return;
        try (PreparedStatement stmt = mConnection.prepareStatement(mUpdateSql))
        {
            stmt.setString(1, text);
            stmt.setObject(2, mKey);
            stmt.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new IOException(e.getMessage(), e);
        }
    }

    public String toString()
    {
        return "CLOB(" + mText.length() + " characters)";
    }

    public long position(Clob searchstr, long start) throws SQLException
    {
        return position(searchstr.getSubString(1, (int) searchstr.length()), start);
    }

    public Reader getCharacterStream(long pos, long length) throws SQLException
    {
        return new StringReader(getSubString(pos, (int) length));
    }

    /**
     * getAsciiStream, both setString methods, setAsciiStream, setCharacterStream and truncate,
     * which java.sql.Clob defines to read or change the value, each throw
     * SQLFeatureNotSupportedException in this stub; only the writer from getCharacterOutputStream
     * changes the text.
     */
    public InputStream getAsciiStream() throws SQLException
    {
        throw new SQLFeatureNotSupportedException("getAsciiStream");
    }

    public int setString(long pos, String str) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("setString");
    }

    public int setString(long pos, String str, int offset, int len) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("setString");
    }

    public OutputStream setAsciiStream(long pos) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("setAsciiStream");
    }

    public Writer setCharacterStream(long pos) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("setCharacterStream");
    }

    public void truncate(long len) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("truncate");
    }

    /**
     * Empty in this stub, so the object stays usable afterwards, while java.sql.Clob has calls
     * other than free throw SQLException once free has run.
     */
    public void free()
    {
    }
}
