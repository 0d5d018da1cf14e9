/*
 * Maps a Java array of WFParameter objects to and from the SQL collection type named in _SQL_NAME.
 * The elements are kept in a MutableArray, and WFParameter's factory builds each STRUCT element.
 * The shared static instance acts as the CustomDatumFactory: create wraps a database ARRAY in a
 * new WFParamList, and toDatum turns the array back into a database value over a connection. The
 * accessors read or replace the whole array, a slice, or a single element.
 */
package oracle.apps.fnd.wf;

import java.sql.SQLException;

import oracle.apps.fnd.common.VersionInfo;
import oracle.jdbc.driver.OracleConnection;
import oracle.jdbc.driver.OracleTypes;
import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;
import oracle.sql.Datum;

/**
 * The parameter list for workflow, mapped to the SQL collection type
 * WF26.WF_PARAMETER_LIST_T.
 */

public class WFParamList implements CustomDatum, CustomDatumFactory
{
  // RCS Identifier in case one is desired
  public static final String RCS_ID = 
    "$Header: WFParamList.java 26.0 2000/09/15 16:04:30 jdoe noship $";
  /**
   * As a static final, this is evaluated once when the class is initialized, so the version is
   * registered when the class loads.
   */
  public static final boolean RCS_ID_RECORDED = 
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");

  public static final String _SQL_NAME = "WF26.WF_PARAMETER_LIST_T";
  public static final int _SQL_TYPECODE = OracleTypes.ARRAY;

  MutableArray _array;

  /**
   * The factory that getFactory returns; create never changes its own _array and always hands back
   * a fresh instance.
   */
  static final WFParamList _WFParamListFactory = new WFParamList();

  public static CustomDatumFactory getFactory()
  {
    return _WFParamListFactory;
  }

  /* constructor */
  public WFParamList()
  {
    // A null element array gives an empty collection; create then replaces _array on the new
    // instance.
    this((WFParameter[]) null);
  }

  /* constructor */
  public WFParamList(WFParameter[] a)
  {
    _array = new MutableArray(a, OracleTypes.STRUCT, WFParameter.getFactory());
  }

  public Datum toDatum(OracleConnection c) throws SQLException
  {
    return _array.toDatum(c, _SQL_NAME);
  }

  public CustomDatum create(Datum d, int sqlType) throws SQLException
  {
    // A SQL NULL collection becomes a Java null, not an empty list.
    if (d == null) return null;
    WFParamList a = new WFParamList();
    // Passing WFParameter's factory means elements read from this array come back as WFParameter
    // objects.
    a._array = new MutableArray((ARRAY) d, OracleTypes.STRUCT, WFParameter.getFactory());
    return a;
  }

  public int length() throws SQLException
  {
    return _array.length();
  }

  public int getBaseType() throws SQLException
  {
    return _array.getBaseType();
  }

  public String getBaseTypeName() throws SQLException
  {
    return _array.getBaseTypeName();
  }

  public ArrayDescriptor getDescriptor() throws SQLException
  {
    return _array.getDescriptor();
  }

  /* array accessor methods */
  public WFParameter[] getArray() throws SQLException
  {
    // The typed result array is sized from the current length, so every element has exactly one
    // slot.
    return (WFParameter[]) _array.getObjectArray(
      new WFParameter[_array.length()]);
  }

  public void setArray(WFParameter[] a) throws SQLException
  {
    _array.setObjectArray(a);
  }

  public WFParameter[] getArray(long index, int count) throws SQLException
  {
    // The result array is sized by sliceLength(index, count) rather than by count, so its length
    // follows what the slice actually holds.
    return (WFParameter[]) _array.getObjectArray(
      index, new WFParameter[_array.sliceLength(index, count)]);
  }

  public void setArray(WFParameter[] a, long index) throws SQLException
  {
    _array.setObjectArray(a, index);
  }

  public WFParameter getElement(long index) throws SQLException
  {
   return (WFParameter) _array.getObjectElement(index);
  }

  public void setElement(WFParameter a, long index) throws SQLException
  {
    _array.setObjectElement(a, index);
  }
}
