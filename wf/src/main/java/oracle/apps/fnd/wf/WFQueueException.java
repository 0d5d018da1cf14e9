package oracle.apps.fnd.wf;

/**
 * This is an exception class to represent any condition that throws a queue exception
 */

public class WFQueueException extends java.lang.Exception
{
  public static final String RCS_ID = 
    "$Header: WFQueueException.java 26.0 2000/11/12 17:28:11 jdoe noship $";

  public WFQueueException(String msg)
  {
    super(msg);
  }
  
  public String toString()
  { 
    // Fixed text; the constructor's message is still available through getMessage.
    return "Workflow Queue Exception";  
  }
}
