package oracle.apps.fnd.wf;

/**
 * Text helpers for the loaders.
 */
public class WFUtil
{
  /**
   * Text read with the 8859_6 character set has its digits as '0'..'9'. Each of them becomes the
   * Arabic-Indic digit of the same value (U+0660..U+0669); everything else is kept.
   */
  public static String fixArabicNumericsfor8859_6(String line)
  {
    if (line == null)
      return null;

    StringBuffer fixed = new StringBuffer(line.length());
    for (int i = 0; i < line.length(); i++)
    {
      char c = line.charAt(i);
      fixed.append((c >= '0' && c <= '9') ? (char) ('\u0660' + (c - '0')) : c);
    }
    return fixed.toString();
  }
}
