/*
 * Builds a two-pane table view joined in a split pane. The left table has its vertical scroll bar
 * hidden, and the right grid sits under a custom column header. Both panes are driven by the left
 * pane's vertical scroll bar, so their rows line up. The zoom level is pushed to the header and
 * grid whenever it changes or rows are rebuilt, and select-all and copy go to whichever table
 * holds a selection. buildView must run before the other methods, because it creates every
 * component they use.
 */
package com.brabeza.ribbon;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Cache;
import com.brabeza.Document;
import com.brabeza.Item2;

public class SplitTablePanel implements ActionItem, ImageItem, TextItem, Listener {

    /**
     * Every view field stays null until buildView creates it.
     */
    private DataTable table = null;
    private DataTable2 gridTable = null;
    private ColumnHeader columnHeader = null;
    private JSplitPane splitPane = null;
    // zoom levels range from 0 to 4
    private int zoomLevel = 0;
    private ItemTableModel2 tableModel = null;

    /**
     * Messages built at class load by decode; the first is the text shown when copy finds no
     * selection.
     */
    private static final String[] strings = {
        decode(""),
        decode(""),
    };

    @Override
    public int getViewType() {
        return 3;
    }

    public void buildView() {
        table = new DataTable(this);
        tableModel = (ItemTableModel2)table.getModel();
        JScrollPane scrollPane1 = new JScrollPane(table);
        // The left pane never shows its own vertical bar; below, the right pane takes over that
        // same bar.
        scrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        JViewport port1 = new JViewport();
        // The table header goes into a separate viewport so it stays at the top while the rows
        // scroll.
        port1.setView(table.getTableHeader());
        scrollPane1.setColumnHeader(port1);
        gridTable = new DataTable2(this);
        TextItem.joinKeys(this, table, gridTable);
        JPanel panel = new JPanel(new BorderLayout());
        // WEST keeps the grid at its preferred width inside the panel instead of stretching it to
        // fill the pane.
        panel.add(gridTable, BorderLayout.WEST);
        JScrollPane scrollPane2 = new JScrollPane(panel);
        scrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The grid's own header is dropped, and the ColumnHeader in port2 shows in its place and
        // follows the zoom level.
        gridTable.setTableHeader(null);
        JViewport port2 = new JViewport();
        columnHeader = new ColumnHeader();
        port2.setView(columnHeader);
        scrollPane2.setColumnHeader(port2);
        // Both scroll panes now share one vertical scroll bar, so the rows of the two tables move
        // together.
        scrollPane2.setVerticalScrollBar(scrollPane1.getVerticalScrollBar());
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane1, scrollPane2);
        // A resize weight of 0.5 gives each side half of any extra width; the divider starts 500
        // pixels from the left.
        splitPane.setResizeWeight(0.5);
        splitPane.setDividerLocation(500);
        // The tooltip manager is shared by the whole application, so this 60000 ms (60 second)
        // dismiss delay applies to every component, not just this table.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(table);
    }

    public void load(Document document) {
        DocumentSupport.prepare(document);
        ((ItemTableModel2)table.getModel()).load(document, null);
        ((TableModelImpl) gridTable.getModel()).load(document);
    }

    /**
     * Only the grid model is refreshed; the left table keeps its rows until setRows or load is
     * called.
     */
    public void refresh() {
        ((TableModelImpl) gridTable.getModel()).refresh();
        gridTable.revalidate();
        gridTable.repaint();
    }

    public JTable getTable() {
        return table;
    }

    public DataTable2 getGridTable() {
        return gridTable;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

    public void zoomOut() {
        // Level 0 is the floor and a call there does nothing; otherwise, for example, 2 becomes 1
        // and the header and grid columns are rebuilt for level 1.
        if(zoomLevel != 0) {
            zoomLevel--;
            columnHeader.setZoomLevel(zoomLevel);
            gridTable.reloadColumns(zoomLevel);
        }
    }

    public void zoomIn() {
        // Level 4 is the cap, and a call at 4 changes nothing.
        if(zoomLevel != 4) {
            zoomLevel++;
            columnHeader.setZoomLevel(zoomLevel);
            gridTable.reloadColumns(zoomLevel);
        }
    }

    public void setRows(Vector itemIds) {
        ((ItemTableModel2) table.getModel()).rebuildRows(itemIds);
        table.revalidate();
        table.repaint();
        // After the rows change, the zoom is applied again so the header and grid columns match
        // the current level.
        columnHeader.setZoomLevel(zoomLevel);
        gridTable.reloadColumns(zoomLevel);
    }

    public void reloadRows() {
        setRows(null);
    }

    public ColumnHeader getColumnHeader() {
        return columnHeader;
    }

    @Override
    public void selectAll() {
        // The grid is chosen only when the left table has no selection and the grid has one; in
        // every other case, including when nothing is selected, the left table selects all.
        int area = selectedAreaKind();
        if (2 == area) {
            gridTable.selectAll();
            return;
        }
        table.selectAll();
    }

    /**
     * Copy from the table that holds the selection; shows a message when
     * nothing is selected.
     */
    @Override
    public void copySelection() {
        int selectedAreaKind = selectedAreaKind();
        // Kind 0 shows message 20 with the first string and copies nothing.
        if(0 == selectedAreaKind) {
            Dialogs.showMessage(20, strings[0]);
            return;
        } else if (1 == selectedAreaKind) {
            table.copySelection();
            return;
        }
        gridTable.copySelectedCells();
    }

    /**
     * Returns 1 when the main table has a selection, 2 when the second table has one,
     * 0 when nothing is selected.
     */
    private int selectedAreaKind() {
        int tableColumns = table.getSelectedColumnCount();
        int tableRows = table.getSelectedRowCount();
        int gridColumns = gridTable.getSelectedColumnCount();
        int gridRows = gridTable.getSelectedRowCount();
        // A table counts as selected only when both its selected row count and column count are
        // positive. The left table is checked first, so it wins when both tables have selections.
        boolean tableSelected = tableColumns > 0 && tableRows > 0;
        boolean gridSelected = gridColumns > 0 && gridRows > 0;
        if(tableSelected) {
            return 1;
        } else if (gridSelected) {
            return 2;
        }
        return 0;
    }

    public AbstractTableModel getModel() {
        // Returns the model captured in buildView, which is null before that call.
        return tableModel;
    }

    @Override
    public int getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public void setTimelineScale(int zoomLevel) {
        // Stores the level as given and applies it through reloadRows, which rebuilds the rows and
        // then pushes the level to the header and grid.
        this.zoomLevel = zoomLevel;
        reloadRows();
    }

    @Override
    public JComponent getComponent() {
        return splitPane;
    }

    @Override
    public void zoom(boolean zoomOut) {
        // true zooms out and false zooms in.
        if(zoomOut) {
            zoomOut();
        } else {
            zoomIn();
        }
    }

    @Override
    public Cache getParentWorkbook() {
        return null;
    }

    @Override
    public void openDetails(Item2 item) {
    }

    /**
     * Xor-decrypt a string literal and return it interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key is picked by position modulo 5, so the sixth character uses the same key 74
            // as the first.
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interned so that equal results are the same String object.
        return new String(chars).intern();
    }
}
