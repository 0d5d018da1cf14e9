/*
 * Provides the XML helpers behind the workflow activities: XPath lookup of one node value, XSLT
 * transformation of an event's XML, and storing a result document into another event's CLOB. Input
 * documents are read from CLOB character streams and parsed with an entity resolver that returns
 * empty input. Stylesheet locations may be URLs or file paths, and createURL converts file paths
 * into file URLs. Database and parsing failures are rethrown as WFException with message codes
 * tied to ctx.
 */
package oracle.apps.fnd.wf;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.apps.fnd.common.VersionInfo;
import oracle.jdbc.driver.OracleCallableStatement;
import oracle.jdbc.driver.OraclePreparedStatement;
import oracle.jdbc.driver.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sql.ROWID;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class WFXML
{


  // Static Strings
    public static final String RCS_ID="$Header: WFXML.java 26.9 2001/08/10 23:20:53 jdoe noship $";
    /**
     * This runs once when the class initializes, so loading the class registers its header string
     * under "oracle.apps.fnd.wf".
     */
    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");


  /**
   * Stores newData as newEvent's data. A PL/SQL call returns the ROWID of the target attribute
   * row, that row is locked and read, and newData is written into the CLOB of the WFEvent it
   * holds. A missing connection, a missing row or any SQLException ends in a WFException.
   */
  static public void applyTransformation(WFContext ctx, String itemType,
                                  String itemKey, String event, String newEvent,
                                  StringBuffer newData)
      throws IOException, WFException
  {
    Connection con = null;
    OracleCallableStatement sqlc = null;
    OraclePreparedStatement select = null;
    OracleResultSet rset = null;
    ctx.getWFErrorStack();

    // Parameter 1 is the function's ROWID result, and parameters 2 to 5 are the item type, item
    // key, source event and destination event.
    String callStr = "Begin ? :=  Wfj_Queue.ApplyTransformation(?,?,?,?); End;";

    try
    {

      con = ctx.getDB().getConnection();
      if(con != null) 
      {
        sqlc =(OracleCallableStatement) con.prepareCall(callStr);
        sqlc.registerOutParameter(1, oracle.jdbc.driver.OracleTypes.ROWID);
        sqlc.setString(2, itemType);
        sqlc.setString(3, itemKey);
        sqlc.setString(4, event);
        sqlc.setString(5, newEvent);
        sqlc.execute();
        ROWID rowID = sqlc.getROWID(1);
        // FOR UPDATE locks the row so that its CLOB locator can be written below.
        select = 
          (OracleCallableStatement) con.prepareCall("select EVENT_VALUE " +
                    "  from WF_ITEM_ATTRIBUTE_VALUES" +
                    "  where ROWID = ? " +
                    " FOR UPDATE ");
        select.setROWID(1,rowID);
        rset = (OracleResultSet)select.executeQuery();
        if (rset.next()) {
           WFEvent newWfE;
           // EVENT_VALUE is an object column, mapped to WFEvent through its factory, and its event
           // data is a CLOB that is written in place.
           newWfE = (WFEvent) rset.getCustomDatum(1, WFEvent._WFEventFactory);
           CLOB clob = newWfE.getEventData();
           Writer writer = clob.getCharacterOutputStream();
           writer.write(newData.toString());
           writer.flush();
           writer.close();
         } else {
          System.out.println("No event could be found");
          throw new WFException(ctx,"WF_NO_DESTINATION_EVENT");
         }
       } else {
          throw (new WFException(ctx, "WF_NO_JDBC_CONNECTION"));
       }
    } catch( SQLException e) {
      WFException err = new WFException(ctx, "WF_SQL_ERROR");
      err.addToken("MESSAGE", e.getMessage());
      throw err;
    } finally {
      // Only the two statements are closed here, while the connection stays with ctx's database
      // object.
      WFDB.close(sqlc);
      WFDB.close(select);
    }

  }

  /**
   * Runs the stylesheet at a URL or file path over the XML in xml_doc and returns the output text.
   * A null or empty CLOB, or a null stylesheet, fails before any parsing.
   */
  public StringBuffer transform(WFContext ctx, CLOB xml_doc, String stylesheet)
         throws WFException
  {
    Reader reader = null;
    StringWriter sw = new StringWriter();
    // And validate the input, make sure nothing null
    try
    {
      if(xml_doc == null || xml_doc.length() == 0)
      {
          throw (new WFException(ctx, "WF_NULL_XMLDOC"));
      }
      if(stylesheet ==  null)
      {
         throw (new WFException(ctx, "WF_NULL_XPATH"));
      }
    } catch (SQLException e1) {
      throw (new WFException(ctx, e1.getMessage()));
    }
    try
    {
      reader = xml_doc.getCharacterStream();

      // Process XML input
      XMLDocument xmlDoc;
      // The parser is reused, so the stylesheet document must be taken before the input is parsed,
      // because getDocument returns the latest parse.
      DOMParser domParser = new DOMParser();
      domParser.setPreserveWhitespace(true); 
      URL styleURL = createURL(ctx, stylesheet);
      domParser.parse(styleURL);
      XMLDocument xslDoc = domParser.getDocument();

      // This is set after the stylesheet parse, so only the input document's external entities
      // resolve to empty text.
      domParser.setEntityResolver(emptyEntityResolver());
      domParser.parse(reader);
      xmlDoc = domParser.getDocument();
      // Now do the transformation
      XSLStylesheet xsl = new XSLStylesheet(xslDoc,  styleURL);
      XSLProcessor xslProcessor = new XSLProcessor();
      xslProcessor.showWarnings(true);
      xslProcessor.setErrorStream(System.err);
      // The PrintWriter autoflushes into sw, whose buffer is the return value.
      xslProcessor.processXSL(xsl, xmlDoc, new PrintWriter(sw,true));
       }
        catch(MalformedURLException e)
        {
          System.out.println(e.getMessage());
          WFException err = new WFException(ctx, "WF_MALFORMED_URL");
          err.addToken("MESSAGE", e.getMessage());
          throw err;
        }
        catch(Exception e)
        {
          WFException err = new WFException(ctx, "WF_TRANSFORM_ERR");
          err.addToken("MESSAGE", e.getMessage());
          throw err;
        }
        finally
        {
          WFDB.close(reader);
        }

    return sw.getBuffer();
  }

  /**
   * Evaluates tag as an XPath expression on the XML in xml_doc and returns the string value of the
   * first matching node, or null when nothing matches.
   */
  public StringBuffer getNodeValue(WFContext ctx, CLOB xml_doc, String tag)
          throws WFException
  {
    StringBuffer nodeValue = null;
    Reader reader = null;
    // And validate the input, make sure nothing null
    try
    {
      if(xml_doc == null || xml_doc.length() == 0)
      {
        throw (new WFException(ctx, "WF_NULL_XMLDOC"));
      }
      if(tag ==  null)
      {
        throw (new WFException(ctx, "WF_NULL_XPATH"));
      }
    } catch (SQLException e1) {
      WFException err = new WFException(ctx, "WF_PLSQL_ERR");
      err.addToken("MESSAGE", e1.getMessage());
      throw err;
    }

    try
    {
      reader = xml_doc.getCharacterStream();
      // Process XML input
      XMLDocument doc;
      DOMParser dfactory = new DOMParser();
      dfactory.setValidationMode(false);
      dfactory.setEntityResolver(emptyEntityResolver());
      // Parse the document
      dfactory.parse(reader);
      doc = dfactory.getDocument();

      // Select the node belonging to tag, could be multiple nodes
      NodeList nodes = doc.selectNodes(tag);
      if(nodes.getLength() > 0)
      {
        // The first match must be an element, because any other node type fails this cast and ends
        // in the catch below.
        XMLElement node = (XMLElement)nodes.item(0);
        nodeValue = new StringBuffer(node.valueOf("."));
       }

    } catch (Exception e) {
        WFException err = new WFException(ctx, "WF_XML_EXCEPTION");
        err.addToken("MESSAGE", e.getMessage());
        throw(new WFException(ctx, e.getMessage()));
   } finally {
        WFDB.close(reader);
   }

    return nodeValue;
  }


  /**
   * Every external entity reference resolves to an empty document, so nothing that the input names
   * is fetched.
   */
  private static EntityResolver emptyEntityResolver()
  {
    return new EntityResolver()
    {
      public InputSource resolveEntity(String publicId, String systemId)
      {
        return new InputSource(new StringReader(""));
      }
    };
  }

  static URL createURL (WFContext ctx, String path)
         throws MalformedURLException
  {
    ctx.getWFErrorStack();
    URL url;
    try
    {
      url = new URL(path); // Try the path as a URL first
    }
    catch (MalformedURLException e)
    {
      // Fall back to treating the path as a local file
      File file = new File(path);
      try
      {
        String filePath = file.getAbsolutePath();
        String fs = System.getProperty("file.separator");
        if (fs.length() == 1)
        {
          char sep = fs.charAt(0);
          if (sep != '/')
          {
            filePath = filePath.replace(sep, '/');
          }
          if (filePath.charAt(0) != '/')
            filePath = '/' + filePath;
        }
        filePath = "file://" + filePath;
        url = new URL(filePath);
      }
      catch (MalformedURLException e2)
      {
        // The caller gets the path it passed in, not the rewritten file URL.
        throw new MalformedURLException(path);
      }
    }
    return url;
  }

}
