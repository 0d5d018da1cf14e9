// Stand-in for the vendor's oracle.apps.fnd.common.VersionInfo, which is not available: it records
// the version id of each class that registers itself.
package oracle.apps.fnd.common;

import java.util.Hashtable;

public class VersionInfo
{
    private static final Hashtable sVersions = new Hashtable();

    public static boolean recordClassVersion(String rcsId, String packageName)
    {
        sVersions.put(rcsId, packageName);
        return true;
    }
}
