/*
 * Holds one message passed between the queue and a workflow function: item type, item key,
 * activity id, function class name, parameter list, result and error stack. WFStandardQueue fills
 * it from a dequeued message, and WFFunctionAPI.initialize reads the item and activity fields.
 * WFFunctionAPI.getResult writes the result and empties the parameter list, and enqueue sends the
 * payload back.
 */
package oracle.apps.fnd.wf;

import java.math.BigDecimal;

import oracle.apps.fnd.common.VersionInfo;

/**
 * This file declares the contents of the workflow payload used
 * to communicate message contents to and from Java queue objects
 */

public class WFPayLoad
{
  // RCS Identifier in case one is desired
  public static final String RCS_ID = 
    "$Header: WFPayLoad.java 26.0 2000/09/05 15:04:40 jdoe noship $";
  public static final boolean RCS_ID_RECORDED = 
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");

  /**
   * The strings start empty, but WFStandardQueue.reset sets them to null directly, so the getters
   * can return null after a reset.
   */
  protected String itemType =  new String();
  protected String itemKey =  new String();
  /**
   * reset never touches actID, so it keeps its last value across dequeues until it is set again.
   */
  protected BigDecimal actID =  new BigDecimal(0.0);
  protected String functionName =  new String();
  protected String paramList =  new String();
  protected String result =  new String();
  protected String errorStack =  new String();
  
  /**
   * The constructor is package-private, so only classes in this package create payloads.
   */
  WFPayLoad()
  {
  }
  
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

  public void functionName(String functionName)
  {
    this.functionName = functionName;
  }

  public void paramList(String paramList)
  {
    this.paramList = paramList;
  }

  public void result(String result)
  {
    this.result = result;
  }

  public void errorStack(String errorStack)
  {
    this.errorStack = errorStack;
  }
  
  public String getItemType()
  {
    return itemType;
  }

  public String getItemKey()
  {
    return itemKey;
  }
  public BigDecimal getActID()
  {
    return actID;
  }
  public String getFunctionName()
  {
    return functionName;
  }
  public String getParamList()
  {
    return paramList;
  }
  public String getResult()
  {
    return result;
  }
  public String getErrorStack()
  {
    return errorStack;
  }  
}
