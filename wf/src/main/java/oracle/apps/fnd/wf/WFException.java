/*
 * A workflow exception that also records its message on the context's shared error stack under the
 * code WFERR. addToken then adds name and value tokens to that same stack, so it has to be called
 * after the exception is constructed.
 */
package oracle.apps.fnd.wf;

import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;

public class WFException extends Exception
{
  public static final String RCS_ID="$Header: WFException.java 26.0 2001/01/03 17:58:58 wfdev noship $";
  public static final boolean  RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");

   ErrorStack wErrorStack;

   public WFException(WFContext c, String message)
   {
      super(message);

      // get an error stack from the context and add the message
      wErrorStack = c.getWFErrorStack();

      wErrorStack.addMessage("WFERR", message);
    }

   public void addToken(String tokenName, String tokenValue)
   {
      wErrorStack.addToken(tokenName, tokenValue);
   }

}
