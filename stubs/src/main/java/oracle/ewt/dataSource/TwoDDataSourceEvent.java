// Stand-in for the vendor's oracle.ewt.dataSource.TwoDDataSourceEvent, which is not available: a
// change of rows or columns (index and length), or of cells (column and row ranges).
package oracle.ewt.dataSource;

import java.util.EventObject;

public class TwoDDataSourceEvent extends EventObject
{
    private final int mType;
    private final int mIndex;
    private final int mLength;
    private final int mRow;
    private final int mRowLength;

    public TwoDDataSourceEvent(Object source, int type, int index, int length)
    {
        this(source, type, index, length, -1, 0);
    }

    public TwoDDataSourceEvent(Object source, int type, int column, int columnLength, int row,
        int rowLength)
    {
        super(source);
        mType = type;
        mIndex = column;
        mLength = columnLength;
        mRow = row;
        mRowLength = rowLength;
    }

    public int getType()
    {
        return mType;
    }

    /**
     * The first row or column changed; for cells, the first column.
     */
    public int getIndex()
    {
        return mIndex;
    }

    public int getLength()
    {
        return mLength;
    }

    public int getColumn()
    {
        return mIndex;
    }

    public int getColumnLength()
    {
        return mLength;
    }

    public int getRow()
    {
        return mRow;
    }

    public int getRowLength()
    {
        return mRowLength;
    }
}
