// Stand-in for the vendor's oracle.apps.fnd.common.ResObject, which is not available: a resource
// looked up by name, holding its text.
package oracle.apps.fnd.common;

public class ResObject
{
    private final String mText;

    public ResObject(String text)
    {
        mText = text;
    }

    public String getText()
    {
        return mText;
    }

    public String toString()
    {
        return mText;
    }
}
