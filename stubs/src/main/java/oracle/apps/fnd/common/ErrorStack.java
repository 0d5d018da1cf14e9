// Stand-in for the vendor's oracle.apps.fnd.common.ErrorStack, which is not available. It keeps
// named messages with their tokens; a message reads as "NAME: TOKEN=value, TOKEN=value". Being a
// stack, the newest message comes first.
package oracle.apps.fnd.common;

import java.util.Vector;

public class ErrorStack
{
    private final Vector mMessages = new Vector();
    private int mNext = 0;

    public void addMessage(String application, String name)
    {
        mMessages.insertElementAt(new Vector(), 0);
        addToken(null, name);
        mNext = 0;
    }

    /**
     * The token belongs to the newest message.
     */
    public void addToken(String name, String value)
    {
        if (!mMessages.isEmpty())
            ((Vector) mMessages.elementAt(0)).addElement(name == null ? value : name + "=" + value);
    }

    public void addToken(String name, String value, boolean translate)
    {
        addToken(name, value);
    }

    public int getMessageCount()
    {
        return mMessages.size();
    }

    /**
     * Each call gives the next message, from the newest; after the last one, or after a new message
     * is added, it starts again at the newest.
     */
    public String nextMessage()
    {
        if (mMessages.isEmpty())
            return null;
        if (mNext >= mMessages.size())
            mNext = 0;
        return format((Vector) mMessages.elementAt(mNext++));
    }

    public String getAllMessages()
    {
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < mMessages.size(); i++)
            all.append(i == 0 ? "" : "\n").append(format((Vector) mMessages.elementAt(i)));
        return all.toString();
    }

    public void clear()
    {
        mMessages.clear();
        mNext = 0;
    }

    private static String format(Vector message)
    {
        StringBuffer text = new StringBuffer(String.valueOf(message.elementAt(0)));
        for (int i = 1; i < message.size(); i++)
            text.append(i == 1 ? ": " : ", ").append(message.elementAt(i));
        return text.toString();
    }
}
