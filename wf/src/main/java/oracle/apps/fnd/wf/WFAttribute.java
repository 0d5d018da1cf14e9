/*
 * Holds one named workflow attribute: a value of any object type, plus its data type, sub type,
 * format and value-type strings, set through one-word setters and read through get methods. The
 * type constants name the data types the code recognises. compareTo picks a comparison by data
 * type: NUMBER values are parsed as numbers and DATE values as dates. EVENT attributes always
 * compare as equal, and every other type falls back to the string order of the value's toString.
 */
package oracle.apps.fnd.wf;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;

import oracle.apps.fnd.common.VersionInfo;

public class WFAttribute
{
  public static final String RCS_ID="$Header: WFAttribute.java 26.5 2000/11/09 19:33:53 wfdev noship $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");

  public static final String TEXT = "TEXT";
  public static final String NUMBER = "NUMBER";
  public static final String DATE = "DATE";
  public static final String LOOKUP = "LOOKUP";
  public static final String FORM = "FORM";
  public static final String URL = "URL";
  public static final String DOCUMENT = "DOCUMENT";
  public static final String ROLE = "ROLE";
  public static final String EVENT = "EVENT";
  public static final String CONSTANT = "CONSTANT";
  public static final String ITEMATTR = "ITEMATTR";

  protected String name;
  protected Object value;
  protected String type; // data type of attribute 
  protected String subType;
  protected String format; // format string associated with type
  protected String valueType;

  /**
   * Every string field starts empty and the value starts as a plain Object, so on a fresh instance
   * the getters and toString do not return null.
   */
  public WFAttribute()
  {
     name = new String();
     value = new Object();
     type = new String();
     subType = new String();
     format = new String();
     valueType = new String();
  }
  /**
   * Because n, t and vt are copied with new String, a null for any of them throws
   * NullPointerException here, while v is stored as given.
   */
  public WFAttribute(String n, String t, Object v, String vt)
  {
    name = new String(n);
    value = v;
    type = new String(t);
    subType = new String();
    format = new String();
    valueType = new String(vt);
  }

  public void name(String n)
  {
    name = n;
  }

  public void value(Object o)
  {
    value = o;
  }

  public void type(String t)
  {
    type = t;
  }

  public void subType(String st)
  {
    subType = st;
  }

  public void format(String f)
  {
    format = f;
  }

  public void valueType(String vt)
  {
    valueType = vt;
  }

  public String getName()
  {
    return (this.name);
  }

  public Object getValue()
  {
    return (this.value);
  }

  public String getType()
  {
    return (this.type);
  }

  public String getSubType()
  {
    return (this.subType);
  }

  public String getFormat()
  {
    return (this.format);
  }

  public String getValueType()
  {
    return (this.valueType);
  }

  public String toString()
  {
    return (String.valueOf(this.getName()) + "=" +
       this.getValue().toString());
  }

  /**  Returns a negative integer, zero, or a positive integer as this
     * object is less than, equal to, or greater than the specified
     * object.
     *
     * @param other The value to be compared with <code>this</code>
  */
public int compareTo(String other)
  throws Exception
{
   // This stays 0 when the type is EVENT, since no branch below assigns it in that case.
   int result = 0;

   if (this.getType().equalsIgnoreCase(WFAttribute.NUMBER))
    {
      BigDecimal argValue = new BigDecimal( 0.0);
      BigDecimal value = new BigDecimal ( 0.0);

      NumberFormat decimalFormat;

      try
      {
         decimalFormat = NumberFormat.getNumberInstance();
         // The locale's number format is used, so grouping separators are accepted; in a locale
         // with comma grouping, "1,234.5" parses to 1234.5. Any text after a valid leading number
         // is ignored by parse.
         argValue = new BigDecimal( decimalFormat.parse(other.trim()).doubleValue());

      }
      catch (NumberFormatException e)
      {
         System.out.println("Number format exeption when evaluating: TAG");
         throw new Exception (e.getMessage());
      }
      catch (ParseException e)
      {
         System.out.println("Number format exeption when evaluating: TAG");
         throw new Exception (e.getMessage());
      }

      try
      {
         decimalFormat = NumberFormat.getNumberInstance();
         value = new
         BigDecimal( decimalFormat.parse(this.getValue().toString().trim()).doubleValue());
         // Numeric order differs from text order: with value "10" and other "9" this gives a
         // positive result, while the default branch would give a negative one because '1' sorts
         // before '9'.
         result = value.compareTo(argValue);
      }
      catch (NumberFormatException e)
      {
         System.out.println("Number format exeption when evaluating: VALUE");
         throw new Exception (e.getMessage());
      }
      catch (ParseException e)
      {
         System.out.println("Number format exeption when evaluating: TAG");
         throw new Exception (e.getMessage());
      }
    }
    else if (this.type.equalsIgnoreCase(WFAttribute.DATE))
    {
       Date argValue;
       Date value;

       try
       {
          // Both strings are parsed in the default locale's medium date style, so a date written
          // in any other pattern throws ParseException.
          DateFormat dateFormat = DateFormat.getDateInstance();
          DateFormat argDateFormat = DateFormat.getDateInstance();

          value = dateFormat.parse(this.getValue().toString());
          argValue = argDateFormat.parse(other);

          if (value.after(argValue))
          {
             result = 1;
          }
          else if (value.before(argValue))
          {
             result = -1;
          }
          else if (value.equals(argValue))
          {
             result = 0;
          }

       }
       catch (ParseException e)
       {
          System.out.println("Unable to parse dates in compare");
          System.out.println(e.getMessage());
          throw new Exception(e.getMessage());
       }

    }
    else if (!this.type.equalsIgnoreCase(WFAttribute.EVENT))
    {
      // default
      result = ((this.getValue().toString())).compareTo(other.toString());
    }

    return result;

}


}
