/*
 * Moves Workflow event definitions (systems, agents, agent groups, events, event groups and
 * subscriptions) between an XML file and the database through stored procedures in
 * WF_EVENT_SYNCHRONIZE_PKG. execWFXLoad parses the arguments into static fields, connects through
 * WFDB and WFContext, and then callProcedure sets the session language, runs doDownload or
 * doUpload, and commits. A download splits one CLOB into <WF_TABLE_DATA> blocks and writes them to
 * the file. An upload gathers the same blocks from the file and sends each one with its object
 * tag. Errors pass through exitMsg, which ends the JVM unless return mode is on; in return mode
 * m_errFound becomes the result.
 */
package oracle.apps.fnd.wf;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

import oracle.apps.fnd.common.VersionInfo;
import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OracleTypes;
import oracle.sql.CLOB;

/**
 * Every field and method is static, so the loader holds one set of settings per JVM. Each run
 * overwrites the previous run's values, and two runs at once would overwrite each other's
 * settings.
 */
public class WFXLoad
{
    /**
     * This header string is passed to VersionInfo below and is not read anywhere else in this
     * class.
     */
    public static final String RCS_ID =
        "$Header: WFXLoad.java 26.11 2002/01/29 00:02:07 jdoe noship $";
    /**
     * This is evaluated once during class initialisation, so the version is recorded under the
     * package name before any loader method runs.
     */
    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");

    // ------------------------------------------------------------------------
    // Scalars
    // ------------------------------------------------------------------------
    static String  m_user;
    /**
     * Password from the command line; the debug trace writes only a masked placeholder for it.
     */
    static String  m_pwd;
    static String  m_protocol;
    /**
     * Connect string from the command line. It is passed to WFDB together with the JDBC prefix and
     * is shown in the connect and failure messages.
     */
    static String  m_conStr;
    /**
     * Raw mode token such as -u, -d or -de. getParameter first requires a dash and then looks for
     * the letters d, u and e anywhere in it.
     */
    static String  m_flag;
    /**
     * True when the flag contains d; callProcedure uses it to choose doDownload over doUpload.
     */
    static boolean m_isDownload;
    /**
     * Holds the NLS language name returned by translateLang, not the short code the user typed.
     */
    static String  m_lang;
    /**
     * Path of the XML file: written by doDownload, read by doUpload.
     */
    static String  m_srcFile;
    /**
     * Set only when a download flag also contains e; doDownload passes it to createsyncclob as 1
     * or 0.
     */
    static boolean m_isExact;
    /**
     * Object class to download: EVENT, AGENTS, SYSTEMS or ALL, kept in the case the user typed.
     * Only doDownload reads it.
     */
    static String  m_object;
    /**
     * Optional download key. It is an empty string when no key follows the object, and also when
     * the object is ALL.
     */
    static String  m_key;
    /**
     * Java charset name taken from the CHARSET system property, or UTF8 when that property is
     * absent. It drives both the file reader and the file writer.
     */
    static String  m_charSet;
    static String  m_host;
    static String  m_port;
    static String  m_sid;
    /**
     * JDBC URL prefix chosen from the protocol argument, either the oci8 or the thin form, which
     * WFDB receives next to the connect string.
     */
    static String  m_jdbcStr;
    /**
     * Starts true. getParameter sets it from whether the first argument is DebugMode, in every run
     * that supplies enough arguments.
     */
    static boolean m_dbg        = true;

    /**
     * Optional second output. When it is null, messages go only to standard output.
     */
    static PrintWriter   logFile          = null;
    /**
     * When true, exitMsg records the error and returns instead of ending the JVM. Only the
     * PrintWriter-first execWFXLoad sets it, and nothing clears it.
     */
    static boolean       m_returnErr      = false;
    /**
     * Set by every exitMsg call and cleared at the start of each run; the return-mode entry point
     * hands it back as its result.
     */
    static boolean       m_errFound       = false;
    /**
     * Cleared by doDownload when the writer is not plain UTF8. It decides which XML header gets
     * written.
     */
    static boolean       m_isUTF8         = true;
    private static Hashtable m_JavaLangList;

    // ------------------------------------------------------------------------
    // Message
    // ------------------------------------------------------------------------
    final static String welcomeMsg        = "\nOracle Workflow XML Loader 2.6.2\n";
    final static String dbgModeMsg        = "\nDebug Mode\n";

    // ------------------------------------------------------------------------
    // Tags
    // ------------------------------------------------------------------------
    final static String tagBeginClob      = "<oracle.apps.wf.event.all.sync>";
    /**
     * Wrapper tags that doDownload writes around all blocks. doUpload stops reading at the first
     * line that contains the closing form.
     */
    final static String tagEndClob        = "</oracle.apps.wf.event.all.sync>";
    /**
     * Each object in the file sits between these two tags. They are the unit that is split on
     * download and gathered on upload.
     */
    final static String tagBegin          = "<WF_TABLE_DATA>";
    final static String tagEnd            = "</WF_TABLE_DATA>";
    
    /**
     * Object tags, brackets included. getObjectType returns one of these constants, and
     * doUploadObject passes it to uploadobject as the object name.
     */
    final static String tagSystem         = "<WF_SYSTEMS>";
    final static String tagAgent          = "<WF_AGENTS>";
    final static String tagAgentGroup     = "<WF_AGENT_GROUPS>";
    final static String tagEvent          = "<WF_EVENTS>";
    final static String tagEventGroup     = "<WF_EVENT_GROUPS>";
    final static String tagEventSub       = "<WF_EVENT_SUBSCRIPTIONS>";
    
    /**
     * warnMsg uses these to cut the object's name out of a block's text.
     */
    final static String tagNameBeg        = "<NAME>";
    final static String tagNameEnd        = "</NAME>";
    /**
     * warnMsg uses these to cut the system GUID out of a block's text.
     */
    final static String tagSysGuidBeg     = "<SYSTEM_GUID>";
    final static String tagSysGuidEnd     = "</SYSTEM_GUID>";
    
    
    // ------------------------------------------------------------------------
    // strings
    // ------------------------------------------------------------------------
    final static String strStartStr       = "WFXLoad: ";
    /**
     * The methods concatenate these fragments into messages. For example, main builds strException
     * + strFcnMain + the exception text, giving "Exception encountered in main - " followed by
     * that text.
     */
    final static String strException      = "Exception encountered in ";
    final static String strFcnMain        = "main - ";
    final static String strReturnMode     = "Return mode";
    final static String strSetCharSet     = "CHARSET property is null, set internally to UTF8";
    final static String strConnTo         = "Connecting to ";
    final static String strAt             = "@";
    final static String strDash           = " -- ";
    final static String strConnFail       = "Unable to connect to ";
    final static String strConnOk         = "Connected to ";
    final static String strFcnexecWFXLoad = "execWFXLoad - ";
    final static String strArgLen         = "argLen: ";
    final static String strInvalidLoadFlag= "Invalid loading flag... ";
    final static String strFlagOption     = "must be either -u or -d.";
    final static String strExit           = "Now exiting...";
    final static String strErrParam       = " input parameters received while a minimum of 8 parameters is needed for upload";
    final static String strParam          = "Parameter ";
    final static String strColon          = ": ";
    final static String strProtocolErr    = "Invalid protocol, either 'oci8' or 'thin' is needed.";
    final static String strErrLang        = "Invalid language.";
    final static String strErrObj         = "Invalid object value, must be either EVENT, ALL, or AGENTS.";
    final static String strErrObj02       = "Missing value, should include Object in download mode.";
    final static String strTotParam       = "Total parameter input: ";
    /**
     * warnMsg joins strWarnMsg1 to strWarnMsg4 around the type, name and GUID, e.g. "Warning:
     * Object WF_AGENTS with name A1 and system G1 already exists".
     */
    final static String strWarnMsg1       = "Warning: Object ";
    final static String strWarnMsg2       = " with name ";
    final static String strWarnMsg3       = " and system ";
    final static String strWarnMsg4       = " already exists";
    final static String strUsage1         = "Usage:";
    /**
     * In the download form, braces mark the optional e letter and the optional key.
     */
    final static String strUsage2         = "jre oracle.apps.fnd.wf.WFXLoad -u <user> <password> <connect string> <protocol> <language> <xml file>";
    final static String strUsage3         = "or";
    final static String strUsage4         = "jre oracle.apps.fnd.wf.WFXLoad -d{e} <user> <password> <connect string> <protocol> <language> <xml file> <object> {<key>}";
    final static String strBlank          = "";
    final static String strFileCharSet    = "File is written using character set ";
    final static String strFileNonUTF8    = "Non-UTF8 character set is used";
    final static String strExSQL          = "SQL ";
    final static String strExIO           = "IO ";
    final static String strEx             = "Exception encountered ";
    final static String strExDown         = "during download: ";
    final static String strDownloadOk     = "Download completed successfully.";
    final static String strExUp           = "during upload: ";
    final static String strFile           = "File ";
    final static String strNotFound       = " not found.";
    final static String strFileCharSetRead= "File is read using character set ";
    /**
     * doUpload adds the failed block's first and last line numbers, joined by strAnd.
     */
    final static String strUpload         = "Fatal error encountered during upload between line ";
    final static String strAnd            = " and ";
    final static String strInvObj         = "Invalid Object Type at line ";
    final static String strEncounter      = " encountered before ";
    final static String strAtLine         = " at line ";
    final static String strErrTerm        = "Premature termination.";
    final static String strObj0           = "No object is loaded to the database...";
    final static String strObj1           = "Loaded 1 object to the database...";
    /**
     * doUpload places the count between strObj2a and strObj2b when more than one object was
     * loaded.
     */
    final static String strObj2a          = "Loaded ";
    final static String strObj2b          = " objects to the database...";
    final static String strWarn1          = "with 1 warning";
    final static String strWarn2a         = "with ";
    final static String strWarn2b         = " warnings";
    final static String strUploadOk       = "Upload completed successfully." ;
    
    // ------------------------------------------------------------------------
    // XML Header
    // ------------------------------------------------------------------------
    final static String xmlHead1 =
        "<?xml version = '1.0' encoding = 'UTF-8'?>";
    /**
     * This header has no encoding declaration and is written when m_isUTF8 is false; xmlHead1
     * declares UTF-8.
     */
    final static String xmlHead2 =
        "<?xml version = '1.0'?>";
    /**
     * callProcedure passes these to exitMsg after doDownload or doUpload has returned false and
     * printed its own detail.
     */
    final static String strErrDownload    = "Error encountered when download.";
    final static String strErrUpload      = "Error encountered when upload.";
        

   /*===========================================================================
    * FUNCTION
    *   WFXLoad
    *
    * DESCRIPTION
    *   Does nothing
    *
    */
    public static void WFXLoad()
    {
    }

   /*=======================================================================
    * FUNCTION
    *   main
    *
    * DESCRIPTION
    *   Entry point; uploads or downloads event objects, no return.
    *
    */
    public static void main( String[] args ) throws Exception
    {
        // In console mode m_returnErr is false unless something set it earlier in this JVM, so any
        // exitMsg call ends the process with status 1.
        try
        {
            execWFXLoad( args );
        }
        catch( Exception e )
        {
            // Any exception that escapes the run becomes a one-line message and a status-1 exit
            // instead of a stack trace.
            String s = strException + strFcnMain;
            s += e.getMessage();
    	    exitMsg(s);
        }

    } // main


   /*=======================================================================
    * FUNCTION
    *   execWFXLoad (with PrintWriter)
    *
    * DESCRIPTION
    *   Run the loader in return mode, logging to the given writer.
    *   Returns true if an error was found.
    *
    */
    public static boolean execWFXLoad( PrintWriter _logFile, String[] args ) throws Exception
    {
        // The writer is kept in the static logFile, so later runs in this JVM that pass no writer
        // still log to it.
        logFile = _logFile;
        // Return mode stays on for the rest of the JVM's life, because nothing resets m_returnErr.
        m_returnErr = true;

        prnMsg(strStartStr + strReturnMode );

        try
        {
            // Errors inside this run set m_errFound through exitMsg. In return mode exitMsg comes
            // back here instead of ending the JVM.
            execWFXLoad( args );
        }
        catch( Exception e )
        {
            // An exception that escapes is recorded the same way, so the caller sees it only as a
            // true result.
            String s = strException + strFcnMain;
            s += e.getMessage();
	        exitMsg( s );
        }

        // This is true if any exitMsg call ran in this run. It is the only signal of failure in
        // return mode.
        return m_errFound;
    } // execWFXLoad


    /**
     * This overload keeps whatever return mode is already set. Unless the PrintWriter-first
     * overload ran earlier in this JVM, errors here end the process.
     */
    public static void execWFXLoad( String[] args, PrintWriter _logFile ) throws Exception
    {
        // Messages go to this writer as well as to standard output. It also stays set for later
        // runs.
        logFile     = _logFile;
        
        execWFXLoad(args);
	    
    } // execWFXLoad


   /*=======================================================================
    * FUNCTION
    *   execWFXLoad
    *
    * DESCRIPTION
    *   Do not call System.exit in this function.
    *
    */
    public static void execWFXLoad( String[] args ) throws Exception
    {
        // A run in return mode starts free of an earlier run's error, exact and charset flags.
        m_errFound = false;
        // Otherwise m_isExact is set only when a download flag contains e, so without this reset a
        // later run would inherit it.
        m_isExact  = false;
        // doDownload clears this for a non-UTF8 writer; resetting it lets the next download write
        // the UTF-8 header again.
        m_isUTF8   = true;

        // This goes out before the arguments are parsed, so it appears even when the parsing
        // fails.
        prnMsg(welcomeMsg);

        // ------------------------------------------------------------
        // Get parameters from user input value
        // ------------------------------------------------------------
        getParameter( args );

        // In return mode exitMsg returns from getParameter, so this check stops a run with bad
        // arguments before a connection is attempted.
        if ( m_errFound )
        {
            return;
        }

        if (m_dbg)
        {
            prnMsg( dbgModeMsg );
        }

        // ------------------------------------------------------------
        // Initialize database
        // ------------------------------------------------------------
        WFDB db = new WFDB( m_user, m_pwd, m_jdbcStr, m_conStr);

        //if charSet value is null, set default to UTF8
        m_charSet = System.getProperty("CHARSET");
        // CHARSET is read on every run, so it can differ between runs in one JVM. The same name is
        // used for the file and shown in the connect message.
        if (m_charSet == null)
        {
            dbgMsg( strSetCharSet );
            // doDownload and doUpload compare against exactly "UTF8", so a value spelled UTF-8
            // counts as non-UTF8 for their messages and for the download header.
            m_charSet = "UTF8";
        }

        try
        {
            // ------------------------------------------------------------
            // Initialize class connection
            // ------------------------------------------------------------
            WFContext ctx = new WFContext( db, m_charSet );

            // ------------------------------------------------------------
            // Connect
            // ------------------------------------------------------------
            String s = strConnTo + m_user + strAt + m_conStr + strDash + m_charSet;
            prnMsg(s);
            // A null connection is reported as a failure, and the run stops without calling
            // callProcedure.
            if ( ctx.getDB().getConnection()==null )
            {
                s = strConnFail + m_conStr;
            	exitMsg( s );
                // This return matters in return mode, where exitMsg comes back instead of exiting.
                return;
            }
            s = strConnOk + m_conStr;
            prnMsg(s);

            // callProcedure does the transfer and the commit and reports its own failures through
            // exitMsg.
            callProcedure( ctx, m_isDownload, m_srcFile);

        } // end try
        catch( Exception e )
        {
            // This also catches failures raised while building WFContext or obtaining the
            // connection.
            String s = strException + strFcnexecWFXLoad;
            s += e.getMessage();
        	exitMsg(s);
            return;
        } // end catch

    } // execWFXLoad



   /*=======================================================================
    * FUNCTION
    *   getParameter
    *
    * DESCRIPTION
    *   Parse the parameters from the command line.
    *
    */
    static void getParameter( String[] args )
    {
        // Parsing is positional: an optional DebugMode, the flag, user, password, connect string,
        // protocol, language and file, and for a download an object and optional key. The index i
        // walks the arguments in that order. Each failure calls exitMsg and then returns, so in
        // return mode the fields not yet reached keep their values from an earlier run.
        int dLoc       = -1;
        int uLoc       = -1;
        int eLoc       = -1;
        int i       = 0;
        int argLen  = args.length;

        // Seven arguments are the minimum: flag, user, password, connect string, protocol,
        // language and file. A DebugMode token comes on top of them.
        if (argLen > (((argLen > 0) && args[0].equals("DebugMode")) ? 7 : 6))
        {
            // The DebugMode token, if present, is consumed first so that the flag is read from the
            // next position.
            m_flag     = args[i++];

            if (m_flag.equals("DebugMode"))
            {
                m_dbg     = true;
                m_flag     = args[i++];
                String s = strArgLen + argLen;
                dbgMsg(s);
            }
            else
            {
                m_dbg = false;
            }

            // A flag without a dash is rejected before its letters are checked, so a bare "u"
            // fails here.
            if( m_flag.indexOf('-') == -1 )
            {
            	exitMsg(strInvalidLoadFlag);
                return;
            }

            // The letters are searched anywhere in the token. For example, "-ed" is an exact
            // download and "-ud" contains both modes.
            dLoc = m_flag.indexOf('d');
            uLoc = m_flag.indexOf('u');
            eLoc = m_flag.indexOf('e');

            // Debug info
            String s = "dLoc: " + dLoc + " uLoc: " + uLoc + " eLoc: "+ eLoc;

            dbgMsg(s);

            // Exactly one of d and u must appear: "-ud" and "-x" both end here.
            if ( ((dLoc==-1) && (uLoc == -1)) || ((dLoc!=-1) && (uLoc != -1)) )
            {
                s = strInvalidLoadFlag+strFlagOption;
            	exitMsg( s );
                return;
            }
            else if( dLoc!=-1 )
            {
                m_isDownload = true;
            }
            else
            {
                m_isDownload = false;
            }

            // Exact mode applies only to downloads.
            if (  (eLoc!=-1) && (dLoc!=-1) )
            {
                // An e in an upload flag is ignored, because the check above also requires d.
                m_isExact = true;
            }

            dbgMsg( "wfxload flag: isDownload - " + m_isDownload + " isExact - " + m_isExact );

            // A download also needs its object, hence eight arguments, so -d followed by six
            // values stops here. With DebugMode the token itself counts, so eight arguments pass
            // this check and the missing object is caught later by the strErrObj02 branch.
            if (m_isDownload && (argLen < 8))
            {
                showUsage();

                s = "" + argLen + strErrParam;
                prnMsg(s);

                // The received arguments are echoed only when DebugMode is the first token.
                if ((argLen > 0) && args[0].equals("DebugMode"))
                {
                    for (int ix=0; ix < argLen; ix++)
                    {
                        s = strParam + ix + strColon + args[ix];
                        prnMsg(s);
                    }
                }

                exitMsg( strExit );

                return;
            }

            // The next six positions are fixed, and the top-level length check guarantees that
            // they exist.
            m_user     = args[i++];
            dbgMsg("user: " + m_user);
            m_pwd      = args[i++];
            // Only a mask is traced, so the password never reaches the console or the log through
            // debug output.
            dbgMsg("password: ********");
            m_conStr   = args[i++];
            dbgMsg("connect string: " + m_conStr);
            m_protocol = args[i++];
            dbgMsg("protocol: " + m_protocol);

            // The protocol matches without regard to case; any value other than oci8 or thin stops
            // the run.
            if (m_protocol.equalsIgnoreCase("oci8"))
            {
                m_jdbcStr = "jdbc:oracle:oci8:@";
            }
            else if (m_protocol.equalsIgnoreCase("thin"))
            {
                m_jdbcStr = "jdbc:oracle:thin:@";
            }
            else
            {
                exitMsg(strProtocolErr);
                return;
            }

            // The code is replaced by the NLS name; for example "US" becomes AMERICAN, which
            // setLanguage later puts into the session.
            m_lang     = args[i++];
            m_lang     = translateLang(m_lang);
            // translateLang signals an unknown code with this sentinel instead of null.
            if (m_lang.equals("INVALID"))
            {
                exitMsg(strErrLang);
                return;
            }
            dbgMsg("translated lang: " + m_lang);

            m_srcFile  = args[i++];
            dbgMsg("srcFile: " + m_srcFile);

            if (m_isDownload)
            {
                // An object value must follow the file name for a download; uploads never read
                // past the file argument.
                if (i < argLen)
                {
                    m_object = args[i++];
                    // The comparison ignores case, but the value is stored as typed and reaches
                    // createsyncclob unchanged.
                    if ( (!m_object.equalsIgnoreCase("EVENT")) &&
                         (!m_object.equalsIgnoreCase("AGENTS")) &&
                         (!m_object.equalsIgnoreCase("SYSTEMS")) )
                    {
                        // ALL takes no key: any argument after it is ignored, and the key is
                        // forced empty.
                        if (m_object.equalsIgnoreCase("ALL"))
                        {
                            m_key      = new String();
                        }
                        else
                        {
                            exitMsg(strErrObj);
                            return;
                        }
                    }
                    else if (i < argLen)
                    {
                        // For EVENT, AGENTS or SYSTEMS the next argument, if there is one, becomes
                        // the key.
                        m_key    = args[i++];
                        dbgMsg("key: " + m_key);
                    }
                    else
                    {
                        // With no key given, an empty string is passed to createsyncclob.
                        m_key      = new String();
                    }
                }
                else
                {
                    // This is reached when a download has enough arguments overall but none left
                    // for the object, as in the DebugMode case above.
                    exitMsg(strErrObj02);

                    return;
                }
            }
        }
        else
        {
            // Too few arguments: usage is shown, the arguments are echoed in debug form, and the
            // count is reported before exiting.
            showUsage();
            if((argLen > 0) && args[0].equals("DebugMode"))
            {
                for (int ix=0; ix < argLen; ix++)
                {
                    prnMsg(strParam+ix+strColon+args[ix]);
                }
            }

            String s = strTotParam + argLen;

            exitMsg( s );
        } // end invalid selection

     } // getParameter


    /*=======================================================================
    * FUNCTION
    *   dbgMsg
    *
    * DESCRIPTION
    *   Print debug message if option is ON
    *
    * PARAMETERS
    *   msg : debug message to be printed if debug mode is ON.
    *
    */
    static void dbgMsg( String msg )
    {
        // Debug output reuses prnMsg, so it reaches both the console and the log.
        if ( m_dbg  )
	{
            prnMsg(msg);
	}

    } // dbgMsg


   /*==========================================================================
    * FUNCTION
    *   prnMsg
    *
    * DESCRIPTION
    *   Print message to the console and the log file.
    *
    * PARAMETERS
    *   msg : message to be printed out.
    *
    */
    static void prnMsg( String msg )
    {
        // Every message goes to standard output. The log copy carries the "WFXLoad: " prefix, and
        // the console copy does not.
        System.out.println(msg);
	if (logFile != null)
	{
            logFile.println(strStartStr + msg);
	}
    } // prnMsg


   /*=======================================================================
    * FUNCTION
    *   exitMsg
    *
    * DESCRIPTION
    *   Return to console if not return mode.
    *
    */
    static void exitMsg( String msg )
    {
        // The run is marked failed first, which is what return mode reports. In return mode the
        // message goes only to standard output and the method returns, so callers follow it with
        // return.
        m_errFound = true;
        System.out.println(msg);

	// In console mode the message is also logged, the log is closed and the JVM exits with status
	// 1.
	if( m_returnErr != true )
	{
            if (logFile != null)
            {
                logFile.println(strStartStr + msg);
	    	// Closing flushes the writer before System.exit ends the process.
	    	logFile.close();
            }
            System.exit(1);
	}
    } // exitMsg


   /*==============================================================
    *
    * FUNCTION
    *   warnMsg
    *
    * DESCRIPTION
    *   Print a warning for an object that already exists.
    *
    * PARAMETER
    *   objectType  - XML tag <WF_OBJECT>
    *   strBuffer   - Upload buffer
    *
    */
    static void warnMsg( String objectType, String strBuffer)
    {
        // The first NAME and SYSTEM_GUID values are taken by plain string search, not by an XML
        // parser. A missing tag leaves its value null, which prints as "null" in the warning.
        int nameBeg;
        int nameEnd;
        int nameBegLen;
        int sysGuidBeg;
        int sysGuidEnd;
        int sysGuidBegLen;
        // The angle brackets are stripped from the tag, so "<WF_AGENTS>" becomes "WF_AGENTS".
        String objType   = objectType.substring(1,objectType.length()-1);
        String name      = null;
        String systemGuid= null;
        
        //parse for items
        nameBeg     = strBuffer.indexOf(tagNameBeg);
        nameEnd     = strBuffer.indexOf(tagNameEnd);
        nameBegLen  = tagNameBeg.length();
        if((nameBeg != -1) && (nameEnd != -1))
        {
            // The text between the first opening and the first closing tag; for example,
            // <NAME>A1</NAME> gives A1.
            name = strBuffer.substring(nameBeg + nameBegLen, nameEnd);
        }
        
        sysGuidBeg  = strBuffer.indexOf(tagSysGuidBeg);
        sysGuidEnd  = strBuffer.indexOf(tagSysGuidEnd);
        sysGuidBegLen = tagSysGuidBeg.length();
        if((sysGuidBeg != -1) && (sysGuidEnd != -1))
        {
            systemGuid = strBuffer.substring(sysGuidBeg + sysGuidBegLen, sysGuidEnd);
        }
        
        // The warning is printed through prnMsg, so it appears in both outputs; doUpload counts it
        // separately.
        String putWarn   = strWarnMsg1 + objType + strWarnMsg2 + name
                                + strWarnMsg3 + systemGuid + strWarnMsg4;
                                
        prnMsg(putWarn);
    }

   /*=======================================================================
    * FUNCTION
    *   showUsage
    *
    * DESCRIPTION
    *   Display usage message
    *
    */
    static void showUsage()
    {
        // Both command forms are printed, followed by a blank line.
        prnMsg(strUsage1);
        prnMsg(strUsage2);
        prnMsg(strUsage3);
        prnMsg(strUsage4);
        prnMsg(strBlank);
    } // showUsage

   /*=======================================================================
    * FUNCTION
    *   doDownload
    *
    * DESCRIPTION
    *   Fetch the sync clob from the database and write each
    *   <WF_TABLE_DATA> block to the given file.
    *
    */
    static boolean doDownload(String filename, Connection con) throws Exception
    {
        // Calls createsyncclob(object, key, exact flag, OUT CLOB) once and copies every
        // <WF_TABLE_DATA>...</WF_TABLE_DATA> span to the file, between a header and the wrapper
        // tags. It returns true only after the whole file is written; a null CLOB or any exception
        // returns false.
        boolean check = false;
        int startPos  = 0;
        int endPos    = 0;
        // CLOB positions count from 1, so the first search starts at 1.
        int begPos    = 1;
        // The copied length adds this, so each span ends after its closing tag.
        int endTagLen = tagEnd.length();
        int curPos    = 0;
        OracleCallableStatement pstmt = null;
        BufferedWriter out = null;
        int isExactNum = 1;

        String sQuery =
            "{call WF_EVENT_SYNCHRONIZE_PKG.createsyncclob(?,?,?,?)}";

dbgMsg("Entered doDownload()");
dbgMsg("object: "+m_object);
dbgMsg("key: "+m_key);
dbgMsg("isExact: "+m_isExact);
// The procedure receives exactness as a number: 1 when the flag had e, otherwise 0.
isExactNum = (m_isExact) ? 1 : 0;
dbgMsg("isExactNum: "+isExactNum);

        try
        {
            pstmt = (OracleCallableStatement)con.prepareCall(sQuery);
            pstmt.setString(1, m_object);
            pstmt.setString(2, m_key);
            pstmt.setInt(3, isExactNum);
            // The fourth parameter is an OUT CLOB, and it must be registered before the call runs.
            pstmt.registerOutParameter(4, OracleTypes.CLOB);
            pstmt.executeUpdate();
dbgMsg("doDownload: executeUpdate");

            CLOB inClob = (CLOB)pstmt.getClob(4);
dbgMsg("doDownload: inClob handle is "+inClob);


            // A null CLOB returns false before the file is opened, so no output file is created or
            // truncated.
            if (inClob == null)
            {
                check = false;
                return check;
            }

            // The length is used only by the debug trace below.
            int clobLen = (int) inClob.length();

dbgMsg ("clobLen: "+clobLen);
dbgMsg ("Print Clob: "+inClob.getSubString(1L, clobLen));

            // The file is opened once, for the charset's writer or for the fallback below.
            FileOutputStream file = new FileOutputStream(filename);
            try
            {
                // OutputStreamWriter throws UnsupportedEncodingException for an unknown charset
                // name, which leads to the default-charset fallback below.
                out = new BufferedWriter(
                    new OutputStreamWriter(
                        file, m_charSet));
                // Any name other than exactly UTF8 clears m_isUTF8, so the header leaves out the
                // encoding declaration.
                if (!m_charSet.equals("UTF8"))
                {
                    prnMsg(strFileCharSet+m_charSet);
                    m_isUTF8 = false;
                }
            }
            catch( UnsupportedEncodingException o )
            {
                out = new BufferedWriter(new OutputStreamWriter(file));
                prnMsg(strFileNonUTF8);
                m_isUTF8 = false;
            }

            // position returns -1 when the text is absent. A CLOB with no blocks therefore
            // produces a file with only the header and the wrapper tags.
            startPos = (int) inClob.position(tagBegin, begPos);
            endPos   = (int) inClob.position(tagEnd, begPos);

            if (m_isUTF8)
            {
                out.write(xmlHead1);
            }
            else
            {
                out.write(xmlHead2);
            }
            out.newLine();
            out.newLine();
            out.write(tagBeginClob);
            out.newLine();

dbgMsg("begPos: "+startPos+" endPos: "+endPos);
            // For example, with startPos 40 and endPos 300, getSubString(40, 300+16-40) copies
            // positions 40 to 315, and the next search starts at 316.
            while ( (startPos != -1) && (endPos != -1))
            {
                String strBuffer = inClob.getSubString(
                    startPos, (endPos+endTagLen-startPos));

dbgMsg("************************");
dbgMsg("--"+strBuffer+"--");

                out.write(strBuffer);
                out.newLine();
                // The search moves past the closing tag, so each block is written once.
                curPos = endPos + endTagLen;
dbgMsg("*********************** curPos: "+curPos);
                begPos = curPos;
                startPos = (int) inClob.position(tagBegin, begPos);
                endPos   = (int) inClob.position(tagEnd, begPos);
dbgMsg("begPos: "+startPos+" endPos: "+endPos);
            }

            // Closing the writer also closes the file stream below it.
            out.write(tagEndClob);
            out.flush();
            out.close();
            pstmt.close();

        }// end try
        catch(SQLException SE)
        {
            // Each catch closes whatever was opened and returns false. The file may already hold
            // partial output.
            if (pstmt != null)
            {
                pstmt.close();
            }

            if (out != null)
            {
                out.close();
            }

            String s = strExSQL + strEx + strExDown;
            prnMsg(s+SE.getMessage());
            return check;

        } // end catch
        catch(IOException IOE)
        {
            if (pstmt != null)
            {
                pstmt.close();
            }

            if (out != null)
            {
                out.close();
            }

            String s = strExIO + strEx + strExDown;
            prnMsg(s+IOE.getMessage());
            return check;
        }
        catch(Exception e)
        {
            if (pstmt != null)
            {
                pstmt.close();
            }

            if (out != null)
            {
                out.close();
            }

            String s = strEx + strExDown;
            prnMsg(s+e.getMessage());
            return check;
        }

        // True is reached only when the write loop finished without an exception.
        prnMsg( strDownloadOk );
        check = true;

        return check;
    }

   /*=======================================================================
    * FUNCTION
    *   doUploadObject
    *
    * DESCRIPTION
    *   Upload one object buffer.
    *
    * RETURN VALUE
    *   0  - upload success
    *   1  - agent already exists, not uploaded (warning)
    *   2  - unsuccessful upload
    *
    */
    static int doUploadObject(OracleCallableStatement pstmt, String objectName,
               String buffer) throws Exception
    {
        // Binds the object tag and block text to the prepared uploadobject call and runs it. The
        // same statement is reused for every block, so both parameters are set again on each call.
        int retValue = 0;
dbgMsg("Entered doUploadObject()");
        try
        {
            pstmt.setString (1, objectName);
            pstmt.setString (2, buffer);
            pstmt.executeUpdate();
        }
        //Catch SQL error
        catch( SQLException SE )
        {
            // ------------------------------------------------------------
            // A duplicate agent only gives a warning
            // ------------------------------------------------------------
            String s = SE.getMessage();

            // ORA-00001 is the unique-constraint error. Only for agents is it a warning; a
            // duplicate of any other object type counts as a failure.
            if ((s.indexOf("ORA-00001") != -1) &&
                (objectName.equals(tagAgent)))
            {
                dbgMsg("Warning: "+s);
                retValue = 1;

            }
            else
            {
                s = strExSQL + strEx + strExUp + s;
                prnMsg(s);
                retValue = 2;
            }
        } // end catch
        catch(Exception e)
        {
            // Any non-SQL exception is also reported as a failure with code 2.
            String s = strEx + strExUp + e.getMessage();
            prnMsg(s);
            retValue = 2;
        }

        return retValue;
    }

   /*=======================================================================
    * FUNCTION
    *   doUpload
    *
    * DESCRIPTION
    *   Read the given file and upload each <WF_TABLE_DATA> block.
    *
    */
    static boolean doUpload(String filename, Connection con) throws Exception
    {
        // Reads the file line by line, using buffer as the state: null means outside a block, and
        // non-null means a block is being collected. Each finished block goes to uploadobject with
        // the tag that getObjectType finds. It returns true only when every block either loaded or
        // was a duplicate agent, and no block was left open.
        BufferedReader inFile = null;
        String lineBuffer     = null;
        String buffer         = null;
        InputStreamReader fis = null;
        InputStreamReader io  = null;
        String strCall = "{call WF_EVENT_SYNCHRONIZE_PKG.uploadobject(?,?)}";
        OracleCallableStatement pstmtOracle = null;
        // lineNum is advanced at the bottom of the loop, so messages name the current line;
        // beginNum holds the first line of the open block.
        int lineNum       = 1;
        int beginNum      = 1;
        String objectType = null;
        int retValue;
        String s;
        int nLoaded   = 0;
        int nWarning  = 0;

dbgMsg("Entered doUpload()");
       try
        {
            File f      = new File(filename);
            // A missing file gives false, which callProcedure reports as strErrUpload.
            if (!f.exists())
            {
                s = strFile + filename +strNotFound;
                prnMsg(s);
                return false;
            }
            //***********************************************************
            //read using m_charSet, fall back to the default reader
            //if the charset is not supported
            //************************************************************
            FileInputStream file = new FileInputStream(filename);
            try
            {
               // The reader must use the same charset the download wrote with. An unsupported name
               // falls back to the platform default below, on the same open file.
               io = new InputStreamReader(
                     file, m_charSet);
               inFile = new BufferedReader(io);
               if (!m_charSet.equals("UTF8"))
               {
                   prnMsg(strFileCharSetRead+m_charSet);
               }
            }
            catch( UnsupportedEncodingException o )
            {
               fis = new InputStreamReader(file);
               inFile = new BufferedReader(fis);
               prnMsg(strFileNonUTF8);
            }

dbgMsg("Prepare upload query");
            // The statement is prepared once before the loop and reused for each block.
            pstmtOracle = (OracleCallableStatement)con.prepareCall(strCall);
            while ((lineBuffer = inFile.readLine()) != null)
            {
                //check if charSet parameter is 8859_6, then translate to proper Arabic Numerics
                if ("8859_6".equals(m_charSet))
                {
                    //use wfutil and pass in string and return translated string
                    lineBuffer = WFUtil.fixArabicNumericsfor8859_6(lineBuffer);
                }

                // This is checked before the block logic, so nothing after the wrapper's closing
                // tag is read. A block still open at this point is caught after the loop.
                if (lineBuffer.indexOf(tagEndClob) != -1)
                {
                    s = "Last line: "+lineNum+" lineBuffer: "+lineBuffer;
                    dbgMsg(s);
                    break;
                }

                // A begin tag opens a block only when none is open; a second begin tag inside a
                // block is just appended.
                if ((buffer == null) && (lineBuffer.indexOf(tagBegin) != -1))
                {
                    s = "Re-initialize tmpBuffer @ line "+lineNum+
                        " lineBuffer " + lineBuffer;
                    dbgMsg(s);
                    // The begin line is appended below, where it is checked for the end tag too.
                    buffer = "";
                    beginNum = lineNum;
                }

                if (buffer != null)
                {
                    // Only completely empty lines are dropped, while lines of spaces are kept in
                    // the block.
                    if (lineBuffer.equals(""))
                    {
                        s = "Line: "+lineNum+" is null, skip";
                        dbgMsg(s);
                    }
                    else
                    {
                        s = "Appended line: "+lineNum;
                        dbgMsg(s);

                        //append to clob variable to upload
                        buffer = buffer + lineBuffer + "\n";
                    }

                    // Here the buffer holds every non-empty line from the begin line through this
                    // one, each ending in a newline.
                    if (lineBuffer.indexOf(tagEnd) != -1)
                    {
                        //----------------------
                        // uploadobject
                        //----------------------
                        if ((objectType = getObjectType(buffer)) == null)
                        {
                            // A block with none of the six object tags stops the upload, and
                            // callProcedure then skips its commit.
                            s = strInvObj + lineNum;
                            prnMsg(s);

                            if (fis != null)
                            {
                                fis.close();
                            }
                            if (io != null)
                            {
                                io.close();
                            }

                            return false;
                        }

                        s = "Line " + beginNum + " to " + lineNum +
                            " is extracted";
                        dbgMsg(s);
                        s = "Object Type: "+objectType+" has buffer:";
                        dbgMsg(s);
                        dbgMsg(buffer);

                        retValue = doUploadObject(pstmtOracle,
                            objectType, buffer);

                        // Code 0 means the block loaded; the buffer goes back to null to wait for
                        // the next begin tag.
                        if (retValue == 0)
                        {
                            nLoaded++;           //inc counter
                            dbgMsg("Reset buffer: ");
                            dbgMsg(buffer);
                            buffer = null;       //reset buffer
                        }
                        else if (retValue == 1)
                        {
                            // A duplicate agent is counted and reported but does not stop the
                            // upload.
                            nWarning++;
                            warnMsg(objectType, buffer);

                            s = "Line " + beginNum + " to " + lineNum +
                                " does not get uploaded due to warning";
                            dbgMsg(s);
                            dbgMsg("Reset buffer: ");
                            dbgMsg(buffer);
                            buffer = null;       //reset buffer
                        }
                        else
                        {
                            if (fis != null)
                            {
                                fis.close();
                            }
                            if (io != null)
                            {
                                io.close();
                            }

                            s = strUpload + beginNum + strAnd + lineNum;
                            prnMsg(s);

                            return false;
                        }
                    }
                }
                else if (lineBuffer.indexOf(tagEnd) != -1)
                {
                    //*****************************************
                    // Having </WF_TABLE_DATA> before <WF_TABLE_DATA>
                    // is invalid.
                    //*****************************************
                    s = tagEnd + strEncounter + tagBegin +
                        strAtLine + lineNum;
                    // A closing tag seen while no block is open is treated as a malformed file.
                    prnMsg(s);
                    if (fis != null)
                    {
                        fis.close();
                    }
                    if (io != null)
                    {
                        io.close();
                    }

                    return false;
                }
                else
                {
                    // Lines outside any block, such as the XML header and the wrapper's begin tag,
                    // are ignored.
                    s = "Skip line " + lineNum + " buffer " + lineBuffer;
                    dbgMsg(s);
                }

                lineNum++;
            }

dbgMsg("Done reading, close handlers");

            if (pstmtOracle != null)
            {
                pstmtOracle.close();
            }
            if (fis != null)
            {
                fis.close();
            }
            if (io != null)
            {
                io.close();
            }
            // A block still open at end of file or at the wrapper's closing tag means the file
            // ended early. The result is false, so no commit follows.
            if (buffer != null)
	    {
    	    	prnMsg(strErrTerm);
    	    	return false;
	    }

            // The message matches the count: none, one, or n objects.
            switch(nLoaded)
            {
                case 0:
                    prnMsg(strObj0);
                    break;
                case 1:
                    prnMsg(strObj1);
                    break;
                default:
                    prnMsg(strObj2a+nLoaded+strObj2b);
            }

            // Nothing is printed when there were no warnings.
            switch(nWarning)
            {
                case 0:
                    break;
                case 1:
                    prnMsg(strWarn1);
                    break;
                default:
                    prnMsg(strWarn2a+nWarning+strWarn2b);
            }
        } //end try
        catch(IOException IOE)
        {
            if (pstmtOracle != null)
            {
                pstmtOracle.close();
            }
            if (fis != null)
            {
                fis.close();
            }
            if (io != null)
            {
                io.close();
            }

            s = strExIO+strEx+strExUp+IOE.getMessage();
            prnMsg(s);

            return false;
        }
        catch(Exception e)
        {
            if (pstmtOracle != null)
            {
                pstmtOracle.close();
            }
            if (fis != null)
            {
                fis.close();
            }
            if (io != null)
            {
                io.close();
            }

            s = strEx+strExUp+e.getMessage();
            prnMsg(s);

            return false;
        }

        // This is reached only when every block succeeded or gave a warning and no block was left
        // open.
        prnMsg(strUploadOk);

        return true;
    }

   /*=======================================================================
    * FUNCTION
    *   callProcedure
    *
    * DESCRIPTION
    *   Set the session language, run the download or upload and commit.
    *
    */
    static void callProcedure(WFContext ctx, boolean isDownload,
        String filename ) throws Exception
    {
        // Turns autocommit off, sets the session language, runs the transfer, and commits only if
        // the transfer returned true. Every failure path releases the connection through the
        // context before calling exitMsg.
        try
        {
            Connection aConn = ctx.getDB().getConnection() ;
            // The commit statement is prepared up front and executed only after a successful
            // transfer.
            PreparedStatement pstmt = aConn.prepareStatement( "commit" ) ;
            String sQuery =
                "{call WF_EVENT_SYNCHRONIZE_PKG.uploadsyncclob(?)}";
            boolean check = false;

            // With autocommit off, the changes made by uploadobject stay uncommitted until the
            // commit statement below runs.
            aConn.setAutoCommit(false);

            //----------------------
            // Setting up language
            //----------------------
            setLanguage(aConn, m_lang);

            //----------------------
            // Download or Upload
            //----------------------

            if ( isDownload )
            {
                // doDownload and doUpload print their own details and return false; this method
                // adds the generic failure message.
                check = doDownload(filename, aConn);
                if (!check)
                {
                    // The connection is released before exitMsg, because in console mode exitMsg
                    // ends the JVM and does not return.
                    ctx.releaseJDBCConnection();
                    exitMsg(strErrDownload);
                    return;
                }
            }
            else
            {
                check = doUpload(filename, aConn);
                if (!check)
                {
                   ctx.releaseJDBCConnection();
                    exitMsg(strErrUpload);
                    return;
                }
            }
            // Executing the prepared commit makes the upload's changes permanent. It also runs
            // after a download.
            pstmt.executeUpdate();

            // ========================================================
            // Close DB handles
            // ========================================================
            pstmt.close();
            aConn.close();
        } // end try catch

        catch( SQLException SE )
        {
            // SQL errors from the setup steps or from the commit are reported here.
            ctx.releaseJDBCConnection();
            exitMsg(strExSQL+"Exception encountered: "+SE.getMessage());

            return;
        } // end catch

        catch(Exception e)
        {
            ctx.releaseJDBCConnection();
            exitMsg(strEx+"during callProcedure: "+e.getMessage());

            return;
        } // end catch
    }


    /*=========================================================================
    * FUNCTION
    *   setLanguage
    *
    * DESCRIPTION
    *   Set language.
    *
    */
    public static void setLanguage( Connection           aConn,
                                    String               language)
                                    throws SQLException,
                                           IOException,
                                           Exception
    {
        // quotes are doubled so the value stays a single literal
        String sQuery = "alter session set NLS_LANGUAGE = '"
                        + (language == null ? null : language.replace("'", "''")) + "'" ;
        // Runs ALTER SESSION on this connection, so later calls in the same session use that NLS
        // language. For example, BRAZILIAN PORTUGUESE becomes NLS_LANGUAGE = 'BRAZILIAN
        // PORTUGUESE'.
        Statement stmt = aConn.createStatement() ;

        stmt.execute(sQuery) ;
        stmt.close() ;

        // The log shows the NLS name that was applied, not the short code.
        dbgMsg("Language set to " + language);
    } // setLanguage



    /*=========================================================================
    * FUNCTION
    *   translateLang
    *
    * DESCRIPTION
    *   Translate language code to dbadmin language
    *
    */
    static String translateLang(String lang)
    {
        // Maps a short code, matched as a whole word and in any case, to an NLS language name;
        // "PTB" and "ptb" both give BRAZILIAN PORTUGUESE. Whole matching keeps short codes apart
        // from longer ones, so "d" is GERMAN and "din" is GERMAN DIN.
        String qCode = lang.toLowerCase();

        if (qCode.equals("us"))
        {
            return "AMERICAN";
        }
        else if (qCode.equals("ar"))
        {
            return "ARABIC";
        }
        else if (qCode.equals("bn"))
        {
            return "BENGALI";
        }
        else if (qCode.equals("ptb"))
        {
            return "BRAZILIAN PORTUGUESE";
        }
        else if (qCode.equals("bg"))
        {
            return "BULGARIAN";
        }
        else if (qCode.equals("frc"))
        {
            return "CANADIAN FRENCH";
        }
        else if (qCode.equals("ca"))
        {
            return "CATALAN";
        }
        else if (qCode.equals("hr"))
        {
            return "CROATIAN";
        }
        else if (qCode.equals("cs"))
        {
            return "CZECH";
        }
        else if (qCode.equals("dk"))
        {
            return "DANISH";
        }
        else if (qCode.equals("nl"))
        {
            return "DUTCH";
        }
        else if (qCode.equals("eg"))
        {
            return "EGYPTIAN";
        }
        else if (qCode.equals("gb"))
        {
            return "ENGLISH";
        }
        else if (qCode.equals("et"))
        {
            return "ESTONIAN";
        }
        else if (qCode.equals("sf"))
        {
            return "FINNISH";
        }
        else if (qCode.equals("f"))
        {
            return "FRENCH";
        }
        else if (qCode.equals("din"))
        {
            return "GERMAN DIN";
        }
        else if (qCode.equals("d"))
        {
            return "GERMAN";
        }
        else if (qCode.equals("el"))
        {
            return "GREEK";
        }
        else if (qCode.equals("iw"))
        {
            return "HEBREW";
        }
        else if (qCode.equals("hi"))
        {
            return "HINDI";
        }
        else if (qCode.equals("hu"))
        {
            return "HUNGARIAN";
        }
        else if (qCode.equals("is"))
        {
            return "ICELANDIC";
        }
        else if (qCode.equals("in"))
        {
            return "INDONESIAN";
        }
        else if (qCode.equals("i"))
        {
            return "ITALIAN";
        }
        else if (qCode.equals("ja"))
        {
            return "JAPANESE";
        }
        else if (qCode.equals("ko"))
        {
            return "KOREAN";
        }
        else if (qCode.equals("esa"))
        {
            return "LATIN AMERICAN SPANISH";
        }
        else if (qCode.equals("lv"))
        {
            return "LATVIAN";
        }
        else if (qCode.equals("lt"))
        {
            return "LITHUANIAN";
        }
        else if (qCode.equals("ms"))
        {
            return "MALAY";
        }
        else if (qCode.equals("esm"))
        {
            return "MEXICAN SPANISH";
        }
        else if (qCode.equals("n"))
        {
            return "NORWEGIAN";
        }
        else if (qCode.equals("pl"))
        {
            return "POLISH";
        }
        else if (qCode.equals("pt"))
        {
            return "PORTUGUESE";
        }
        else if (qCode.equals("ro"))
        {
            return "ROMANIAN";
        }
        else if (qCode.equals("ru"))
        {
            return "RUSSIAN";
        }
        else if (qCode.equals("zhs"))
        {
            return "SIMPLIFIED CHINESE";
        }
        else if (qCode.equals("sk"))
        {
            return "SLOVAK";
        }
        else if (qCode.equals("sl"))
        {
            return "SLOVENIAN";
        }
        else if (qCode.equals("e"))
        {
            return "SPANISH";
        }
        else if (qCode.equals("s"))
        {
            return "SWEDISH";
        }
        else if (qCode.equals("ta"))
        {
            return "TAMIL";
        }
        else if (qCode.equals("th"))
        {
            return "THAI";
        }
        else if (qCode.equals("zht"))
        {
            return "TRADITIONAL CHINESE";
        }
        else if (qCode.equals("tr"))
        {
            return "TURKISH";
        }
        else if (qCode.equals("uk"))
        {
            return "UKRAINIAN";
        }
        else if (qCode.equals("vn"))
        {
            return "VIETNAMESE";
        }
        else
        {
            // getParameter checks for this sentinel and stops the run.
            return "INVALID";
        }
    }

    /*=========================================================================
    * FUNCTION
    *   getObjectType
    *
    * DESCRIPTION
    *   Return the object tag found in the uploaded buffer,
    *   or null if there is none.
    *
    */
    public static String getObjectType( String xml)
    {
        // The tags are tested in a fixed order and the first one found wins. Because each tag
        // includes its closing bracket, <WF_AGENTS> is not found inside <WF_AGENT_GROUPS>. The
        // constant itself is returned, so doUploadObject can compare it with tagAgent using
        // equals.
        if ( xml.indexOf(tagSystem) != -1 )
        {
            return tagSystem;
        }
        else if ( xml.indexOf(tagAgent) != -1 )
        {
            return tagAgent;
        }
        else if ( xml.indexOf(tagAgentGroup) != -1 )
        {
            return tagAgentGroup;
        }
        else if ( xml.indexOf(tagEvent) != -1 )
        {
            return tagEvent;
        }
        else if ( xml.indexOf(tagEventGroup) != -1 )
        {
            return tagEventGroup;
        }
        else if ( xml.indexOf(tagEventSub) != -1 )
        {
            return tagEventSub;
        }
        else
        {
            // A null result makes doUpload stop with strInvObj.
            return null;
        }
    }

} // WFXLoad




// End of WFXLoad.java
