/*
 * Maps one name/value pair to the SQL object type in _SQL_NAME, keeping its two VARCHAR attributes
 * in a MutableStruct. The static instance serves as the factory: create wraps a database STRUCT in
 * a new WFParameter, and toDatum builds one back over a connection. Attribute 0 is the name and
 * attribute 1 is the value, and WFParamList uses getFactory to build its elements.
 */
package oracle.apps.fnd.wf;

import java.sql.SQLException;
import java.sql.Types;

import oracle.apps.fnd.common.VersionInfo;
import oracle.jdbc.driver.OracleConnection;
import oracle.jdbc.driver.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;
import oracle.sql.Datum;
import oracle.sql.STRUCT;

/**
 * This object represents a name/value pair for a given parameter passed in
 * or returned out of the workflow system.
 */

public class WFParameter implements CustomDatum, CustomDatumFactory
{
  // RCS Identifier in case one is desired
  public static final String RCS_ID = 
    "$Header: WFParameter.java 26.0 2000/09/15 16:04:35 jdoe noship $";
  public static final boolean RCS_ID_RECORDED = 
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");

  public static final String _SQL_NAME = "WF26.WF_PARAMETER_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  MutableStruct _struct;

  /**
   * SQL types in attribute order: the name, then the value.
   */
  static int[] _sqlType =  { Types.VARCHAR, Types.VARCHAR };
  /**
   * Both entries stay null, matching the two plain string attributes.
   */
  static CustomDatumFactory[] _factory = new CustomDatumFactory[2];
  static final WFParameter _WFParameterFactory = new WFParameter();

  public static CustomDatumFactory getFactory()
  {
    return _WFParameterFactory;
  }

  /* constructor */
  public WFParameter()
  {
    // A new parameter starts with both the name and the value set to null.
    _struct = new MutableStruct(new Object[2], _sqlType, _factory);
  }

  public Datum toDatum(OracleConnection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }

  public CustomDatum create(Datum d, int sqlType) throws SQLException
  {
    // A SQL NULL object becomes a Java null.
    if (d == null) return null;
    WFParameter o = new WFParameter();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  /* accessor method definitions */

  public String getName() throws SQLException
  {
    // The String cast depends on attribute 0 being declared VARCHAR in _sqlType.
    return (String) _struct.getAttribute(0);
  }

  public void setName(String name) throws SQLException
  {
    _struct.setAttribute(0, name);
  }

  public String getValue() throws SQLException
  {
    return (String) _struct.getAttribute(1);
  }

  public void setValue(String value) throws SQLException
  {
    _struct.setAttribute(1, value);
  }
}
