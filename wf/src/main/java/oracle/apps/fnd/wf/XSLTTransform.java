package oracle.apps.fnd.wf;

import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;
import oracle.sql.CLOB;

/**
 * Uses <B>XSLT</B> (XSL Transformation) and a stylesheet
 * to transform an XML document (stored as a CLOB) inside an event and
 * write the result into another event (stored as a CLOB value).
 * 
 *<p> The input parameters into this activity are:<br>
 *   EVENT            Event with XML document contained within it<br>
 *   STYLESHEET       URL or file path of the stylesheet<br>
 *   NEWDOCUMENT      Event which receives the transformed document<br>
 **/

  public class XSLTTransform extends WFFunctionAPI
  {

// Static Strings
    public static final String RCS_ID="$Header: XSLTTransform.java 26.7 2001/01/03 17:55:12 rroe noship $";
    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");


/**
 * Default constructor.
 */
    public XSLTTransform()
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
            WFAttribute stylesheet;
            WFAttribute newEvent;
            StringBuffer newXML; 

            loadItemAttributes(ctx);

            // Get the attributes
            event =  getActivityAttr("EVENT");
            stylesheet =  getActivityAttr(ctx,"STYLESHEET");
            // NEWDOCUMENT names the event that receives the result. The source event is not
            // overwritten.
            newEvent =  getActivityAttr("NEWDOCUMENT");

            CLOB eventData = getEventData(ctx,(String) event.getValue());
            WFXML wfxml = new WFXML(); 
            // Have access to xml doc, parse it, and use stylesheet to transform
            newXML = wfxml.transform(ctx,  eventData,(String) stylesheet.getValue());

            // Insert into new location
            System.out.println("Size of new Document: "+ newXML.length());
            // Item type and key select which item's NEWDOCUMENT event is written to. An error here
            // is recorded on the stack, and the activity returns false.
            WFXML.applyTransformation(ctx, itemType, itemKey, (String) event.getValue(), (String)newEvent.getValue(), newXML);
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
