package oracle.apps.fnd.wf.engine;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.apps.fnd.common.ErrorStack;
import oracle.apps.fnd.wf.WFContext;
import oracle.apps.fnd.wf.WFDB;
import oracle.apps.fnd.wf.WFTwoDDataSource;

/**
* Direct access to the server side for use by related classes.
* Objects of this class are used by EngineAPI
*
* Has the following gets:
*	All function call: Failure if error occurred else Success
*	All procedure calls: Failure if error occurred else Success
*	All query calls: NULL object if error occurred else Object
*
* To add a new query, just pass a statement:
*
*	_sqlQueryText(context, stmt, # of columns);
* 
* To add a new PL/SQL function, just pass a block:
*
*	_sqlFunction(context, block, type of return expected);
*
* To add a new procedure, just make a new prepareCall with ? as OUT parms:
*
*	_sqlProcedure(context, stmt, type of return expected, number of expected outputs)
* 
* To execute any arbitrary stmt or anonymous PL/SQL:
*
*	_sqlExecute(context, stmt);
* 
* Types are based on java.sql.Types.	
*/
public class JdbcEngineAPI
{
        static public final String RCS_ID="$Header: JdbcEngineAPI.java 26.4 2001/01/04 08:46:16 devuser ship $";

	/**
	* Doubles single quotes so a value can be placed inside a SQL string literal.
	*/
	static String escapeLiteral(String value)
	{
		if (value == null)
			return null;
		return value.replace("'", "''");
	}

	/**
	* Adds the Error Name, Error Message, and Error Stack of the pending
	* Wf_Core error to the Workflow error stack.
	*
	* Since this is a PL/SQL void procedure, only outputs can be registered.
	*/
	static void getError(WFContext context)
	{
		CallableStatement stmt = null;
		Connection dbConn = null;
		
		ErrorStack wfError = context.getWFErrorStack();

		try
		{
			dbConn = context.getDB().getConnection();
	
			if (dbConn != null)
	  		{
				stmt = dbConn.prepareCall("Begin Wf_Core.Get_Error(?, ?, ?); End;");
				stmt.registerOutParameter(1, Types.VARCHAR);
				stmt.registerOutParameter(2, Types.VARCHAR);
				stmt.registerOutParameter(3, Types.VARCHAR);
				stmt.execute();
			
				wfError.addMessage("WF", "WF_PLSQL_ERROR");
				wfError.addToken("ERRNAME", stmt.getString(1), false);
				wfError.addToken("ERRMESSAGE", stmt.getString(2), false);
				wfError.addToken("ERRSTACK", stmt.getString(3), false);
				stmt.close();
			} 
			else
			{
	    			System.out.println("dbConn = null");
				wfError.addMessage("WF", "WF_NO_JDBC_CONNECTION");
			}
		} 
		catch (SQLException e)
		{
			System.out.println("sql statement executed fail:" + e.getMessage());
			wfError.addMessage("WF", "WF_DATABASE_ERROR");
		}
	}


	/**
	* Adds a token to the token stack.
	*
	*/
	static boolean token(WFContext context, String tokenName, String tokenValue)
	{
		CallableStatement stmt = null;
		Connection dbConn = null;
		boolean success = false;

		ErrorStack wfError = context.getWFErrorStack();

		try
		{
			dbConn = context.getDB().getConnection();

			if (dbConn != null)
	  		{
				stmt = dbConn.prepareCall("Begin Wf_Core.Token(?,?); End;");
				stmt.setString(1, tokenName);
				stmt.setString(2, tokenValue);
				stmt.execute();
				stmt.close();
				success = true;
			}
			else
			{
				System.out.println("dbConn = null");
				wfError.addMessage("WF", "WF_NO_JDBC_CONNECTION");
			}
		}
		catch (SQLException e)
		{
	  		System.out.println("sql statement executed fail:" + e.getMessage());
			wfError.addMessage("WF", "WF_DATABASE_ERROR");
		}

		return success;
	}


	/**
	* Shows all the messages contained in the error stack.
	* Currently we simply print out the messages to the screen.
	*
	*/
	static void showError(WFContext context)
	{
		ErrorStack wfError;

		wfError = context.getWFErrorStack();
		System.out.println("Message Count = " + wfError.getMessageCount());
		for (int i = 0; i < wfError.getMessageCount(); i++)
	    {
			System.out.println("Message " +i+ " = " + wfError.nextMessage());

	    }
	}


	static boolean addItemAttr(WFContext context, String itemType, String itemKey, String attrName)
	{
		return(_sqlExecute(context, "Begin Wf_Engine.AddItemAttr('" + escapeLiteral(itemType) +
			"', '" + escapeLiteral(itemKey) + "', '" + escapeLiteral(attrName) + "'); " + "END;"));
	}

	static boolean addItemAttr(WFContext context, String itemType, String itemKey,
									String attrName, String textValue, String dateValue)
	{
		String tempStmt;

			tempStmt = "Begin Wf_Engine.AddItemAttr('" + escapeLiteral(itemType) + "', '" +
				    escapeLiteral(itemKey) + "', '" + escapeLiteral(attrName) + "'";
			if (textValue != null)
			{
				tempStmt += ", '" + escapeLiteral(textValue) + "'";
			}
			else if (dateValue != null)
			{
				tempStmt = tempStmt + ", NULL, to_number(NULL), to_date('" + escapeLiteral(dateValue) + "')";
			}

			return(_sqlExecute(context, tempStmt + "); END;"));
		}


		static boolean addItemAttrNumber(WFContext context, String itemType, String itemKey,
									String attrName, BigDecimal num)
		{
			String tempStmt;
			boolean success = false;

			Connection dbConn = null;
			CallableStatement stmt = null;

			tempStmt = "Begin Wf_Engine.AddItemAttr('" + escapeLiteral(itemType) + "', '" +
				escapeLiteral(itemKey) + "', '" + escapeLiteral(attrName) +"', NULL, ?); End;";

			try
			{
				dbConn = context.getDB().getConnection();
				if (dbConn != null)
				{
					stmt = dbConn.prepareCall(tempStmt);
					stmt.setBigDecimal(1, num);
					stmt.execute();
					stmt.close();
					success = true;
				}
			}
			catch (SQLException e)
			{
				getError(context);
				showError(context);
			}
	
			return success;
		}



	/**
	* Sets the text value of an attribute.
	* @param textValue: attribute text value to be set.
	*
	*/
	static boolean setItemAttrText(WFContext context, String itemType, String itemKey,
										String attrName, String textValue)
	{
		CallableStatement stmt = null;
		Connection dbConn = null;
		boolean success = false;

		try
		{
			dbConn = context.getDB().getConnection();

			if (dbConn != null)
	  		{
				stmt = dbConn.prepareCall("Begin Wf_Engine.SetItemAttrText(?,?,?,?); End;");
				stmt.setString(1, itemType);
				stmt.setString(2, itemKey);
				stmt.setString(3, attrName);
				stmt.setString(4, textValue);
				stmt.execute();
				stmt.close();
				success = true;
			}
			else
			{
				System.out.println("dbConn = null");
			}

		} catch (SQLException e)
	    	{
	       		System.out.println("Other exception: " + e.getMessage());
			getError(context);
			showError(context);
	    	}

		return success;
	}


	/**
	* Sets the number value of an attribute.
	*
	*/
	static boolean setItemAttrNumber(WFContext context, String itemType, String itemKey,
				String attrName, BigDecimal num)
	{
		CallableStatement stmt = null;
		Connection dbConn = null;
		boolean success = false;

		try
		{
			dbConn = context.getDB().getConnection();

			if (dbConn != null)
	  		{
				stmt = dbConn.prepareCall("Begin Wf_Engine.SetItemAttrNumber(?,?,?,?); End;");
				stmt.setString(1, itemType);
				stmt.setString(2, itemKey);
				stmt.setString(3, attrName);
				stmt.setBigDecimal(4, num);
				stmt.execute();
				stmt.close();
				success = true;
			}
			else
			{
				System.out.println("dbConn = null");
			}
		}
		catch (SQLException e)
	    	{
			getError(context);
			showError(context);
	    	}
		return success;
	}



	/**
	* Sets the date
	*/
	static boolean setItemAttrDate(WFContext context, String itemType, String itemKey,
								String attrName, String expDate)
	{
		CallableStatement stmt = null;
		Connection dbConn = null;
		boolean success = false;

		try
		{
			dbConn = context.getDB().getConnection();

			if (dbConn != null)
	  		{
				stmt = dbConn.prepareCall("Begin Wf_Engine.SetItemAttrDate(?,?,?,to_date(?)); End;");
				stmt.setString(1, itemType);
				stmt.setString(2, itemKey);
				stmt.setString(3, attrName);
				stmt.setString(4, expDate);
				stmt.execute();
				stmt.close();
				success = true;
			}
			else
			{
	    			System.out.println("dbConn = null");
			}
		} catch (SQLException e)
	    	{
	       		System.out.println("Other exception: " + e.getMessage());
			getError(context);
			showError(context);
	    	}
		return success;
    	}

	static boolean setItemAttrDocument(WFContext context, String itemType, String itemKey,
									   String attrName, String doc)
	{
		CallableStatement stmt = null;
		Connection dbConn = null;
		boolean success = false;

		try
		{
			dbConn = context.getDB().getConnection();

			if (dbConn != null)
	  		{
				stmt = dbConn.prepareCall("Begin Wf_Engine.SetItemAttrDocument(?,?,?,?); End;");
				stmt.setString(1, itemType);
				stmt.setString(2, itemKey);
				stmt.setString(3, attrName);
				stmt.setString(4, doc);
				stmt.execute();
				stmt.close();
				success = true;
			}
			else
			{
	    			System.out.println("dbConn = null");
			}
		} catch (SQLException e)
	    	{
	       		System.out.println("Other exception: " + e.getMessage());
			getError(context);
			showError(context);
	    	}
		return success;
	}



	static boolean createProcess(WFContext context, String itemType, String itemKey, String activeP)
	{
		boolean success = false;
		CallableStatement stmt = null;
		Connection dbConn = null;

		try
		{
			dbConn = context.getDB().getConnection();

			if (dbConn != null)
	  		{
				stmt = dbConn.prepareCall("Begin Wf_Engine.CreateProcess(?,?,?); End;");
				stmt.setString(1, itemType);
				stmt.setString(2, itemKey);
				stmt.setString(3, activeP);
				stmt.execute();
				stmt.close();
				success = true;
			}
			else
			{
	    			System.out.println("dbConn = null");
			}
		} catch (SQLException e)
		{
	       		System.out.println("Other exception: " + e.getMessage());
			getError(context);
			showError(context);
		}

		return success;
    	}


	static boolean startProcess(WFContext context, String itemType, String itemKey)
	{
		boolean success = false;
		CallableStatement stmt = null;
		Connection dbConn = null;

		try
		{
			dbConn = context.getDB().getConnection();

			if (dbConn != null)
	  		{
				stmt = dbConn.prepareCall("Begin Wf_Engine.StartProcess(?,?); End;");
				stmt.setString(1,itemType);
				stmt.setString(2, itemKey);
				stmt.execute();
				stmt.close();
				success = true;
			}
			else
			{
	    			System.out.println("dbConn = null");
			}
		} catch (SQLException e)
		{
	       		System.out.println("Other exception: " + e.getMessage());
			getError(context);
			showError(context);
		}

		return success;
    	}


	static boolean launchProcess(WFContext context, String itemType, String itemKey, String activeP,
								String userKey, String owner)
	{
		boolean success = false;
		CallableStatement stmt = null;
		Connection dbConn = null;

		try
		{
			dbConn = context.getDB().getConnection();

			if (dbConn != null)
	  		{
				stmt = dbConn.prepareCall("Begin Wf_Engine.LaunchProcess(?,?,?,?,?); End;");
				stmt.setString(1, itemType);
				stmt.setString(2, itemKey);
				stmt.setString(3, activeP);
				stmt.setString(4, userKey);
				stmt.setString(5, owner);
				stmt.execute();
				stmt.close();
				success = true;
			}
			else
			{
	    			System.out.println("dbConn = null");
			}
		} catch (SQLException e)
		{
	       		System.out.println("Other exception: " + e.getMessage());
			getError(context);
			showError(context);
		}

		return success;
	}


	static boolean suspendProcess(WFContext context, String itemType, String itemKey, String result)
	{
		boolean success = false;
		CallableStatement stmt = null;
		Connection dbConn = null;

		try
		{
			dbConn = context.getDB().getConnection();

			if (dbConn != null)
	  		{
				stmt = dbConn.prepareCall("Begin Wf_Engine.SuspendProcess(?,?,?); End;");
				stmt.setString(1, itemType);
				stmt.setString(2, itemKey);
				stmt.setString(3, result);
				stmt.execute();
				stmt.close();
				success = true;
			}
			else
			{
	    			System.out.println("dbConn = null");
			}
		} catch (SQLException e)
		{
	       		System.out.println("Other exception: " + e.getMessage());
			getError(context);
			showError(context);
		}

		return success;
	}


	static boolean abortProcess(WFContext context, String itemType, String itemKey,
								String result, String activity)
	{
		boolean success = false;
		CallableStatement stmt = null;
		Connection dbConn = null;

		String force = "?";
		if (activity == null) 
		{
			force = "wf_engine.eng_force";
		}

 		try
		{
			dbConn = context.getDB().getConnection();

			if (dbConn != null)
  	  		{
				stmt = dbConn.prepareCall("Begin Wf_Engine.abortProcess(?,?,?," + force + "); End;");
				stmt.setString(1, itemType);
				stmt.setString(2, itemKey);
				stmt.setString(3, result);
				if (activity != null)
					stmt.setString(4, activity);
				stmt.execute();
				stmt.close();
				success = true;
			}
			else
			{
		  		System.out.println("dbConn = null");
			}
 		} catch (SQLException e)
		{
	       		System.out.println("Other exception: " + e.getMessage());
			getError(context);
			showError(context);
		}

		return success;
    	}


	static boolean resumeProcess(WFContext context, String itemType, String itemKey, String result)
	{
		boolean success = false;
		CallableStatement stmt = null;
		Connection dbConn = null;

		try
		{
			dbConn = context.getDB().getConnection();

			if (dbConn != null)
	  		{
                stmt = dbConn.prepareCall("Begin Wf_Engine.ResumeProcess(?,?,?); End;");
				stmt.setString(1, itemType);
				stmt.setString(2, itemKey);
				stmt.setString(3, result);
				stmt.execute();
				stmt.close();
				success = true;
			}
			else
			{
	    			System.out.println("dbConn = null");
			}
		} catch (SQLException e)
		{
	       		System.out.println("Other exception: " + e.getMessage());
			getError(context);
			showError(context);
		}

		return success;
    	}



	static WFTwoDDataSource itemStatus(WFContext context, String itemType, String itemKey) 
	{
		return(_sqlProcedure(context, "Begin Wf_Engine.ItemStatus('" + escapeLiteral(itemType) + "','" +
				escapeLiteral(itemKey) + "', ?, ?); End;", Types.VARCHAR, 2));
	}


	/**
	* Get Process Activity Status.
	* @param proc_activity -> If negative then get the ROOT activity otherwise,
	* get sub-process status associated with -> process_activity column
	* If there are no rows found, the returned object holds no status.
	*/
	static WFTwoDDataSource getProcessStatus(WFContext context, String itemType, 
										String itemKey, BigDecimal proc_activity)
	{

		String tempStmt = "select activity_status from wf_item_activity_statuses";

		if (proc_activity.intValue() >= 0)
		tempStmt = tempStmt + " where item_type = ? and item_key = ? and process_activity = ?";
		else
		tempStmt = tempStmt + " wias, wf_process_activities wpa " +
			"where wias.item_type = '" + escapeLiteral(itemType) +"' and wias.item_key = '" + escapeLiteral(itemKey) +
			"' and wias.process_activity = wpa.instance_id and wpa.process_name = 'ROOT'";

		Connection dbConn = null;
		WFTwoDDataSource status;
		ResultSet rset = null;
		CallableStatement stmt = null;

		try
		{
			dbConn = context.getDB().getConnection();
			if (dbConn != null)
	  		{
				stmt = dbConn.prepareCall(tempStmt);
				if (proc_activity.intValue() >= 0)
				{
					stmt.setString(1, itemType);
					stmt.setString(2, itemKey);
					stmt.setBigDecimal(3, proc_activity);
				}
				status = new WFTwoDDataSource(1,1);
				rset = stmt.executeQuery();
				if (rset.next())
				{
					status.setData(0,0,rset.getString(1));
				}
				return status;
	    		}
			else
			{
				System.out.println("dbConn = null");
			}
		}
		catch (SQLException e)
		{
			getError(context);
			showError(context);
		}
		finally
		{
			WFDB.close(stmt);
		}
		return null;
    	}



	/**
	* Get all the Item Types defined.
	* 
	* @return WFTwoDDataSource with 1 column <ITEM TYPE NAME>
	*/
	static WFTwoDDataSource getItemTypes(WFContext context)
	{
		return _sqlQueryText(context, "select name from wf_item_types", 1);
    }


	/**
	* Get the Item Attributes.
	*
	*/
	static WFTwoDDataSource getItemAttributes(WFContext context, String itemType, String itemKey) 
	{
		return _sqlQueryText(context,
			 "select wiav.name, wia.type TYPE, " +
			 "nvl(wiav.text_value, nvl(to_char(wiav.number_value), to_char(wiav.date_value))) value " +
			 "from  wf_item_attributes wia, wf_item_attribute_values wiav " +
			 "where wiav.item_type = '" + escapeLiteral(itemType) + "' and wiav.item_key  = '" + escapeLiteral(itemKey) + "' " +
			 "  and wia.item_type  = wiav.item_type " +
			 "  and wia.name       = wiav.name " +
		         " union all " +
			 " select wiav.name, 'UNKNOWN' TYPE, nvl(wiav.text_value, " +
			 "   nvl(to_char(wiav.number_value), to_char(wiav.date_value))) value " +
		         "  from wf_item_attribute_values wiav " +
			 " where wiav.item_type = '" + escapeLiteral(itemType) + "' and wiav.item_key  = '" + escapeLiteral(itemKey) + "'" +
			 " and wiav.name not like '.%' and wiav.name not like '#%'" +
			 "  and wiav.name  not in " +
			 "      (select wia.name from  wf_item_attributes wia " +
			 "        where wia.item_type = '" + escapeLiteral(itemType) + "')", 3);
			}


	/**
	* Get the attributes of a process activity.
	* @param itemType is activity item type
	* @param itemKey is activity instance's itemKey
	* @param activityId if activity id of activity instance
	* @return Data set of process attribute values
	*/
	static WFTwoDDataSource getActivityAttributes(WFContext context, String itemType, String itemKey, BigDecimal activityId){

		return _sqlQueryText(context, " select WAA.name, WAA.type, " +
			"NVL(WAAV.TEXT_VALUE,  NVL(to_char(WAAV.NUMBER_VALUE), TO_CHAR(WAAV.DATE_VALUE))) VALUE, " +
                     	"  WAAV.VALUE_TYPE " +
                     	" from wf_activity_attr_values WAAV, " +
                        "      WF_ACTIVITY_ATTRIBUTES WAA, " +
                        "       WF_PROCESS_ACTIVITIES WPA, " +
                        "      WF_ACTIVITIES WA " +
                     	" where WPA.INSTANCE_ID = " + activityId.toString() +
			"   and WA.ITEM_TYPE = WPA.ACTIVITY_ITEM_TYPE " +
			"   and WA.NAME = WPA.ACTIVITY_NAME " +
			"   and sysdate >= WA.BEGIN_DATE " +
			"   and sysdate < NVL(WA.END_DATE, sysdate +1) " +
			"   and WAA.ACTIVITY_ITEM_TYPE = WA.ITEM_TYPE " +
			"   and WAA.ACTIVITY_NAME = WA.NAME " +
			"   and WAA.ACTIVITY_VERSION = WA.VERSION " +
			"   and WAAV.process_activity_id = wpa.instance_id " +
			"   and WAA.NAME = WAAV.NAME ", 4);
	}



	/**
	* Get wf_resources rows
	*/
	static WFTwoDDataSource getResource(WFContext context, String resourceType, 
									String resourceName)
	{
		return _sqlQueryText(context, " select NAME, TEXT, ID " + 
		 " from WF_RESOURCES " +
		 " where TYPE = '" + escapeLiteral(resourceType) + "' " +
		 " and NAME = '" + escapeLiteral(resourceName) + "' " +
		 " and LANGUAGE = userenv('LANG') ", 3);
	}


	static WFTwoDDataSource getResources(WFContext context, 
										 String resourceType, String namePrefix)
	{
		return _sqlQueryText(context,
	 	 " select NAME, TEXT, ID " +
		 " from WF_RESOURCES " +
		 " where TYPE = '" + escapeLiteral(resourceType) + "' " +
		 " and NAME like '" + escapeLiteral(namePrefix) + "%' " + 
		 " and LANGUAGE = userenv('LANG') " +
		 " order by NAME ", 3);
	}



	/**
	* Jdbc stored procedure to access wf api.
	* Processes a statement whose question marks are all OUT parameters, e.g.:
	*	Begin Wf_Engine.ItemStatus('type','key', ?, ?); End;
	* The method executes the statement, sets a WFTwoDDataSource object with the values
	* of the question marks, and returns the object.
	* Note: correct number of questions marks for the number of registered outputs
	* must be used.
	*/
	static WFTwoDDataSource _sqlProcedure(WFContext context, String tempStmt, int outParmType, int registeredOuts)
	{
		CallableStatement stmt;
	
        Connection dbConn = null;
		WFTwoDDataSource value = null;

		try
		{
          	dbConn = context.getDB().getConnection();
			if (dbConn != null)
            {
		    	stmt = dbConn.prepareCall(tempStmt);
		    
				for (int i = 0; i < registeredOuts; i++)
					stmt.registerOutParameter(i+1, outParmType);
					stmt.executeUpdate();
					value = new WFTwoDDataSource(registeredOuts,1);

			    	for (int i = 0; i< registeredOuts; i++)
		        	    value.setData(i, 0, stmt.getString(i+1));

		    	stmt.close();
		    }
        }catch (SQLException e)
        {
	        	System.out.println ("SQL Error : " + e.getMessage());
            getError(context);
            showError(context);
        }
        return value;
	}


	/**
	* Jdbc function to access wf api.
	* Processes a PreparedStatement of format:
	*	? := get_reqd_att_text();
	* The method executes the PreparedStatement, and returns an object of the registered type.
	* Note: Function is a PL/SQL procedure that returns values encapsulated in a BEGIN & END
	* statement.
	* Supported types: java.sql.Types.NUMERIC, java.sql.Types.VARCHAR; other types yield null.
	*/
	static Object _sqlFunction(WFContext context, String tempStmt, int outParmType)
	{
		CallableStatement stmt;
		Object value;

        Connection dbConn = null;

		try
		{
        	dbConn = context.getDB().getConnection();
			if (dbConn != null)
            {
		    	stmt = dbConn.prepareCall(tempStmt);
		    	stmt.registerOutParameter(1, outParmType);
		    	stmt.executeUpdate();

				switch (outParmType)
				{
					case Types.NUMERIC:
					case Types.VARCHAR:
				    	value = stmt.getObject(1);
						break;
					default:
						value = null;
						break;
		    	}
				stmt.close();
				return value;
            }

        }catch (SQLException e)
        {
	        	System.out.println ("SQL Error : " + e.getMessage());
            getError(context);
            showError(context);
        }
        return null;
    }


	/**
	* Wrapper for calling _sqlFunction with a true/false query.
	*
	* The query must be a PL/SQL boolean expression; it is evaluated and
	* returned as 'T' or 'F'.
	*/
	static boolean _sqlBooleanFunction(WFContext context, String query)
	{
		String result = null;
	    
		result = (String) _sqlFunction(context, "Declare char_result varchar2(1); " +
				 "Begin if (" + query + ") then char_result := 'T';" +
				 "       else char_result := 'F'; end if;" +
				 " ? := char_result; End;", Types.VARCHAR);
	    
		if (result != null)
			return (result.equals("T"));
		else
			return false;
    }


	/**
	* Runs a SQL query.
	* Pass in SQL statement and the number of column strings expected.
	* Each result row becomes a row of the returned WFTwoDDataSource object,
	* with the column values as strings.
    */
	static WFTwoDDataSource _sqlQueryText(WFContext context, String tempStmt, int columnCount)
	{
		CallableStatement stmt = null;
	
        Connection dbConn = null;
		WFTwoDDataSource value = null;
		ResultSet rset;

       	try
		{
          	dbConn = context.getDB().getConnection();
			if (dbConn != null)
            {
		    	stmt = dbConn.prepareCall(tempStmt);
		    
				value = new WFTwoDDataSource(columnCount,1);
				rset = stmt.executeQuery();
	
				int i = 0;
				for ( ; rset.next(); i++)
				{
			    	for (int index = 0; index < columnCount; index++)
				 	   value.setData(index, i, rset.getString(index + 1));
	
					value.addRows(false, i, 1);
				}
	
				// drop the trailing empty row
				value.removeRows(i, 1);
		    }
        }catch (SQLException e)
        {
	        	System.out.println ("SQL Error : " + e.getMessage());
            getError(context);
            showError(context);
			return null;
       	}
       	finally
       	{
       		WFDB.close(stmt);
       	}

       	return value;
	}


	/**
	* Executes a statement.
	*/
	static boolean _sqlExecute(WFContext context, String tempStmt)
	{
		CallableStatement stmt = null;
	
        Connection dbConn = null;

       	try
            {	
          	dbConn = context.getDB().getConnection();
			if (dbConn != null)
            {
		    	stmt = dbConn.prepareCall(tempStmt);
		    	stmt.execute();
		    	return true;
		    }
        }catch (SQLException e)
        {
	        	System.out.println ("SQL Error : " + e.getMessage());
            getError(context);
            showError(context);
       	}
       	finally
       	{
       		WFDB.close(stmt);
       	}
	
		return false;
	}
}
