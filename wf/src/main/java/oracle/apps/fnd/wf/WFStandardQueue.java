package oracle.apps.fnd.wf;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;

import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;

/**
 * This is the default queue type, using JDBC
 */

public class WFStandardQueue extends WFQueue
{
  // RCS Identifier in case one is desired
  public static final String RCS_ID = 
    "$Header: WFStandardQueue.java 26.7 2001/07/03 08:20:52 jdoe noship $";
  public static final boolean RCS_ID_RECORDED = 
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");
    
  public WFPayLoad payLoad = new WFPayLoad();
  // cached classes for the reflective method lookups
  static Class wfContextClass = null;
  static Class wfPayLoadClass = null;
  
  public WFStandardQueue()
  {
    // need to make sure correlation starts out empty
    correlation = "";
  }

  /**
   * Clears every payload field except actID, so after a failed dequeue the payload holds nulls and
   * the previous activity id.
   */
  void reset()
  {
    payLoad.itemType = null;
    payLoad.itemKey = null;
    payLoad.functionName = null;
    payLoad.paramList = null;
    payLoad.result = null;
    payLoad.errorStack = null;
  }

  public String getFunctionName()
  {
    return payLoad.functionName;
  }
  
  // these two methods directly call the Jdbc analogs, but do it in a way s.t. 
  // the application logic dealing with enqueue/dequeue doesn't need to 
  // be aware of the details of the database structures underneath.
  public boolean enqueue(WFContext context, String itemType, String itemKey,
    BigDecimal actID, String result, String paramList,
    String destQueue, String errorStack
    )
    throws WFException
  {
    // A fresh JDBC queue is created per call. Any exception, checked or not, surfaces as
    // WF_ENQUEUE_ERROR with the original message as a token.
    JdbcWFStandardQueue q = new JdbcWFStandardQueue();
    
    try
    {
      return q.enqueue(context, itemType, itemKey, 
        actID, result, paramList, destQueue, errorStack);
    }
    catch (Exception e)
    {
      WFException newEx = new WFException(context, "WF_ENQUEUE_ERROR");
      
      newEx.addToken("MESSAGE", e.getMessage());

      throw newEx;
    }
  }
  
  /**
   * Only the first 200 characters of the context error stack travel with the message, so a
   * 350-character stack loses its last 150. An empty or missing stack leaves the payload's
   * errorStack as it was.
   */
  public boolean enqueue(WFContext c) throws WFException
  {
    ErrorStack es = c.getWFErrorStack();
    
    // copy the error stack from the context into the payload,
    // truncated to 200 characters
    if ((es != null) && (es.getMessageCount() > 0))
    {
      String msg = new String(es.getAllMessages());
    
      if (msg.length() > 200)
      {
        msg = msg.substring(0, 200);
      }
      
      payLoad.errorStack(msg);        
    
      System.out.println(payLoad.getErrorStack());
    }

    return enqueue(c, payLoad.getItemType(), payLoad.getItemKey(), payLoad.getActID(),
      payLoad.getResult(), payLoad.getParamList(), payLoad.getItemType(), 
      payLoad.getErrorStack());
  }
  
  // the agent parameter carries the agent name in the Java implementation
  public boolean dequeue(WFContext context, BigDecimal navigation, 
    BigDecimal wait, String correlation, String agent)
    throws WFException
  {
    // reset any existing stuff first
    reset();

    try
    {
      boolean b;
      
      JdbcWFStandardQueue q = new JdbcWFStandardQueue();

      // handle time-outs
      do
      {
        // Repeats until a call returns without timing out, with no limit on retries, so this can
        // block indefinitely.
        b = q.dequeue(context, navigation, wait, correlation, agent);
      } while (q.getTimeOut());

      if (b == true)
      {
        payLoad.itemType(q.payLoad.getItemType());
        payLoad.itemKey(q.payLoad.getItemKey());
        payLoad.actID(q.payLoad.getActID());
        payLoad.functionName(q.payLoad.getFunctionName());
        payLoad.paramList(q.payLoad.getParamList());
        payLoad.result(q.payLoad.getResult());
        // A delivered message always starts with an empty error stack.
        payLoad.errorStack("");
        
        return true;
      }
      else
      {
        return false;
      }
    }
    catch (Exception e)
    {
      WFException we = new WFException(context, "WF_DEQUEUE_ERROR");
      
      we.addToken("MESSAGE", e.getMessage());
      
      throw we;
    }
  }
  
  /**
   * Uses the correlation set through correlation(String). The constructor sets it to "", so an
   * unset correlation is passed as empty rather than null.
   */
  public boolean dequeue(WFContext c) throws WFException
  {
    // call the more specific dequeue method because it actually 
    // does the real work of filling out the payload
    return dequeue(c, WFQueue.REMOVE, WFQueue.FIRSTMESSAGE, correlation, "");
  }

  // take a context and return an updated payload object
  public boolean executeFunction(WFContext c)
  {
    ErrorStack es = c.getWFErrorStack();

    // A null function name, as reset leaves it after a failed dequeue, counts as success with
    // nothing run.
    if (payLoad.functionName == null)
      return true;  // nothing to do

    try
    {
       // assume the function name is really the fully qualified Java class name
      Class jClass = Class.forName(payLoad.functionName);
      // The named class needs a public no-argument constructor and public initialize(WFContext,
      // WFPayLoad), execute(WFContext) and getResult(WFPayLoad) methods, as WFFunctionAPI
      // declares. It does not have to extend WFFunctionAPI.
      Object jClassInstance = jClass.newInstance();
      
      // get the initialize method, assume it takes context and payLoad
        // and call it to do all initialization work
      Method m = jClass.getMethod("initialize", 
        new Class [] {wfContextClass != null ? wfContextClass : (wfContextClass = classForName("oracle.apps.fnd.wf.WFContext")), 
                      wfPayLoadClass != null ? wfPayLoadClass : (wfPayLoadClass = classForName("oracle.apps.fnd.wf.WFPayLoad"))});

      // now execute the initialize method with the parameters context and payload
      m.invoke(jClassInstance, new Object[] {c, payLoad});

      // now invoke the execute method, which would need to get data from the 
      // activity attributes, so won't be handled here 
      m = jClass.getMethod("execute", 
        new Class [] {wfContextClass != null ? wfContextClass : (wfContextClass = classForName("oracle.apps.fnd.wf.WFContext"))});

      // The boolean returned by execute is discarded; only an exception makes executeFunction
      // return false.
      m.invoke(jClassInstance, new Object[] {c});

      // now go to the method to get the result from Java, the third method defined for 
      // each activity function
      m = jClass.getMethod("getResult", new Class [] {wfPayLoadClass != null ? wfPayLoadClass : (wfPayLoadClass = classForName("oracle.apps.fnd.wf.WFPayLoad"))});
      
      // now execute the result method to fill in the payload
      m.invoke(jClassInstance, new Object[] {payLoad});
      
      return true;
    }
    catch (InvocationTargetException ite)
    {
      // Unwraps the reflection wrapper so the error stack reports the function's own exception.
      Throwable t = ite.getTargetException();

      // an exception was thrown inside one of the invoked methods
      System.out.println(t);
      System.out.println(t.getMessage());

      es.addMessage("WFERR", "WF_JAVA_EXECUTION_ERROR");
      es.addToken("CLASSNAME", payLoad.functionName);
      es.addToken("ERRMESSAGE", t.getMessage());
    }
    catch (Exception ex)  // all other exceptions
    {
      // this is a generic catchall for all other types of exceptions
      System.out.println("Unable to load class " + payLoad.functionName);
      System.out.println(ex);
      
      es.addMessage("WFERR", "WF_CLASS_UNLOADABLE");
      es.addToken("CLASSNAME", payLoad.functionName);
      es.addToken("ERRMESSAGE", ex.toString());      
    }

    // Reached only after a failure has been recorded on the context error stack.
    return false;
  }

  /*
   * Converts a ClassNotFoundException into an NoClassDefFoundError.
   */
  static Class classForName(String className)
  {
    // Because NoClassDefFoundError is an Error, a missing core class escapes executeFunction's
    // Exception handlers instead of being recorded there.
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }  
}
