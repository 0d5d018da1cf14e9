package oracle.apps.fnd.wf;

import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;
import oracle.sql.CLOB;

/**
 * Gets the value of a tag in the XML document contained in an event
 * and stores it in the item attribute named by the ATTR attribute.
 *
 *<p> The input parameters into this activity are:<br>
 *   EVENT<br>
 *   ATTR<br>
 *   TAG<br>
 **/

  public class XMLGetTagValue extends WFFunctionAPI
  {

// Static Strings
    public static final String RCS_ID="$Header: XMLGetTagValue.java 26.6 2001/01/03 17:55:05 rroe noship $";
    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");

  /**
   * Default constructor.
   */
    public XMLGetTagValue()
    {
        super();
     }

  /**
   * Runs this activity.
   *
   * @param ctx the workflow context
   * @return true on success, false if an error was added to the error stack.
   */
        public boolean execute(WFContext ctx)
        {

          // The stack is fetched before the try so that the catch block can record errors on it.
          ErrorStack curErr = ctx.getWFErrorStack();
          try
          {
            // Declare the working variables
            WFAttribute event;
            WFAttribute item;
            WFAttribute tag;
            StringBuffer nodeValue;
            WFXML wfXml;

           // Item attributes are loaded first, because getItemAttr below looks up the attribute
           // named by ATTR.
           loadItemAttributes(ctx);

           event =  getActivityAttr( "EVENT");
           // ATTR holds the name of the item attribute to fill, not the value itself.
           item =  getItemAttr((String) getActivityAttr("ATTR").getValue());
           tag =  getActivityAttr(ctx,"TAG");
           CLOB myClob = getEventData(ctx, (String)event.getValue());
           wfXml =  new WFXML();
           nodeValue =  wfXml.getNodeValue(ctx, myClob, (String)tag.getValue());
           // A tag that matches nothing stores an empty string rather than leaving the attribute
           // unchanged.
           if (nodeValue == null) {
               nodeValue = new StringBuffer("");
            }
           item.value(nodeValue.toString());
           // The new value is only persisted by this call; item.value alone does not write it.
           setItemAttrValue(ctx, item);

        } catch( Exception e) {
          // Catch any Exceptions, and add message
            curErr.addMessage("WFERR","WF_FN_ERROR");
            curErr.addToken("MODULE",this.getClass().getName());
            curErr.addToken("ITEMTYPE",itemType);
            curErr.addToken("ITEMKEY",itemKey);
            curErr.addToken("ACTID",actID.toString());
            curErr.addToken("FUNCMODE",funcMode);
            curErr.addToken("ERRMESSAGE",e.getMessage());
          return false;
        }

     // If everything went OK return TRUE, will end fn successfully
     return true;
    }

}
