/*
 * Maps the database object type WF26.WF_EVENT_T to a Java object for Oracle's JDBC custom-datum
 * mechanism. The shared factory's create wraps a fetched STRUCT in a new MutableStruct, and
 * toDatum builds a STRUCT back from the slots under _SQL_NAME. The parameter-list and agent slots
 * are converted by the factories registered in the static block, so their getters can cast to
 * WFParamList and WFAgent. Each getter and setter reads or writes one slot by index and casts to
 * the Java type that matches that slot's _sqlType entry.
 */
package oracle.apps.fnd.wf;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import oracle.apps.fnd.common.VersionInfo;
import oracle.jdbc.driver.OracleConnection;
import oracle.jdbc.driver.OracleTypes;
import oracle.jpub.runtime.MutableStruct;
import oracle.sql.CLOB;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;
import oracle.sql.Datum;
import oracle.sql.STRUCT;

/**
 * Maps WF26.WF_EVENT_T to a 13-slot MutableStruct. Each accessor's index is its position in
 * _sqlType.
 */
public class WFEvent implements CustomDatum, CustomDatumFactory
{
  public static final String RCS_ID="$Header: WFEvent.java 26.0 2000/09/15 16:04:24 wfdev noship $";
  public static final boolean  RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");

  /**
   * Schema-qualified type name passed to toDatum; it must name the type whose attribute order
   * _sqlType mirrors.
   */
  public static final String _SQL_NAME = "WF26.WF_EVENT_T";
  public static final int _SQL_TYPECODE = OracleTypes.STRUCT;

  /**
   * Holds the 13 attribute values; create swaps in a struct built from the fetched data.
   */
  MutableStruct _struct;
  /**
   * One java.sql.Types code per attribute. The positions must match the database type.
   */
  static int[] _sqlType =
  {
    Types.NUMERIC, Types.DATE, Types.DATE, Types.VARCHAR, Types.ARRAY, Types.VARCHAR,
    Types.VARCHAR, Types.CLOB, Types.STRUCT, Types.STRUCT, Types.BINARY, Types.VARCHAR,
    Types.VARCHAR
  };
  /**
   * Only nested-object slots need a factory: index 4 for the parameter list, and 8 and 9 for the
   * from and to agents. The rest stay null.
   */
  static CustomDatumFactory[] _factory = new CustomDatumFactory[13];

  /**
   * Must stay above _WFEventFactory. Static initializers run in text order, and that instance's
   * constructor already uses _factory.
   */
  static
  {
    _factory[4] = WFParamList.getFactory();
    _factory[8] = WFAgent.getFactory();
    _factory[9] = WFAgent.getFactory();

  }
  static final WFEvent _WFEventFactory = new WFEvent();
  public static CustomDatumFactory getFactory()
  {
    return _WFEventFactory;
  }

  /* constructor */

  public WFEvent()
  {
    // Each new instance is backed by a fresh array of 13 nulls and shares the static type and
    // factory arrays.
    _struct = new MutableStruct(new Object[13], _sqlType, _factory);
  }

  public Datum toDatum(OracleConnection c) throws SQLException
  {
    return _struct.toDatum(c, _SQL_NAME);
  }

  /**
   * sqlType is ignored, and d must be a STRUCT or the cast throws ClassCastException.
   */
  public CustomDatum create(Datum d, int sqlType) throws SQLException
  {
    // An SQL NULL object yields a null reference, not an empty WFEvent.
    if (d == null) return null;
    WFEvent o = new WFEvent();
    // The struct that the constructor just built is discarded and replaced.
    o._struct = new MutableStruct((STRUCT) d, _sqlType, _factory);
    return o;
  }

  /**
   * Slot 0 is NUMERIC and is cast to BigDecimal.
   */
  public BigDecimal getPriority() throws SQLException
  {
    return (BigDecimal)_struct.getAttribute(0);
  }

  public void setPriority(BigDecimal priority) throws SQLException
  {
    _struct.setAttribute(0, priority);
  }

  /**
   * Slots 1 and 2 are declared DATE but cast to Timestamp, so any other object type in the slot
   * throws ClassCastException.
   */
  public Timestamp getSendDate() throws SQLException
  {
    return (Timestamp)_struct.getAttribute(1);
  }

  public void setSendDate(Timestamp sendDate) throws SQLException
  {
    _struct.setAttribute(1, sendDate);
  }

  public Timestamp getReceiveDate() throws SQLException
  {
    return (Timestamp)_struct.getAttribute(2);
  }

  public void setReceiveDate(Timestamp receiveDate) throws SQLException
  {
    _struct.setAttribute(2, receiveDate);
  }

  public String getCorrelationId() throws SQLException
  {
    return (String)_struct.getAttribute(3);
  }

  public void setCorrelationId(String correlationId) throws SQLException
  {
    _struct.setAttribute(3, correlationId);
  }

  /**
   * Slot 4 is converted through the WFParamList factory set in the static block.
   */
  public WFParamList getParameterList() throws SQLException
  {
    return (WFParamList)_struct.getAttribute(4);
  }

  public void setParameterList(WFParamList parameterList) throws SQLException
  {
    _struct.setAttribute(4, parameterList);
  }

  public String getEventName() throws SQLException
  {
    return (String)_struct.getAttribute(5);
  }

  public void setEventName(String eventName) throws SQLException
  {
    _struct.setAttribute(5, eventName);
  }

  public String getEventKey() throws SQLException
  {
    return (String)_struct.getAttribute(6);
  }

  public void setEventKey(String eventKey) throws SQLException
  {
    _struct.setAttribute(6, eventKey);
  }

  public CLOB getEventData() throws SQLException
  {
    // Read as an Oracle datum, so the CLOB is returned as a locator object rather than converted.
    return (CLOB)_struct.getOracleAttribute(7);
  }

  /**
   * Written with setOracleAttribute, the counterpart of the raw read in getEventData.
   */
  public void setEventData(CLOB eventData) throws SQLException
  {
    _struct.setOracleAttribute(7, eventData);
  }

  /**
   * Slot 8 uses the WFAgent factory, and slot 9 below uses the same factory instance.
   */
  public WFAgent getFromAgent() throws SQLException
  {
    return (WFAgent)_struct.getAttribute(8);
  }

  public void setFromAgent(WFAgent fromAgent) throws SQLException
  {
    _struct.setAttribute(8, fromAgent);
  }

  public WFAgent getToAgent() throws SQLException
  {
    return (WFAgent)_struct.getAttribute(9);
  }

  public void setToAgent(WFAgent toAgent) throws SQLException
  {
    _struct.setAttribute(9, toAgent);
  }

  /**
   * Slot 10 is BINARY, so the value is exposed as a plain byte array.
   */
  public byte[] getErrorSubscription() throws SQLException
  {
    return (byte[])_struct.getAttribute(10);
  }

  public void setErrorSubscription(byte[] errorSubscription) throws SQLException
  {
    _struct.setAttribute(10, errorSubscription);
  }

  public String getErrorMessage() throws SQLException
  {
    return (String)_struct.getAttribute(11);
  }

  public void setErrorMessage(String errorMessage) throws SQLException
  {
    _struct.setAttribute(11, errorMessage);
  }

  /**
   * Slot 12 is the last entry of _sqlType, so 12 is the highest valid index.
   */
  public String getErrorStack() throws SQLException
  {
    return (String)_struct.getAttribute(12);
  }

  public void setErrorStack(String errorStack) throws SQLException
  {
    _struct.setAttribute(12, errorStack);
  }

}
