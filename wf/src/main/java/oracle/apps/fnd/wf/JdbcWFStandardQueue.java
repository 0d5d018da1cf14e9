package oracle.apps.fnd.wf;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.apps.fnd.common.VersionInfo;

/**
 * Wraps the Wfj_Queue PL/SQL package. payLoad, messageHandle and timeOut are static, so all
 * instances and callers share one dequeued message and one handle. Constructing an instance resets
 * all three.
 */
public class JdbcWFStandardQueue
{
  public static final String RCS_ID="$Header: JdbcWFStandardQueue.java 26.2 2000/11/13 10:42:23 wfdev noship $";
  public static final boolean  RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");
  public static WFPayLoad   payLoad;
  protected static String   messageHandle;

  protected static boolean   timeOut;
  boolean getTimeOut()
  {
     return timeOut;
  }
  

  JdbcWFStandardQueue ()
  {
     payLoad = new WFPayLoad();
     messageHandle = new String();
     // Starts as true so that getTimeOut reports no message until a dequeue actually fills the
     // payload.
     timeOut = true;
  }

  /*
     enqueue a value to the queue. Return true if the enqueue succeeded,
     otherwise a WFQueueException is thrown.
     Parameters :   WFContext c, the Workflow context
                    String ItemType, the Item Type
                    String ItemKey, the Item Key
                    BigDecimal actID, the activity id
                    String functionName, the function involved
                    String Value
                    String correlation
                    String protocol
  */
  public static boolean enqueue(WFContext          c,
                                String              ItemType,
                                String              ItemKey,
                                BigDecimal          actID, 
                                String              functionName,
                                String              Value,
                                String              correlation,
                                String              protocol)
    throws WFQueueException
  {
    Connection            dbConn;
    CallableStatement     cstmt = null;

    c.getWFErrorStack();

    try
    {
      dbConn = c.getDB().getConnection();

      if (dbConn != null)
      {
        // The bind order must match the EnqueueInbound signature: item type, item key, activity
        // id, function, value, correlation, protocol.
        cstmt =   dbConn.prepareCall(
       "Begin Wfj_Queue.EnqueueInbound(?,?,?,?,?,?,?); End;");
      
        cstmt.setString(1,ItemType);
        cstmt.setString(2,ItemKey);
        cstmt.setBigDecimal(3,actID);
        cstmt.setString(4,functionName);
        cstmt.setString(5,Value);
        cstmt.setString(6,correlation);
        cstmt.setString(7,protocol);

        cstmt.execute();

        return true;
      }
      System.out.println("No database connection");
      // A null connection is reported as a WFQueueException, the same way as an SQL failure.
      throw new WFQueueException("No database connection");
    }
    catch (SQLException e)
    {
       System.out.println("enqueue sql statement executed fail:"+e.getMessage());
       throw new WFQueueException("enqueue sql statement executed fail:"+e.getMessage());
    }
    finally
    {
      WFDB.close(cstmt);
    }
  }

  /*
    dequeue a value from the queue into the payload. Return true if the
    call succeeded; the payload is only filled when the dequeue did not time out.
    Parameters :   WFContext c, the Workflow context
                   BigDecimal minPriority, the minimum value of priority
                   BigDecimal maxPriority, the maximum value of priority
                   String correlation
                   String protocol
  */
  public static boolean dequeue(WFContext      c,
                                BigDecimal      minPriority,
                                BigDecimal      maxPriority,
                                String          correlation,
                                String          protocol)
      throws WFQueueException
  {
    Connection            dbConn;
    CallableStatement     cstmt = null;

    c.getWFErrorStack();
    // Reset before the call so that timeOut says no message if the call throws.
    timeOut = true;
    
    try
    {
      dbConn = c.getDB().getConnection();
      if (dbConn != null)
      {
        cstmt =   dbConn.prepareCall(
       "Begin Wfj_Queue.DequeueOutbound(?,?,?,?,?,?,?,?,?,?,?,?); End;");
      
        cstmt.setBigDecimal(1,minPriority);
        cstmt.setBigDecimal(2,maxPriority);
        cstmt.setString(3,correlation);
        cstmt.setString(4,protocol);
        cstmt.registerOutParameter(5, java.sql.Types.VARCHAR);
        cstmt.registerOutParameter(6, java.sql.Types.VARCHAR);
        // Read back with scale 2 by getBigDecimal(7,2) below, so the activity id keeps two decimal
        // places.
        cstmt.registerOutParameter(7, java.sql.Types.DECIMAL, 2);
        cstmt.registerOutParameter(8, java.sql.Types.VARCHAR);
        cstmt.registerOutParameter(9, java.sql.Types.VARCHAR);
        cstmt.registerOutParameter(10, java.sql.Types.VARCHAR);
          // the message handle is passed in and read back from
          // the pl/sql routine
        cstmt.setString(11, messageHandle);
        // Parameter 11 is IN OUT. The handle kept from the previous dequeue is sent, and the new
        // one replaces it only when a message arrives.
        cstmt.registerOutParameter(11, java.sql.Types.VARCHAR);
        cstmt.registerOutParameter(12, java.sql.Types.VARCHAR);

        cstmt.execute();
        String s = cstmt.getString(12);

        // Parameter 12 is the timeout flag. Any value other than "TRUE" (case ignored) counts as a
        // received message.
        if (s.equalsIgnoreCase("TRUE"))
        {
           timeOut = true;
        }
        else
        {
           timeOut = false;
        }

          // On timeout the payload keeps the fields of the last message received, so callers must
          // check getTimeOut before reading it.
          if (!timeOut)
        {
           payLoad.itemType(cstmt.getString(5));
           payLoad.itemKey(cstmt.getString(6));

           payLoad.actID (cstmt.getBigDecimal(7,2));
           payLoad.functionName(cstmt.getString(8));
           payLoad.paramList(cstmt.getString(9));
           payLoad.result(cstmt.getString(10));
           messageHandle = cstmt.getString(11); 
           
        }

        // True is returned on timeout as well; only a missing connection or an SQL failure throws.
        return true;

      }
      System.out.println("dbConn = null");
      throw new WFQueueException("No Database connection");
    }
    catch (SQLException e)
    {

      System.out.println("dequeue sql statement executed fail:" +e.getMessage());
      throw new WFQueueException("dequeue sql statement executed fail:" +e.getMessage());

    }
    finally
    {
      WFDB.close(cstmt);
    }
   
  }
}
