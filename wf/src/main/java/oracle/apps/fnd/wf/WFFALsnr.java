/*
 * A command-line agent that connects to the database and runs queued function activities. main
 * reads the user, password, connect string and driver choice, builds a WFDB and a WFContext,
 * registers a WFFALResManager, and exits if no connection results. listen then loops over a
 * WFStandardQueue, running each dequeued function and enqueuing its result. Each message is
 * committed as one transaction until a JAVASTOP function name or a WFException ends the loop.
 */
package oracle.apps.fnd.wf;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.StringTokenizer;

import oracle.apps.fnd.common.VersionInfo;

public class WFFALsnr
{
  public static final String RCS_ID="$Header: WFFALsnr.java 26.10 2001/06/26 13:02:52 wfdev noship $";
  public static final boolean  RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");


  public static void main(String [] args)
     throws SQLException
  {
    // Read username, password and connect string from the command line
    String params = new String();
    String username = new String();
    String password = new String();
    String connectionString = new String();
    String protocol = new String();
    System.out.println("Oracle Workflow 2.6.0 JAVA Function Activity Agent");

    // With fewer than three arguments, the arguments are joined and split on '/', '@' and spaces,
    // so the single argument user/pw@svc yields three tokens and the oci8 driver is used. Zero
    // arguments or too few tokens make nextToken throw, which prints the usage text and exits with
    // status 1.
    if (args.length < 3)
    {
      for (int i=0; i < args.length; i++)
      {
        params = params + " " + args[i];
      }

      try
      {
         StringTokenizer str = new StringTokenizer(params, "/@ ");
         username = str.nextToken();
         password = str.nextToken();
         connectionString = str.nextToken();
         protocol = "jdbc:oracle:oci8:@";
      }
      catch(Exception e)
      {
        System.out.println("Error in parameters");
        System.out.println("Incorrect number of parameters");
        System.out.println("Accepted arguments:");
        System.out.println("    java <program> <user> <password> <conStr> [oci8]");
        System.out.println("    java <program> <user> <password> <conStr> thin");
        System.out.println("Where <conStr> is in the form of <host>:<port>:<sid> for thin");
        System.out.println("      and <DB Service name> for oci8");
        System.exit(1);
      }
    }
    else
    {
      int cont = 0;
      username = args[cont++];
      password = args[cont++];
      connectionString = args[cont++];

      // Only exactly four arguments select the driver; with five or more, the extra arguments are
      // ignored and oci8 is used.
      if(args.length == 4)
      {
        protocol = args[cont];

        if (protocol.equalsIgnoreCase("oci8"))
          protocol = "jdbc:oracle:oci8:@";
        else if (protocol.equalsIgnoreCase("thin"))
          protocol = "jdbc:oracle:thin:@";
        else
        {
          System.out.println("Invalid protocol specified: " + protocol);
          System.out.println("Use oci8 or thin");
          System.exit(1);
        }
      }
      else
      {
        protocol = "jdbc:oracle:oci8:@";
      }
    }

    // Database connection
    WFDB db = new WFDB(username, password, protocol, connectionString);

    // WF Context
    String javaCharSet = System.getProperty("codeset");
    // The character set comes from the codeset property, then the CHARSET property, and defaults
    // to UTF8.
    if (javaCharSet == null) javaCharSet = System.getProperty("CHARSET", "UTF8");

    WFContext wfContext = new WFContext(db, javaCharSet);
    wfContext.registerResourceManager(new WFFALResManager(wfContext));

    // Information messages
    System.out.println("Connected to " + username + "@" + connectionString + " with character set " + javaCharSet);

    // Stop if no connection could be made
    if (wfContext.getDB().getConnection() == null)
    {
      System.out.println("Unable to connect to " + connectionString);
      System.exit(1);
    }
    listen(wfContext);
  }

  static void listen(WFContext wfContext)
  {
     WFStandardQueue queue;
     queue = new WFStandardQueue();
     queue.correlation("EXTJAVA");
     boolean cont;
     cont = true;
     Date date = new Date();

     System.out.println("Listening...");
     Connection dbConn;
     dbConn = wfContext.getDB().getConnection();
     try
     {
        // With auto-commit off, the dequeue, the function run and the result enqueue for one
        // message commit or roll back together.
        dbConn.setAutoCommit(false);
        while (cont)
        {
          try
          {
              if (queue.dequeue(wfContext))
              {
                // A JAVASTOP message stops the loop, but the commit below still runs for it.
                cont =   !queue.getFunctionName().equalsIgnoreCase("JAVASTOP") ;

                if (cont)
                {
                   // reset error stack
                   wfContext.getWFErrorStack().clear();

                   date.setTime(System.currentTimeMillis());
                   System.out.println(date + " Executing " + queue.payLoad.getItemType() + "/" + queue.payLoad.getItemKey() + " " + queue.payLoad.getFunctionName());
                   queue.executeFunction(wfContext);

                   date.setTime(System.currentTimeMillis());
                   System.out.println(date + " Enqueuing " + queue.payLoad.getItemType() + "/" + queue.payLoad.getItemKey() + " " + queue.payLoad.getFunctionName() + " " + queue.payLoad.getResult());
                   queue.enqueue(wfContext);
                }
                // When dequeue returns false, this commit is skipped and the loop polls again.
                dbConn.commit();
              }
          }
          catch (WFException e)
          {
            System.out.println(e.getMessage());
            System.out.println("Rolling back...");
            cont = false;
            // Any WFException ends the listener after undoing the uncommitted work for the current
            // message.
            dbConn.rollback();
          }
        }

        date.setTime(System.currentTimeMillis());
        System.out.println("Shutting down " + date);

     }
     catch (SQLException se)
     {
       // A SQLException from the auto-commit, commit or rollback calls ends the listener with only
       // a printed message.
       System.out.println("Unable to process queue");
       System.out.println(se.getMessage());
     }
  }

}
