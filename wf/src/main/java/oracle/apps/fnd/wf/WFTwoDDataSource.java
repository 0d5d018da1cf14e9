/*
 * Keeps the same lazily built grid of row arrays as WFTwoDArray and exposes it as a TwoDDataSource
 * that tells registered listeners about each change. Each mutator first reshapes _data and updates
 * _rows or _columns, then builds a TwoDDataSourceEvent and hands it to every listener the
 * ListenerManager enumerates, so a listener reading back through getData or getRowCount sees the
 * new shape; reset alone announces before clearing. Row and item changes go out as rows added or
 * removed, column changes as columns added or removed, and setData as a single-cell invalidation.
 * The manager only exists after the first addDataSourceListener, and until then no event reaches
 * anyone.
 */
package oracle.apps.fnd.wf;

import java.util.Enumeration;

import oracle.apps.fnd.common.VersionInfo;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.dataSource.TwoDDataSourceListener;
import oracle.ewt.event.ListenerManager;

/**
 * This is a general 2D data source.
 * It supports an array of objects and provides events
 * when rows or columns are added or removed.
 * 
 * In addition to TwoDDataSource methods, there are also
 * functions for adding and removing rows and columns
 */

public class WFTwoDDataSource implements TwoDDataSource
{
    public static final String RCS_ID=
        "$Header: WFTwoDDataSource.java 26.0 2000/07/05 22:24:24 devtwo ship $";
    public static final boolean RCS_ID_RECORDED = 
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");

    /**
     * Logical size used for bounds checks and reported to listeners; _data may be null or longer
     * than _rows.
     */
    private int _columns;
    private int _rows;
    /**
     * Row storage, _data[row][column], with padding past _rows and null rows until a cell in them
     * is set.
     */
    private Object[][] _data;

    /**
     * Snapshot of row references from copySource, used as the source rows for addItems.
     */
    private Object[][] items;

    /**
     * Created lazily by addDataSourceListener; every notifier returns early while it is null.
     */
    private ListenerManager _manager;

    public WFTwoDDataSource()
    {
        this(0, 0);
    }

    /**
     * Records the counts without allocating, so every cell reads null until it is set.
     */
    public WFTwoDDataSource(
        int columns,
        int rows
        )
    {
        _columns = columns;
        _rows = rows;
    }

    /**
     * Splices size rows from items, starting at items[offset], onto the front or end of the grid,
     * exactly as WFTwoDArray.addItems does, and then announces them as added rows.
     */
    public void addItems(
        boolean prepend,
        int offset,
        int size
        )
    {
        if (size <= 0)
            return;
        
        Object[][] newData;
        // Only the _rows rows in use are copied, not the padding that _addRowsToArray allocates.
        if (_data != null)
            newData = new Object[(_rows + size)][_columns];
        else
            newData = new Object[size][_columns];
        
        if (prepend)
        {
            System.arraycopy(items, offset, newData, 0, size);
            if (_data != null)
                System.arraycopy(_data, 0, newData, size, _rows);
        }
        else
        {
            if (_data != null)
                System.arraycopy(_data, 0, newData, 0, _rows);            
            System.arraycopy(items, offset, newData,
                (_data != null) ? _rows : 0, size);
        }
        
        _data = newData;
        // The event goes out only after _data and _rows are updated. For an append, _data.length -
        // size is the first new row: with 3 stored rows and size 2 the event covers index 3,
        // length 2, while a prepend always reports index 0.
        _rows += size;
        
        // 2004: rows added
        if (prepend)
            _dispatchEvent(2004, 0, size);
        else
            _dispatchEvent(2004, _data.length-size, size);
    }
    
    /**
     * Removes size rows at offset by copying into a shorter array, then reports them as removed
     * rows at offset; with no _data nothing changes and no event is sent. Example: removing 1 row
     * at 0 from a 4-entry _data moves entries 1-3 to 0-2 and reports index 0, length 1.
     */
    public void removeItems(
        int offset,
        int size
        )
    {
        if (size <= 0)
            return;

        if (_data != null)
        {
            Object[][] newData =
                new Object[(_data.length - size)][_columns];
            
            System.arraycopy(_data, 0, newData, 0, offset);
            
            System.arraycopy(
                _data,
                offset + size,
                newData,
                offset,
                _data.length - (offset + size));
            
            _rows -= size;
            _data = newData;
            // 2005: rows removed
            _dispatchEvent(2005, offset, size);
        }
    }
    
    /**
     * The rows-removed event covering 0 to _rows - 1 is sent before the counts are cleared, so a
     * listener calling getRowCount or getData during the callback still sees the old rows.
     */
    public void reset()
    {
        // 2005: rows removed
        _dispatchEvent(2005, 0, _rows);
        _rows = 0;
        _data = null;
    }

    /**
     * Reshapes storage, raises _rows, then announces rows added at insertAt, so before false with
     * index 2 reports an insertion at 3. A size of zero still sends an event of length 0, and if
     * _data is null only the count grows while listeners are told all the same.
     */
    public void addRows(boolean before, int index, int size)
    {
        if (size < 0)
            return;
        
        int insertAt = ((before == true) ? index : (index+1));
        
        _addRowsToArray(insertAt, size);

        _rows += size;
        _addRows(insertAt, size);
    }

    /**
     * Same order as addRows: storage first, then the count, then the rows-removed event at index.
     */
    public void removeRows(int index, int size)
    {
        if (size <= 0)
            return;

        _removeRowsFromArray(index, size);

        _rows -= size;
        _removeRows(index, size);
    }

    /**
     * The helper needs the old _columns, and the listeners notified afterwards see the new width.
     */
    public void addColumns(int index, int size)
    {
        _addColumnsToArray(index, size);
        _columns += size;
        _addColumns(index, size);
    }

    /**
     * The same order as addColumns, so listeners hear of the removal only once the width has
     * dropped.
     */
    public void removeColumns(int index, int size)
    {
        _removeColumnsFromArray(index, size);
        _columns -= size;
        _removeColumns(index, size);
    }

    public int getColumnCount()
    {
        return _columns;
    }

    public int getRowCount()
    {
        return _rows;
    }

    /**
     * Reads column 0 of the given row.
     */
    public Object getItem(int index)
    {
        return getData(0, index);
    }

    /**
     * A missing _data or an unset row reads as null; only indices at or past the counts throw.
     */
    public Object getData(int column, int row)
    {
        if ((row >= _rows) || (column >= _columns))
            throw new ArrayIndexOutOfBoundsException();

        if (_data == null)
            return null;

        Object[] rowData = _data[row];
        if (rowData == null)
            return null;

        return rowData[column];
    }

    /**
     * Allocates the outer array at exactly _rows and the row at _columns on the first write to
     * them, stores the value, then sends a cell invalidation for just this column and row.
     */
    public void setData(int column, int row, Object data)
    {
        if ((row >= _rows) || (column >= _columns))
            throw new ArrayIndexOutOfBoundsException();

        if (_data == null)
            _data = new Object[_rows][];
        
        Object[] rowData = _data[row];

        if (rowData == null)
        {
            rowData = new Object[_columns];
            _data[row] = rowData;
        }

        rowData[column] = data;
        _invalidateCell(column, row);
    }
    
    /**
     * Creates the ListenerManager on the first registration; before that, _dispatchEvent builds
     * its event but delivers it to no one, and the other notifiers return without building one.
     */
    public void addDataSourceListener(TwoDDataSourceListener listener)
    {
        if (_manager == null)
            _manager = new ListenerManager();
        _manager.addListener(listener);
    }

    /**
     * Without a manager nothing was ever registered, so there is nothing to remove.
     */
    public void removeDataSourceListener(TwoDDataSourceListener listener)
    {
        if (_manager != null)
            _manager.removeListener(listener);
    }
    
    /**
     * Snapshots row references that stay shared with _data, as in WFTwoDArray.copySource; no event
     * is sent.
     */
    public void copySource()
    {
        if (_rows > 0)
        {
            items = new Object[_rows][_columns];
            System.arraycopy(_data, 0, items, 0, _rows);
        }
    }
    
    /**
     * Returns the snapshot array itself, or null before any copySource with rows.
     */
    public Object[][] getOrigSource()
    {
        return items;
    }
    
    /**
     * Serves addItems, removeItems and reset: one event object goes to every listener, routed by
     * type, and any type other than 2004 or 2005 goes to invalidateRows, though these three
     * callers pass only those two.
     */
    private void _dispatchEvent(int eventType, int index, int length)
    {
        TwoDDataSourceEvent event =
            new TwoDDataSourceEvent(this, eventType, index, length);

        if (_manager != null)
        {
            Enumeration listeners = _manager.getListeners();
            if (listeners != null)
            {
                while (listeners.hasMoreElements())
                {
                    TwoDDataSourceListener listener =
                        (TwoDDataSourceListener)listeners.nextElement();

                    // 2004: rows added, 2005: rows removed
                    if (eventType == 2004)
                    {
                        listener.rowsAdded(event);
                    }
                    else if (eventType == 2005)
                    {
                        listener.rowsRemoved(event);
                    }
                    else
                    {
                        listener.invalidateRows(event);
                    }
                }
            }
        }
    }

    /**
     * Announces rows inserted by addRows, where index is the first new row and length the count;
     * the event is built only when a manager and a listener enumeration exist.
     */
    private void _addRows(
        int         index,
        int         length
        )
    {
        if (_manager == null)
            return;

        Enumeration listeners = _manager.getListeners();
        if (listeners == null)
            return;

        // 2004: rows added
        TwoDDataSourceEvent event =
            new TwoDDataSourceEvent(
                this,
                2004,
                index,
                length);

        while (listeners.hasMoreElements())
        {
            ((TwoDDataSourceListener)listeners.nextElement()).rowsAdded(event);
        }
    }

    /**
     * Announces rows removed by removeRows, starting at index, once storage and _rows are already
     * updated.
     */
    private void _removeRows(
        int         index,
        int         length
        )
    {
        if (_manager == null)
            return;

        Enumeration listeners = _manager.getListeners();
        if (listeners == null)
            return;

        // 2005: rows removed
        TwoDDataSourceEvent event =
            new TwoDDataSourceEvent(
                this,
                2005,
                index,
                length);

        while (listeners.hasMoreElements())
        {
            ((TwoDDataSourceListener)listeners.nextElement()).rowsRemoved(event);
        }
    }

    /**
     * Tells listeners that one cell changed, passing col with a count of 1 and row with a count of
     * 1.
     */
    private void _invalidateCell( int col, int row )
    {
        if( _manager == null ) return;
        Enumeration listeners = _manager.getListeners();
        if( listeners == null ) return;

        // 2007: cells invalidated
        TwoDDataSourceEvent  event = new TwoDDataSourceEvent( this,
                                                              2007,
                                                              col, 1,
                                                              row, 1 );
        while( listeners.hasMoreElements() )
            ((TwoDDataSourceListener)listeners.nextElement()).invalidateCells( event );
    }

    /**
     * Opens updateSize null slots at index. A 13-row grid in a 33-slot array inserting 2 at 5
     * stays in place: rows 5-12 move to 7-14 and slots 5-6 are cleared. The array grows only when
     * its length is below _rows + updateSize, to that sum plus _ROWS_ALLOCATED_AHEAD.
     */
    private void _addRowsToArray( int index, int updateSize )
    {
        Object[][] oldData = _data;
        if( oldData == null ) return;
        int numRows = _rows;
        Object[][] newData = oldData;
        
        // By allocating some number of arrays ahead, we pad against
        // the penalty of resizing rows often at the cost of
        // more memory utilization
        if( oldData.length < numRows + updateSize )
            newData = new Object[numRows + updateSize + _ROWS_ALLOCATED_AHEAD][];
        
        // Only a new array needs the rows before index copied across.
        if( newData != oldData )
            System.arraycopy( oldData, 0, newData, 0, index );
        System.arraycopy(
            oldData,
            index,
            newData,
            index+updateSize,
            numRows - index );
        
        // A new array starts null in the opened slots, and a reused one must have them cleared.
        if( newData != oldData )
            _data = newData;
        else
        {
            // Null out entries
            for(int i=0, indexIncremental=index; i<updateSize; i++, indexIncremental++)
                oldData[indexIncremental] = null;
        }
    }
    
    /**
     * Shrinks only when the remaining rows plus _ROWS_ALLOCATED_AHEAD come to less than half the
     * length: with 40 slots, 10 rows and 5 removed, 25 is not below 20, so the array is reused and
     * slots 5-9 are cleared after rows 10 onward shift up.
     */
    private void _removeRowsFromArray( int index, int updateSize )
    {
        Object[][] oldData = _data;
        if( oldData == null ) return;
        int numRows = _rows;
        Object[][] newData = oldData;

        // Shrink the array once less than half of it would be used,
        // still keeping some number of arrays allocated ahead
        if( numRows - updateSize + _ROWS_ALLOCATED_AHEAD < oldData.length / 2 )
            newData = new Object[numRows - updateSize + _ROWS_ALLOCATED_AHEAD][];               
        
        if( newData != oldData )
            System.arraycopy( oldData, 0, newData, 0, index );
        System.arraycopy(
            oldData,
            index + updateSize,
            newData,
            index,
            numRows - index - updateSize );
        
        if( newData != oldData )
            _data = newData;
        else
        {
            // Null out entries
            for( int i=0, indexIncremental=numRows; i<updateSize; i++ )
                oldData[--indexIncremental] = null;
        }
    }

    // This method operates on a DEFINITE assumption that the array already has
    // the required number of rows
    private void _addColumnsToArray( int index, int updateSize )
    {
        // Widens each non-null row among the first _rows while _columns still holds the old width.
        // Example: with 3 columns, inserting 1 at 3 gives copyUpTo 3 - 3 = 0, so elements 0-2 stay
        // put and the new fourth column is null.
        Object[][] oldData = _data;
        int numRows = _rows;
        if( oldData == null ) return;

        int origColumns = _columns;
        int newColumns = origColumns + updateSize;

        int newIndex = index, copyUpTo = index;
        newIndex += updateSize;
        copyUpTo = origColumns - copyUpTo;
        
        // Copy each row
        for( int i=0; i<numRows; i++ )
        {
            Object[] currentRowArray = oldData[i];
            if( currentRowArray != null )
            {
                Object[] aNewRowArray = new Object[ newColumns ];
                System.arraycopy( currentRowArray, 0, aNewRowArray, 0, index );
                System.arraycopy(
                    currentRowArray,
                    index,
                    aNewRowArray,
                    newIndex,
                    copyUpTo );
                // Reclaim to the original place
                oldData[i] = aNewRowArray;
            }
        }
    }

    // This method operates on a DEFINITE assumption that the array already has
    // the required number of rows

    private void _removeColumnsFromArray( int index, int updateSize )
    {
        // Narrows each non-null row. Example: removing the last of 3 columns (index 2, size 1)
        // copies elements 0-1 and nothing after them, because copyUpTo is 3 - 3 = 0.
        Object[][] oldData = _data;
        int numRows = _rows;
        if( oldData == null ) return;
        int oldColumns = _columns;
        int newColumns = oldColumns - updateSize;

        int newIndex = index, copyUpTo = index;
        newIndex += updateSize;
        copyUpTo = oldColumns - newIndex;

        // Copy each row
        for( int i=0; i<numRows; i++ )
        {
            Object[] currentRowArray = oldData[i];
            if( currentRowArray != null )
            {
                Object[] aNewRowArray = new Object[ newColumns ];
                System.arraycopy( currentRowArray, 0, aNewRowArray, 0, index );
                System.arraycopy(
                    currentRowArray,
                    newIndex,
                    aNewRowArray,
                    index,
                    copyUpTo );
                // Reclaim to the original place
                oldData[i] = aNewRowArray;
            }
        }
    }

    // By allocating some number of arrays ahead, we pad against
    // the penalty for resizing rows often at the cost of
    // more memory utilization
    private static int _ROWS_ALLOCATED_AHEAD = 20;

    /**
     * Sends columns added, with index as the first new column and length as the count, after
     * _columns already includes them.
     */
    private void _addColumns(
        int         index,
        int         length
        )
    {
        if (_manager == null)
            return;

        Enumeration listeners = _manager.getListeners();
        if (listeners == null)
            return;

        // 2001: columns added
        TwoDDataSourceEvent event =
            new TwoDDataSourceEvent(
                this,
                2001,
                index,
                length);

        while (listeners.hasMoreElements())
        {
            ((TwoDDataSourceListener)listeners.nextElement()).columnsAdded(event);
        }
    }

    /**
     * Sends columns removed starting at index, after every stored row has been narrowed and
     * _columns lowered.
     */
    private void _removeColumns(
        int         index,
        int         length
        )
    {
        if (_manager == null)
            return;

        Enumeration listeners = _manager.getListeners();
        if (listeners == null)
            return;

        // 2002: columns removed
        TwoDDataSourceEvent event =
            new TwoDDataSourceEvent(
                this,
                2002,
                index,
                length);

        while (listeners.hasMoreElements())
        {
            ((TwoDDataSourceListener)listeners.nextElement()).columnsRemoved(event);
        }
    }
}
