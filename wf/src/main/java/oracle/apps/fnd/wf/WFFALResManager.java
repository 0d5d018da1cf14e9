/*
 * A resource manager that serves resources from the inherited cache and falls back to a database
 * query when the cache has no entry.
 */
package oracle.apps.fnd.wf;

import oracle.apps.fnd.common.ResObject;
import oracle.apps.fnd.common.VersionInfo;

public class WFFALResManager extends WFResourceManager
{
  public static final String RCS_ID="$Header: WFFALResManager.java 26.0 2001/05/10 12:41:18 wfdev noship $";
  public static final boolean RCS_ID_RECORDED = 
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");

  public WFFALResManager(WFContext context)
  {
     super(context);

  }

  public ResObject getResource(String sessionId,
                               String resourceName)
  {
     ResObject obj = null;

     // The cache key is the session id followed directly by the resource name with no separator,
     // so any entry must be stored under a key built the same way.
     obj = (ResObject)wCache.get(sessionId + resourceName);
     if (obj != null)
     {
        return obj;
     }

     return queryResourceFromDB(sessionId, resourceName);

  }

}
