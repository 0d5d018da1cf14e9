package oracle.apps.fnd.wf;

import java.math.BigDecimal;

import oracle.sql.RAW;

/**
 * Contains the base functionality to be extended by subclasses for actual
 * queue support in the workflow system
 */

public abstract class WFQueue
{
  // RCS Identifier in case one is desired
  public static final String RCS_ID = 
    "$Header: WFQueue.java 26.3 2001/01/03 17:54:35 jdoe noship $";

  // constants which may be needed
  public static BigDecimal REMOVE    = new BigDecimal(3.0);
  public static BigDecimal FIRSTMESSAGE = new BigDecimal(1.0);
  public static BigDecimal NEXTMESSAGE  = new BigDecimal(3.0);
  
  // handle of the current message; queues that don't need to track
  // the message simply ignore it
  protected RAW messageHandle;
  /**
   * Both fields exist for subclasses; nothing in this class reads or sets them.
   */
  protected boolean timeOut;
  
  
  // contents of the payLoad are queue-specific and therefore the implementations 
  // are defined in subclasses

  // correlation
  public String correlation;

  public WFQueue()
  {
  }
  
  public abstract boolean enqueue(WFContext c) throws WFException;
  public abstract boolean dequeue(WFContext c) throws WFException;
  // this method assumes that the correlation has been set correctly ahead of time
      // via the correlation(String) method
  
  // correlation
  public void correlation(String correlation)
  {
    // Copies the argument. A null argument throws NullPointerException instead of clearing the
    // correlation.
    this.correlation = new String(correlation);
  }
    
  public String getCorrelation()
  {
    return correlation;
  }
  
}
