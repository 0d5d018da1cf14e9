// Stand-in for the vendor's oracle.jdbc.driver.OracleTypes, which is not available: SQL type codes.
package oracle.jdbc.driver;

import java.sql.Types;

public class OracleTypes
{
    public static final int CLOB = Types.CLOB;
    public static final int ROWID = Types.ROWID;
    public static final int STRUCT = Types.STRUCT;
    public static final int ARRAY = Types.ARRAY;
}
