// Stand-in for the vendor's oracle.ewt.dataSource.TwoDDataSourceListener, which is not available.
package oracle.ewt.dataSource;

import java.util.EventListener;

public interface TwoDDataSourceListener extends EventListener
{
    void rowsAdded(TwoDDataSourceEvent event);

    void rowsRemoved(TwoDDataSourceEvent event);

    void invalidateRows(TwoDDataSourceEvent event);

    void invalidateCells(TwoDDataSourceEvent event);

    void columnsAdded(TwoDDataSourceEvent event);

    void columnsRemoved(TwoDDataSourceEvent event);
}
