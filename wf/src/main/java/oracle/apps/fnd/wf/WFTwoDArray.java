/*
 * Holds a grid of objects as an array of row arrays, indexed _data[row][column], with the counts
 * _rows and _columns kept apart from the array sizes. Callers change its shape by whole rows, by
 * whole columns, or by splicing in rows from the items snapshot that copySource takes and
 * getOrigSource returns. Storage is built lazily: _data and each row array appear only when
 * setData or addItems needs them, and until then every cell within the counts reads as null.
 * addRows, removeRows, addColumns and removeColumns each call their private array helper before
 * updating the count, because the helpers read the old count.
 */
package oracle.apps.fnd.wf;

import oracle.apps.fnd.common.VersionInfo;

public class WFTwoDArray 
{
    public static final String RCS_ID=
        "$Header: WFTwoDArray.java 26.0 2001/06/26 22:01:46 devone noship $";
    public static final boolean RCS_ID_RECORDED = 
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.wf");

    /**
     * Logical grid size, checked by getData and setData; it can differ from the array lengths
     * because _data is created lazily and padded ahead.
     */
    private int _columns;
    private int _rows;
    /**
     * Row storage, _data[row][column]; null until setData or addItems creates it, entries past
     * _rows are spare padding, and any row entry may be null until a cell in that row is set.
     */
    private Object[][] _data;

    /**
     * Snapshot of row references taken by copySource; addItems splices rows from it, and
     * getOrigSource returns it as is.
     */
    private Object[][] items;

    public WFTwoDArray()
    {
        this(0, 0);
    }

    /**
     * Only records the counts and allocates nothing, so new WFTwoDArray(3, 2) reports 2 rows and 3
     * columns and reads null for every cell until setData is called.
     */
    public WFTwoDArray(
        int columns,
        int rows
        )
    {
        _columns = columns;
        _rows = rows;
    }

    /**
     * Splices updateSize rows, taken from items starting at items[offset], onto the front
     * (prepend) or the end of the grid by building a new array of exactly the needed length. For
     * example, with 3 rows, appending 2 from offset 5 gives rows 0-2 from _data and rows 3-4 from
     * items[5] and items[6], and _rows becomes 5. items must already hold offset + updateSize
     * rows, or System.arraycopy throws.
     */
    public void addItems(
        boolean prepend,
        int offset,
        int updateSize
        )
    {
        if (updateSize <= 0)
            return;
        
        Object[][] newData;
        // Only the _rows rows in use are copied, not the padding that _addRowsToArray allocates.
        if (_data != null)
            newData = new Object[(_rows + updateSize)][_columns];
        else
            newData = new Object[updateSize][_columns];
        
        if (prepend)
        {
            // Only row references are copied, so the grid then shares these row arrays with items,
            // and the fresh rows allocated for newData at these positions are replaced.
            System.arraycopy(items, offset, newData, 0, updateSize);
            // The old rows shift down by updateSize, so old row 0 lands at index updateSize.
            if (_data != null)
                System.arraycopy(_data, 0, newData, updateSize, _rows);
        }
        else
        {
            if (_data != null)
                System.arraycopy(_data, 0, newData, 0, _rows);            
            // With no stored rows the spliced rows start at index 0.
            System.arraycopy(items, offset, newData,
                (_data != null) ? _rows : 0, updateSize);
        }
        
        _data = newData;
        _rows += updateSize;
    }
    
    /**
     * Drops updateSize rows starting at offset by copying everything else into a new array that is
     * shorter by updateSize; with no _data nothing changes, not even _rows. The new length is
     * taken from _data.length, so any padding slots are carried along: a 5-entry _data with offset
     * 1 and updateSize 2 keeps entry 0 and moves entries 3 and 4 to positions 1 and 2.
     */
    public void removeItems(
        int offset,
        int updateSize
        )
    {
        if (updateSize <= 0)
            return;

        if (_data != null)
        {
            Object[][] newData =
                new Object[(_data.length - updateSize)][_columns];
            
            System.arraycopy(_data, 0, newData, 0, offset);
            
            System.arraycopy(
                _data,
                offset + updateSize,
                newData,
                offset,
                _data.length - (offset + updateSize));
            
            _rows -= updateSize;
            _data = newData;
        }
    }
    
    /**
     * Clears the stored rows but keeps _columns and the items snapshot.
     */
    public void reset()
    {
        _rows = 0;
        _data = null;
    }

    /**
     * Inserts updateSize empty rows at index when before is true, otherwise just after it, so
     * index 2 with before false inserts at 3. Zero passes the guard and changes nothing. If _data
     * is still null the helper returns at once and only _rows grows, so the new rows read as null
     * like any unset cell.
     */
    public void addRows(boolean before, int index, int updateSize)
    {
        if (updateSize < 0)
            return;
        
        int insertAt = ((before == true) ? index : (index+1));
        
        _addRowsToArray(insertAt, updateSize);

        // This must follow the helper, which uses _rows as the old count to know how many rows to
        // shift.
        _rows += updateSize;
    }

    /**
     * index is the first removed row, and the rows after index + updateSize move up to fill the
     * gap.
     */
    public void removeRows(int index, int updateSize)
    {
        if (updateSize <= 0)
            return;

        _removeRowsFromArray(index, updateSize);

        _rows -= updateSize;
    }

    public void addColumns(int index, int updateSize)
    {
        // The helper reads _columns as the old width, so the count is raised only afterwards.
        _addColumnsToArray(index, updateSize);
        _columns += updateSize;
    }

    public void removeColumns(int index, int updateSize)
    {
        // As in addColumns, the helper needs the old width, so _columns drops only after it
        // returns.
        _removeColumnsFromArray(index, updateSize);
        _columns -= updateSize;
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
     * Treats the grid as a single list, where the item for a row is its column 0 value.
     */
    public Object getItem(int index)
    {
        return getData(0, index);
    }

    /**
     * Bounds are checked against the logical counts, not the arrays, so a row inside _rows that
     * was never set reads as null instead of failing; negative indices are not rejected by this
     * check.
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
     * Creates storage on demand: the outer array sized to exactly _rows when it is absent, and a
     * row of _columns slots when that row is still null. A row created here is as wide as the grid
     * is now, and later column changes resize it like any other row.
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
    }
    
    /**
     * Snapshots the first _rows row references into items. System.arraycopy copies references
     * only, so the rows allocated by new Object[_rows][_columns] are replaced and items shares its
     * row arrays with _data: setData on an existing row shows in items too, while reshaping _data
     * does not change items. With zero rows the previous snapshot stays.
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
     * Returns the snapshot array itself, which is null until copySource has run with at least one
     * row.
     */
    public Object[][] getOrigSource()
    {
        return items;
    }
    
    /**
     * Opens updateSize null slots at index. The array is reused when its length already fits _rows
     * + updateSize, and otherwise grows to that sum plus _ROWS_ALLOCATED_AHEAD. Example: with 10
     * rows in a 10-slot array, inserting 3 at 4 allocates 33 slots, copies rows 0-3, moves rows
     * 4-9 to 7-12 and leaves slots 4-6 null.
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
        
        // A reused array already holds the rows before index, so only a new array needs them
        // copied.
        if( newData != oldData )
            System.arraycopy( oldData, 0, newData, 0, index );
        // System.arraycopy copies overlapping ranges within one array as if through a temporary
        // copy, so shifting rows toward the end in place overwrites nothing before it is moved.
        System.arraycopy(
            oldData,
            index,
            newData,
            index+updateSize,
            numRows - index );
        
        // In place, slots index to index + updateSize - 1 still hold the rows that were just
        // shifted, so they are cleared; a new array already has nulls there.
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
     * Closes a gap of updateSize rows at index. The array is replaced by a smaller one once the
     * remaining rows plus _ROWS_ALLOCATED_AHEAD fall below half its length: with 30 rows in 100
     * slots, removing 5 gives 25 + 20 = 45 < 50, so a 45-slot array is used.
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
        // Rows after the removed block move up to index; with 10 rows, removing 3 at 2 moves rows
        // 5-9 to 2-6.
        System.arraycopy(
            oldData,
            index + updateSize,
            newData,
            index,
            numRows - index - updateSize );
        
        // When the array is reused, the last updateSize slots below numRows still hold stale
        // references after the shift and are cleared, slots 7-9 in the example above.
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
        // Rebuilds every non-null row among the first _rows as a wider array, while null rows stay
        // null and get the current width later from setData. Columns before index keep their
        // place, the rest move right by updateSize, and the inserted columns start null. Example:
        // with 4 columns, inserting 2 at 1 keeps element 0, moves elements 1-3 to 3-5 and leaves
        // 1-2 null.
        Object[][] oldData = _data;
        int numRows = _rows;
        if( oldData == null ) return;

        // _columns must still hold the old width here, since addColumns updates it only after this
        // call.
        int origColumns = _columns;
        int newColumns = origColumns + updateSize;

        int newIndex = index, copyUpTo = index;
        newIndex += updateSize;
        // The number of elements from index to the old end, which move together as one block.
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
        // Rebuilds each non-null row as a narrower array without columns index to index +
        // updateSize - 1. Example: with 6 columns, removing 2 at 1 keeps element 0 and moves
        // elements 3-5 to 1-3, leaving 4 columns.
        Object[][] oldData = _data;
        int numRows = _rows;
        if( oldData == null ) return;
        int oldColumns = _columns;
        int newColumns = oldColumns - updateSize;

        int newIndex = index, copyUpTo = index;
        newIndex += updateSize;
        // The count of elements after the removed block, which is the old width minus the first
        // kept column after it.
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
}
