package oracle.apps.fnd.wf;

import java.sql.SQLException;

import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;
import oracle.sql.CLOB;

/**
 * Compares the value of a particular tag in the XML document
 * contained in an event with the VALUE attribute.
 * Returns EQ, LT, GT or NULL accordingly.
 *
 *<p> The input parameters into this activity are:<br>
 *   EVENT<br>
 *   VALUE<br>
 *   TAG<br>
 **/

  public class XMLCompareTag extends WFFunctionAPI
  {

// Static Strings
    public static final String RCS_ID="$Header: XMLCompareTag.java 26.5 2001/01/03 17:54:57 rroe noship $";
    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");

    public void displayCLOB(CLOB myClob)  throws SQLException {
        if (myClob != null) {
           char buffer[] = new char[(int)myClob.length()+1];
           if (myClob != null) {
              myClob.getChars(1,(int)myClob.length(), buffer);
           }
        }
    }

/**
 * Default constructor.
 */
    public XMLCompareTag()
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
        // Sets resultOut to EQ, LT, GT or NULL by comparing VALUE with the text of the first node
        // matched by TAG in the EVENT data. Any exception is recorded on the error stack and
        // returns false.
        try
        {

           // Declare the working variable
           StringBuffer matchBuffer;
           WFAttribute event;
           WFAttribute value;
           WFAttribute tag;
           int result = 0;

           event  =  getActivityAttr("EVENT");
           value =  getActivityAttr(ctx,"VALUE");
           tag  =  getActivityAttr(ctx,"TAG");
           CLOB myClob = getEventData(ctx, (String)event.getValue());
           WFXML wfXml;
           wfXml =  new WFXML();
           matchBuffer =  wfXml.getNodeValue(ctx, myClob, (String)tag.getValue());

           // Get the results
           if (!value.getValue().equals("") && matchBuffer != null  && !matchBuffer.toString().equals("")) {
               // A positive result maps to LT and a negative one to GT, as written below.
               result = value.compareTo(matchBuffer.toString());
               if (result == 0) {
                  resultOut = "EQ";
               } else  if (result > 0) {
                  resultOut = "LT";
               } else if (result < 0) {
                  resultOut = "GT";
               } else {
                  resultOut = "NULL";
               }
           } else {
              // NULL when VALUE is empty, no node matched, or the matched text is empty.
              resultOut = "NULL";
           }

        // If everything went OK return TRUE, will end fn successfully
            return true;

       } catch (Exception e) {
        // Record the error on the message stack
            ErrorStack curErr = ctx.getWFErrorStack();
            // The tokens identify the activity instance, so the failure can be traced to its item
            // and activity.
            curErr.addMessage("WFERR","WF_FN_ERROR");
            curErr.addToken("MODULE",this.getClass().getName());
            curErr.addToken("ITEMTYPE",itemType);
            curErr.addToken("ITEMKEY",itemKey);
            curErr.addToken("ACTID",actID.toString());
            curErr.addToken("FUNCMODE",funcMode);
            curErr.addToken("ERRMESSAGE",e.getMessage());
            return false;
       }
    }

}
