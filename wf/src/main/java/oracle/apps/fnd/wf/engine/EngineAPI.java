package oracle.apps.fnd.wf.engine;

import java.math.BigDecimal;

import oracle.apps.fnd.wf.WFContext;
import oracle.apps.fnd.wf.WFTwoDDataSource;

/**
* Gets information about workflow items and operations against those items.
* It is based on the wf_engine package.
*
* Notes:
*
* o Item names, activity names and attribute names are entered directly into 
* 	a SQL statement; single quotes in them are escaped.
* o This class does not close its WFContext object. The caller should do that 
*	themself after they are finished with the WFContext object. 
*
* @see oracle.apps.fnd.wf.engine.JdbcEngineAPI
*/
public class EngineAPI
{
    static public final String RCS_ID = "$Header: EngineAPI.java 26.2 2001/01/04 08:46:02 devuser ship $";


    /**
    * Add the pending Wf_Core PL/SQL error to the Workflow error stack.
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#showError		
    */
    public static void getError(WFContext context)
    {
        JdbcEngineAPI.getError(context);
    }


    /**
    * Add a token name, value pair to the Wf_Core token stack, which is used
    * to generate tokenized messages.
    * @param replacedStr is the token name.
    * @param replacingStr is the token value.
    * @return true if the operation succeeds, otherwise false.
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#token	
    */
    public static boolean token(WFContext context, String replacedStr, String replacingStr)
    {
        return JdbcEngineAPI.token(context, replacedStr, replacingStr);
    }


    /**
    * Display the error messages in the Workflow error stack.
    * @see oracle.apps.fnd.common.ErrorStack#nextMessage
    */
    public static void showError(WFContext context)
    {
        JdbcEngineAPI.showError(context);
    }


    /**
    * Add an Item Attribute with the specified Item Attribute name.
    * @param itemType The Item Type of the item.
    * @param itemKey The Item Key of the item.
    * @param attrName Name of the attribute to add to the item.
    * @return true if the operation succeeds, otherwise false.
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#addItemAttr
    */
    public static boolean addItemAttr(WFContext context, String itemType, String itemKey, String attrName)
    {
        return JdbcEngineAPI.addItemAttr(context, itemType, itemKey, attrName);
    }


    /**
    * Add an Item Attribute with a text value.
    * @param attrName Name of the attribute.
    * @param textValue The text value of the attribute.
    * @return true if the operation succeeds, otherwise false.
    */
	public static boolean addItemAttrText(WFContext context, String itemType, String itemKey, String attrName, String textValue)
	{
        return JdbcEngineAPI.addItemAttr(context, itemType, itemKey, attrName, textValue, null);
	}


    /**
    * Add an Item Attribute with a number value.
    * @param attrName Name of the attribute.
    * @param numberValue The number value of the attribute.
    * @return true if the operation succeeds, otherwise false.
    */
	public static boolean addItemAttrNumber(WFContext context, String itemType, String itemKey, String attrName, BigDecimal numberValue)
	{
        return JdbcEngineAPI.addItemAttrNumber(context, itemType, itemKey, attrName, numberValue);
	}


    /**
    * Add an Item Attribute with a date value.
    * @param attrName Name of the attribute.
    * @param dateValue The date value of the attribute.
    * @return true if the operation succeeds, otherwise false.
    */
	public static boolean addItemAttrDate(WFContext context, String itemType, String itemKey, String attrName, String dateValue)
	{
        return JdbcEngineAPI.addItemAttr(context, itemType, itemKey, attrName, null, dateValue);
	}
	



    /**
    * Set text value of an Item Attribute.
    * @param itemType The Item Type of the item.
    * @param itemKey The Item Key of the item.
    * @param attrName Name of the attribute.
    * @param textValue The value of the item Attribute.
    * @return true if the operation succeeds, otherwise false.
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#setItemAttrText    
    */
    public static boolean setItemAttrText(WFContext context, String itemType, String itemKey, String attrName, String textValue)
    {
        return JdbcEngineAPI.setItemAttrText(context, itemType, itemKey, attrName, textValue);
    }



    /**
    * Set number value of an Item Attribute. 
    * @param itemType The Item Type of the item.
    * @param itemKey The Item Key of the item.
    * @param attrName Name of the attribute.
    * @param numberValue The value of the attribute.
    * @return true if the operation succeeds, otherwise false.
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#setItemAttrNumber
    */
    public static boolean setItemAttrNumber(WFContext context, String itemType, String itemKey, String attrName, BigDecimal numberValue)
    {
        return JdbcEngineAPI.setItemAttrNumber(context, itemType, itemKey, attrName, numberValue);
    }



    /**
    * Set date value of an Item Attribute.
    * @param itemType The Item Type of the item.
    * @param itemKey The Item Key of the item.
    * @param attrName Name of the attribute.
    * @param dateValue The value of the item Attribute.
    * @return true if the operation succeeds, otherwise false.
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#setItemAttrDate		
    */
    public static boolean setItemAttrDate(WFContext context, String itemType, String itemKey, String attrName, String dateValue)
    {
        return JdbcEngineAPI.setItemAttrDate(context, itemType, itemKey, attrName, dateValue);
    }



    /**
    * Set text Document-value of an Item Attribute. 
    * @param itemType The Item Type of the item.
    * @param itemKey The Item Key of the item.
    * @param attrName Name of the attribute.
    * @param document The document to be set.
    * @return true if the operation succeeds, otherwise false.
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#setItemAttrDocument	
    */
    public static boolean setItemAttrDocument(WFContext context, String itemType, String itemKey, String attrName, String document)
    {
        return JdbcEngineAPI.setItemAttrDocument(context, itemType, itemKey, attrName, document);
    }


    /**
    * Create a process instance in the database.
    * @param itemType The Item Type name that is associated with the process instance.
    * @param itemKey The user defined Item Key.
    * @param activePname The name of the process to create an instance of.
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#createProcess		
    */
    public static boolean createProcess(WFContext context, String itemType, String itemKey, String activePname)
    {
        return JdbcEngineAPI.createProcess(context, itemType, itemKey, activePname);
    }




    /**
    * Start the process.
    * @param itemType The Item Type name that is associated with the process instance.
    * @param itemKey The user defined Item Key.
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#startProcess
    */
    public static boolean startProcess(WFContext context, String itemType, String itemKey)
    {
        return JdbcEngineAPI.startProcess(context, itemType, itemKey);
    }



    /**
    * Create a process instance in the database and start it.
    * @param itemType The Item Type name that is associated with the process instance.
    * @param itemKey The user defined Item Key.
    * @param activePname The name of the process to create an instance of.
    * @param userkey A user defined value.
    * @param owner The role of the item owner
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#launchProcess
    */
    public static boolean launchProcess(WFContext context, String itemType, String itemKey, String activePname, String userkey, String owner)
    {
        return JdbcEngineAPI.launchProcess(context, itemType, itemKey, activePname, userkey, owner);
    }




    /**
    * Suspend the process.
    * @param itemType The Item Type name that is associated with the process instance.
    * @param itemKey The user defined Item Key.
    * @param result Third argument passed to Wf_Engine.SuspendProcess.
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#suspendProcess
    */
    public static boolean suspendProcess(WFContext context, String itemType, String itemKey, String result)
    {
        return JdbcEngineAPI.suspendProcess(context, itemType, itemKey, result);
    }





    /**
    * Abort the process.
    * @param itemType The Item Type name that is associated with the process instance.
    * @param itemKey The user defined Item Key.
    * @param result Third argument passed to Wf_Engine.abortProcess.
	* @param activity Can be null, then wf_engine.eng_force will be used
	* @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#abortProcess
    */
    public static boolean abortProcess(WFContext context, String itemType, String itemKey, String result, String activity)
    {
        return JdbcEngineAPI.abortProcess(context, itemType, itemKey, result, activity);
    }



    /**
    * Resume the process.
    * @param itemType The Item Type name that is associated with the process instance.
    * @param itemKey The user defined Item Key.
    * @param result Third argument passed to Wf_Engine.ResumeProcess.
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#resumeProcess
    */
    public static boolean resumeProcess(WFContext context, String itemType, String itemKey, String result)
    {
        return JdbcEngineAPI.resumeProcess(context, itemType, itemKey, result);
    }



    /**
    * Get the status of a process.
    * @param itemType The Item Type name that is associated with the process instance.
    * @param itemKey The user defined Item Key.
    * @param proc_activity The process activity id or, if negative, the ROOT activity.
    * @return Execution status of a process.
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#getProcessStatus
    */
    public static WFTwoDDataSource getProcessStatus(WFContext context, String itemType, String itemKey, BigDecimal proc_activity)
    {
        return JdbcEngineAPI.getProcessStatus(context, itemType, itemKey, proc_activity);
    }


    /**
    * Get all of the Item Types defined.
    * @return set of Item Types, otherwise null.
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#getItemTypes
    */
    public static WFTwoDDataSource getItemTypes(WFContext context)
    {
        return JdbcEngineAPI._sqlQueryText(context, "select name from wf_item_types", 1);
    }




    /**
    * Get the item attributes of the given Item Type and Item Key. This method also queries
    * for item attribute values whose definitions are missing.
    * @param itemType The Item Type name that is associated with the process instance.
    * @param itemKey The user defined Item Key.
    * @return WFTwoDDataSource object with 3 columns: Name, Type, Value, otherwise null.
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#getItemAttributes
    */
    public static WFTwoDDataSource getItemAttributes(WFContext context, String itemType, String itemKey)
    {
		return JdbcEngineAPI.getItemAttributes(context, itemType, itemKey);
    }



	/**
	* Get the attributes of a process activity.
	* @param itemType: Item Type for process activity
	* @param itemKey: Item key for process activity
	* @param activityId: Process activity ID
	* @return Data set of process activity attribute values
	*/
	public static WFTwoDDataSource getActivityAttributes(WFContext context, String itemType, String itemKey, BigDecimal activityId){
		return JdbcEngineAPI.getActivityAttributes(context, itemType, itemKey, activityId);
	}


    /**
    * Get the itemStatus.
    * @param itemType The Item Type name that is associated with the process instance.
    * @param itemKey The user defined Item Key.
    * @return Execution status of an item.
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#itemStatus
    */
    public static WFTwoDDataSource itemStatus(WFContext context, String itemType, String itemKey)
    {
        return JdbcEngineAPI.itemStatus(context, itemType, itemKey);
    }


    /**
    * This method returns the (NAME, TEXT, ID) triplets of the resources of the
    * given type whose names start with the filter.
    * @param resourceType The resource type.
    * @return First column(NAME) contains the resource names, 2nd column(TEXT)
    * contains the resource texts and 3rd column(ID) contains the resource IDs. 
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI
    */
    public static WFTwoDDataSource getResources(WFContext context,  String resourceType, String filter)
    {
        return JdbcEngineAPI.getResources(context, resourceType, filter);
    }


    /**
    * Get a Resource
    * @param resourceType The resource type.
    * @return Resource if found, otherwise an empty WFTwoDDataSource object
    * @see oracle.apps.fnd.wf.engine.JdbcEngineAPI#getResource
    */
    public static WFTwoDDataSource getResource(WFContext context,  String resourceType, String name)
    {
        return JdbcEngineAPI.getResource(context, resourceType, name);
    }


    /**
    * This method is used to execute any SQL statement including DDL, D*, I*, R*, U* 
    * statements. If an exception occurs during execution, method getError can be used to 
    * get the exception.
    * @param sql The SQL statement to be executed.
    * @see oracle.apps.fnd.wf.engine.EngineAPI#getError
    */
    public static boolean sqlExecute(WFContext context, String sql)
    {
        return JdbcEngineAPI._sqlExecute(context, sql);
    }



}
