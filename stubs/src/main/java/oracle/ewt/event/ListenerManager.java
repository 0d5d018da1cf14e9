// Stand-in for the vendor's oracle.ewt.event.ListenerManager, which is not available: a list of
// listeners.
package oracle.ewt.event;

import java.util.Enumeration;
import java.util.Vector;

public class ListenerManager
{
    private final Vector mListeners = new Vector();

    public void addListener(Object listener)
    {
        mListeners.addElement(listener);
    }

    public void removeListener(Object listener)
    {
        mListeners.removeElement(listener);
    }

    /**
     * A copy, so a listener may add or remove listeners while it is told; null when there are none.
     */
    public Enumeration getListeners()
    {
        if (mListeners.isEmpty())
            return null;
        return ((Vector) mListeners.clone()).elements();
    }
}
