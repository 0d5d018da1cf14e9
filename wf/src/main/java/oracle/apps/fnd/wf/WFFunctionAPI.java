package oracle.apps.fnd.wf;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Hashtable;

import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.wf.engine.EngineAPI;
import oracle.jdbc.driver.OracleCallableStatement;
import oracle.sql.CLOB;

/**
 * Contains the function interface for all workflow function classes
 */

public abstract class WFFunctionAPI
{
  // RCS Identifier in case one is desired
  public static final String RCS_ID = 
    "$Header: WFFunctionAPI.java 26.7 2001/01/03 17:54:29 jdoe noship $";
  public static final boolean RCS_ID_RECORDED = 
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");

  // data fields required for all activity function classes
  protected String itemType;
  protected String itemKey;
  protected BigDecimal actID;
  protected String funcMode;
  protected String resultOut;
  
  protected Hashtable activityAttributes;
  protected Hashtable itemAttributes;
  protected boolean itemAttrsLoaded = false;
  
  /**
   * Every string field starts empty and actID starts at zero, so a function whose setters are
   * never called sees "" rather than null.
   */
  public WFFunctionAPI()
  {
    // initialize important data objects
    itemType = new String();
    itemKey = new String();
    actID = new BigDecimal(0.0);
    funcMode = new String();
    resultOut = new String();
  }
  
  // set the input params based upon the incoming payload
  public void itemType(String itemType)
  {
    this.itemType = itemType;
  }

  public void itemKey(String itemKey)
  {
    this.itemKey = itemKey;
  }
  
  public void actID(BigDecimal actID)
  {
    this.actID = actID;
  }

  public void funcMode(String funcMode)
  {
    this.funcMode = funcMode;
  }
  
  public String getResultOut()
  {
    return resultOut;
  }
  
  // loads the item attributes into a Hashtable
  public void loadItemAttributes(WFContext context)
    throws SQLException
  {
    // Replaces any earlier table. Columns are read as 0 name, 1 type and 2 value. A null value is
    // stored as "", and a repeated name keeps the last row.
    itemAttributes = new Hashtable();
    
    WFTwoDDataSource table = EngineAPI.getItemAttributes(context, itemType, itemKey); 
    
    WFAttribute a;
    String aName;
    String aType;
    String aVal;
    
    String valType = "";  // not needed for items

    for(int r = 0; r < table.getRowCount(); ++r)
    {
        aName = (String) table.getData(0, r);
        aType = (String) table.getData(1, r);
        aVal = (String) table.getData(2, r);
        
        if (aVal == null)
            aVal = "";

        a = new WFAttribute(aName, aType, aVal, valType);
        
        itemAttributes.put(aName, a);
    }    
    
    // Set only after every row is stored, so a SQLException leaves the flag unchanged and
    // getActivityAttr(context, ...) loads again on its next indirect lookup.
    itemAttrsLoaded = true;
  }
  
  // loads the activity attributes into a Hashtable
  public void loadActivityAttributes(WFContext context, String itemType, 
    String itemKey, BigDecimal actID)
    throws SQLException
  {
    // Same column layout as the item table, plus column 3 holding the value type. "ITEMATTR" there
    // means the value holds the name of an item attribute.
    activityAttributes = new Hashtable();
    
    WFTwoDDataSource table = EngineAPI.getActivityAttributes(context, itemType, 
      itemKey, actID); 
    
    WFAttribute a;
    String aName;
    String aType;
    String aVal;
    String valType;

    for(int r = 0; r < table.getRowCount(); ++r)
    {
        aName = (String) table.getData(0, r);
        aType = (String) table.getData(1, r);
        aVal = (String) table.getData(2, r);
        
        if (aVal == null)
            aVal = "";

        valType = (String) table.getData(3, r);
        
        a = new WFAttribute(aName, aType, aVal, valType);
        
        activityAttributes.put(aName, a);

        System.out.println("   GET " + a.toString());
    }    
  }
  
  public WFAttribute getActivityAttr(String aName)
  {
    // grab the attribute without resolving indirect attributes
    return (WFAttribute) activityAttributes.get(aName);
  }
  
  // given an activity attribute name, this function returns the attribute,
  // resolving IndirectAttribute types if necessary
  public WFAttribute getActivityAttr(WFContext context, String aName)
    throws SQLException
  {
    // A name missing from the activity table leaves a null below, and the getValueType call then
    // throws NullPointerException. Indirection is followed one level only, and the result is null
    // when the named item attribute does not exist.
    WFAttribute a = (WFAttribute) activityAttributes.get(aName);
    WFAttribute ret;
    
    // if the value type is indirect then look through the item to find
    // the name of the attribute specified as the value type itself
    if (a.getValueType().equals("ITEMATTR"))
    {
      // load item attributes if they haven't been loaded yet
      if (!itemAttrsLoaded)
      {
        loadItemAttributes(context);
      }

      ret = getItemAttr((String) a.getValue());  // name of indirect item attribute
    }
    else
    {
      ret = a;
    }
    
    return ret;
  }
  
  public WFAttribute getItemAttr(String aName)
  {
    return (WFAttribute) itemAttributes.get(aName);
  }
  
  /**
   * Requires loadItemAttributes to have run first. A name absent from the item table is ignored
   * without error. The local table is updated before the engine call, so it keeps the new value
   * even when that call fails.
   */
  public void setItemAttrValue(WFContext context, WFAttribute aPut)
    throws NumberFormatException, WFException
  {
    String aName = aPut.getName();
    
    // only put to the item attributes if it exists already
    if (itemAttributes.containsKey(aName))
    {
      itemAttributes.put(aName, aPut);
      
      String aType = aPut.getType();
      
      if(aType.equals("NUMBER")) 
      {
        // parse the number in the value string and process using Java format
        // number stuff before setting it
        
        NumberFormat fmt = NumberFormat.getNumberInstance();
        
        try 
        {
          // The parse uses the default locale and reads only a leading number. With a US locale,
          // "1,234.5" gives 1234.5 and "12abc" gives 12.
          Number num = fmt.parse((String) aPut.getValue());
          
          EngineAPI.setItemAttrNumber(context, itemType, itemKey, aName, new BigDecimal(num.toString()));
        }
        catch (ParseException pe)
        {
          System.out.println(pe.getMessage());
          
          // Rethrown as an unchecked exception; a rejected date below uses the same exception
          // type.
          throw new NumberFormatException(pe.getMessage());
        }
      } 
      else if(aType.equals("DATE")) 
      {
        boolean bRet = 
          EngineAPI.setItemAttrDate(context, itemType, itemKey, aName, (String)aPut.getValue());
          
        if (!bRet)
        {
          throw new NumberFormatException("Unable to convert date format");
        }
      } 
      else if(aType.equals("DOCUMENT")) 
      {
        boolean bRet = 
          EngineAPI.setItemAttrDocument(context, itemType, itemKey, aName, (String)aPut.getValue());
          
        if (!bRet)
        {
          WFException ex = new WFException(context, "WF_SETDOCATTR_ERR");
          
          ex.addToken("ATTRNAME", aName);
          
          throw ex;
        }
      }
      else  // all other types are set as text
      {
        boolean bRet = 
          EngineAPI.setItemAttrText(context, itemType, itemKey, aName, (String)aPut.getValue());
          
        if (!bRet)
        {
          WFException ex = new WFException(context, "WF_SETTEXTATTR_ERR");
          
          ex.addToken("ATTRNAME", aName);
          
          throw ex;
        }
      }

      System.out.println("   PUT " + aPut.toString());
    }
  }
  
  public void initialize(WFContext context, WFPayLoad payLoad)
    throws SQLException
  {
    // These fields must be set before the activity load below, which reads them. The mode is
    // always "RUN" here.
    itemType(payLoad.getItemType());
    itemKey(payLoad.getItemKey());
    actID(payLoad.getActID());
    funcMode("RUN");
    
    // load all activity attributes into the Hash of Attributes
    loadActivityAttributes(context, itemType, itemKey, actID);
  }

  // this function should be overridden in subclasses
  public abstract boolean execute(WFContext context);

  public void getResult(WFPayLoad payLoad)
  {
    // The parameter list is always returned empty.
    payLoad.result(resultOut);
    payLoad.paramList("");
  }

  // function to return data tied to an event
  public CLOB getEventData(WFContext context, String eventKey)
    throws WFException
  {
    // When no connection is available, this returns null and leaves WF_NO_JDBC_CONNECTION on the
    // error stack. SQL failures instead throw WF_SQL_ERR carrying the driver message.
    ErrorStack es = context.getWFErrorStack();

    CLOB ret_val = null;
    OracleCallableStatement cs = null;
  
    try
    {
      Connection conn = context.getDB().getConnection();
      
      if (conn != null)
      {
        cs =
          (OracleCallableStatement)conn.prepareCall(
              "Begin Wfj_Queue.getEventData(?,?,?,?); End;");
  
        cs.setString(1, itemType);
        cs.setString(2, itemKey);
        cs.setString(3, eventKey);
        
        // The CLOB out parameter must be registered before execute, or reading index 4 fails.
        cs.registerOutParameter(4, Types.CLOB);
            
        cs.execute();
      
        ret_val = cs.getCLOB(4);  
      }
      else
      {
        es.addMessage("WFERR", "WF_NO_JDBC_CONNECTION");
      }        
    }  
    catch (SQLException se)
    {
      WFException ex = new WFException(context, "WF_SQL_ERR");
      
      ex.addToken("MESSAGE", se.getMessage());
      
      throw ex;
    }
    finally
    {
      WFDB.close(cs);
    }
    
    return ret_val;
  }
}
