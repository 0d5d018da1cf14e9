// Stand-in for the vendor's oracle.sql.Datum, which is not available: the base of the SQL values
// the driver hands out.
package oracle.sql;

public abstract class Datum
{
}
