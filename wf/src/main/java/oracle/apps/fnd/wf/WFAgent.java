/*
 * Maps a two-attribute database object type to a Java object for the Oracle JDBC driver. The
 * values live in a MutableStruct, where index 0 holds the name and index 1 the system, both
 * VARCHAR. The driver gets the shared instance from getFactory and calls create to wrap each
 * STRUCT it reads. When an instance is bound, toDatum turns it back into a STRUCT of the type
 * named by _SQL_NAME.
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

public class WFAgent
   implements CustomDatum, CustomDatumFactory
{
  public static final String  RCS_ID="$Header: WFAgent.java 26.0 2000/09/15 16:04:17 wfdev noship $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");

  public static final String _SQL_NAME = "WF26.WF_AGENT_T";
  public static final int    _SQL_TYPECODE = OracleTypes.STRUCT;

  MutableStruct _struct;
  /**
   * Both slots are VARCHAR. The order must match the attribute order of the database type.
   */
  static int[] _sqlType = { Types.VARCHAR, Types.VARCHAR };
  /**
   * No entry is set here, so neither attribute gets a custom factory of its own.
   */
  static CustomDatumFactory[] _factory = new CustomDatumFactory[2];
  static final WFAgent _WFAgentFactory = new WFAgent();

  public static CustomDatumFactory getFactory()
  {
    return _WFAgentFactory;
  }

  /* constructor */
  public WFAgent()
  {
    _struct = new MutableStruct(new Object[2], _sqlType, _factory);
  }

  public Datum toDatum(OracleConnection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }

  public CustomDatum create(Datum d, int sqlType) throws SQLException
  {
    // A SQL NULL arrives as a null Datum and maps to a null object rather than an empty agent.
    if (d == null) return null;
    WFAgent o = new WFAgent();
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  public String getName() throws SQLException
  {
    return (String) _struct.getAttribute(0); 
  }

  public void setName(String name) throws SQLException
  {
    _struct.setAttribute(0, name); 
  }

  public String getSystem() throws SQLException
  {
    return (String) _struct.getAttribute(1); 
  }

  public void setSystem(String system) throws SQLException
  {
    _struct.setAttribute(1, system); 
  }

}
