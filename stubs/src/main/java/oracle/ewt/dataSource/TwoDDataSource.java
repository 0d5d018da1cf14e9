// Stand-in for the vendor's oracle.ewt.dataSource.TwoDDataSource, which is not available: a grid of
// cells that tells its listeners of changes.
package oracle.ewt.dataSource;

public interface TwoDDataSource
{
    int getColumnCount();

    int getRowCount();

    Object getData(int column, int row);

    void setData(int column, int row, Object data);

    void addDataSourceListener(TwoDDataSourceListener listener);

    void removeDataSourceListener(TwoDDataSourceListener listener);
}
