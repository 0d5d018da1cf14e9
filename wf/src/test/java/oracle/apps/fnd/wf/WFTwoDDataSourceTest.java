/*
 * Checks WFTwoDDataSource and WFTwoDArray, grids addressed as (column, row). On the data source,
 * every change reaches a registered listener in call order, and inserted or removed rows and
 * columns shift the stored cells. After copySource, addItems appends right after the rows in use.
 * The array gets the same cell-movement checks without listeners, and reading past the last row
 * must throw.
 */
package oracle.apps.fnd.wf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.dataSource.TwoDDataSourceListener;

import org.junit.Test;

public class WFTwoDDataSourceTest
{
    /** Records each event as "kind index length" or "cells column row". */
    static class Recorder implements TwoDDataSourceListener
    {
        List<String> events = new ArrayList<String>();

        public void rowsAdded(TwoDDataSourceEvent e) { events.add("rowsAdded " + e.getIndex() + " " + e.getLength()); }
        public void rowsRemoved(TwoDDataSourceEvent e) { events.add("rowsRemoved " + e.getIndex() + " " + e.getLength()); }
        public void invalidateRows(TwoDDataSourceEvent e) { events.add("invalidateRows"); }
        public void invalidateCells(TwoDDataSourceEvent e) { events.add("cells " + e.getColumn() + " " + e.getRow()); }
        public void columnsAdded(TwoDDataSourceEvent e) { events.add("columnsAdded " + e.getIndex() + " " + e.getLength()); }
        public void columnsRemoved(TwoDDataSourceEvent e) { events.add("columnsRemoved " + e.getIndex() + " " + e.getLength()); }
    }

    @Test
    public void listenerSeesEveryChangeAndCellsMove()
    {
        WFTwoDDataSource grid = new WFTwoDDataSource(2, 3);
        Recorder recorder = new Recorder();
        grid.addDataSourceListener(recorder);

        // Six setData calls give events 0 to 5, each naming its column before its row, so the last
        // one is "cells 1 2".
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 2; c++)
                grid.setData(c, r, "r" + r + "c" + c);
        // Two columns and one row are added and then removed again, leaving two columns and three
        // rows. Events 6 to 9 record the index and length of each change.
        grid.addColumns(1, 2);
        grid.addRows(false, 0, 1);
        grid.removeRows(0, 1);
        grid.removeColumns(1, 2);

        assertEquals("cells 0 0", recorder.events.get(0));
        assertEquals("cells 1 2", recorder.events.get(5));
        assertEquals(List.of("columnsAdded 1 2", "rowsAdded 1 1", "rowsRemoved 0 1", "columnsRemoved 1 2"),
            recorder.events.subList(6, 10));
        assertEquals(3, grid.getRowCount());
        assertEquals(2, grid.getColumnCount());
        // the inserted row 1 and the removed row 0 leave old rows 1 and 2 at 1 and 2
        assertNull(grid.getData(0, 0));
        assertEquals("r1c0", grid.getData(0, 1));
        assertEquals("r2c1", grid.getData(1, 2));
        // an append after padding goes right after the rows in use
        grid.copySource();
        grid.addItems(false, 1, 2);
        // The appended rows start at index 3, right after the three rows in use. Row 3 then holds
        // r1c0, the content of row 1.
        assertEquals(List.of("rowsAdded 3 2", "r1c0"), List.of(recorder.events.get(10), grid.getData(0, 3)));
    }

    @Test
    public void arrayKeepsTheSameGridWithoutEvents()
    {
        WFTwoDArray grid = new WFTwoDArray(2, 3);
        for (int r = 0; r < 3; r++)
            grid.setData(0, r, "row" + r);
        // Two rows go in at index 1 and row 0 is dropped, so row1 lands at 2 and row2 at 3. The
        // column added at 0 then moves these texts to column 1, leaving (1, 0) empty.
        grid.addRows(true, 1, 2);
        grid.removeRows(0, 1);
        grid.addColumns(0, 1);

        assertEquals(4, grid.getRowCount());
        assertEquals(3, grid.getColumnCount());
        assertNull(grid.getData(1, 0));
        assertEquals("row1", grid.getData(1, 2));
        assertEquals("row2", grid.getData(1, 3));
        grid.copySource();
        // Here too the appended row, row 4, holds the content of the row named by the second
        // argument, row 2.
        grid.addItems(false, 2, 1);
        assertEquals("row1", grid.getData(1, 4));
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void readingPastTheLastRowFails()
    {
        // A 1×1 grid has only row 0, so asking for row 1 throws instead of returning null.
        new WFTwoDDataSource(1, 1).getData(0, 1);
    }
}
