/*
 * Swing table that shows rows from a ResultTableModel2 and handles user actions on them. setup
 * builds the columns from the order and widths saved in Preferences, and releasing the mouse on
 * the header saves them back. Clicks and the Enter, plus and minus keys either expand or collapse
 * an item row or send the cell's column, by its click type, to another view through AppState.
 * Navigation calls go to the model and then move the cell selection to the current row, and
 * copySelection puts a contiguous block of cells on the clipboard as tab-separated text.
 */
package com.brabeza.spv;

import com.brabeza.ribbon.ResultTableListener;

import com.brabeza.ribbon.AppState;
import com.brabeza.ribbon.DateRange;
import com.brabeza.ribbon.Dialogs;
import com.brabeza.ribbon.Flags;
import com.brabeza.ribbon.IndexedKeyEntry;
import com.brabeza.ribbon.Period;
import com.brabeza.ribbon.Preferences;
import com.brabeza.ribbon.RecordCellRenderer;
import com.brabeza.ribbon.ResultTableModel2;
import com.brabeza.ribbon.TableSelectionListener;
import com.brabeza.ribbon.TextItem;
import com.brabeza.ribbon.UpdateEvent;
import com.brabeza.ribbon.ViewHost;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Item2;
import com.brabeza.Assignment;

@SuppressWarnings({"InstanceVariableNamingConvention"})
public class ResultTable extends JTable implements MouseListener, MouseMotionListener, TableSelectionListener, KeyListener, ResultTableListener, TextItem {

    // Created in setup; every row lookup and value read goes through it, so setup must run before
    // any listener fires.
    ResultTableModel2 model;

    // Supplies refresh, and its table's selection is cleared after the mouse is released on the
    // header.
    ViewHost host=null;

    public ResultTable(ViewHost host)
    {
        this.host=host;
        setup();
    }

    // Records each view column from left to right as its model index and its current width. The
    // two lists are saved in parallel, so entry i of one matches entry i of the other, which setup
    // relies on when it reads them back.
    private void saveColumns()
    {
        TableColumnModel tcm=getColumnModel();
        TableColumn col;
        ArrayList<Integer> identifiers=new ArrayList<Integer>();
        ArrayList<Integer> widths=new ArrayList<Integer>();
        for(int i=0, len=getColumnCount(); i<len; i++)
        {
            col=tcm.getColumn(i);
            identifiers.add(convertColumnIndexToModel(i));
            widths.add(col.getWidth());
        }
        Preferences.getUsageColumnOrder().setValues(identifiers);
        Preferences.getUsageColumnWidths().setValues(widths);
    }

    // Columns are added by hand, so the saved order decides both which model columns appear and
    // where they appear.
    public void setup()
    {

        model =new ResultTableModel2(this);
        // Turned off before setModel so that the model's default columns are not added next to the
        // saved ones.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(19);
        setGridColor(ButtonFactory.lightGray);
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);

        RecordCellRenderer renderer=new RecordCellRenderer(model);

        try {

            ArrayList<Integer> columnNumbers = Preferences.getUsageColumnOrder().getValues();
            ArrayList<Integer> columnWidths = Preferences.getUsageColumnWidths().getValues();
            // Each width is read at the same position as its order entry. A shorter width list or
            // an out-of-range model index throws; the catch logs it and keeps the columns added so
            // far.
            for(int i=0, len=columnNumbers.size(); i<len; i++)
            {
                int modelColumn=columnNumbers.get(i);
                int width=columnWidths.get(i);
                String key= IndexedKeyEntry.keys[modelColumn];
                // The saved number becomes the column's model index, and its key from
                // IndexedKeyEntry.keys is both header text and identifier, which getColumn(key) in
                // mouseClicked depends on.
                TableColumn column =new TableColumn(modelColumn, width, renderer, null);
                column.setHeaderRenderer(AppState.instance.createTableRenderer());
                column.setHeaderValue(key);
                column.setIdentifier(key);
                this.addColumn(column);
            }
        }
        catch(Exception e)
        {
            Dialogs.log(strings[1]+e.getMessage(), Level.SEVERE);
        }

        JTableHeader header=getTableHeader();
        header.addMouseMotionListener(this);
        header.addMouseListener(this);
        // Columns cannot be dragged to new places, but a release after resizing on the header
        // still saves the widths.
        getTableHeader().setReorderingAllowed(false);
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
        TextItem.joinKeys(this, this);
    }

    // On an item row, a click in the caption column (model index 1) that lands on the row's icon
    // toggles that row and ends there. Every other click falls through to the alt-click dispatch.
    public void mouseClicked(MouseEvent e)
    {
        Point p = e.getPoint();
        int columnIndex = columnAtPoint(p);
        int rowIndex=rowAtPoint(p);
        Object entry=model.rowAt(rowIndex);
        if(convertColumnIndexToModel(columnIndex)==1 && entry instanceof Item2)
        {
            // sum of the widths of the columns left of the caption column
            int offset=0;
            for(int i=0, len=getColumnCount(); i<len; i++)
            {
                String id=model.getColumn(convertColumnIndexToModel(i)).key;
                // The loop stops at the caption column, so offset counts only the widths of the
                // columns to its left.
                if(IndexedKeyEntry.keys[1].compareTo(id)==0)
                {
                    break;
                }
                offset+=getColumn(id).getWidth();
            }
            if(null==getColumn(IndexedKeyEntry.keys[1]))
            {
                return;
            }
            // The icon starts 4 pixels in plus 15 per level. At level 2, with 100 pixels of
            // columns before it, startPoint is 134; with a 16-pixel icon the hit area is x from
            // 135 to 146, because the strict comparisons and the minus 3 trim both ends.
            int startPoint=offset + (4+model.rowLevel(rowIndex) * 15);
            int w=RecordCellRenderer.leafIcon.getIconWidth();
            if(p.x>startPoint && p.x<(startPoint+w-3))
            {
                try
                {
                    openItem(rowIndex);
                }
                catch(ClassCastException cce)
                {
                    Dialogs.error(cce.getMessage());
                }
                return;
            }
        }

        // Only reached when the click missed the icon or was outside the caption column.
        if(AppState.isAltClick(e) && e.getButton()==MouseEvent.BUTTON1)
        {
            handleAction(convertColumnIndexToModel(columnIndex), entry, rowIndex);
        }
    }

    // Switches on the click type that IndexedKeyEntry gives the model column. Type 1 shows view 5
    // for an item, or view 2 with an assignment's resource id; type 2 shows view 6 for a one-day
    // range at the cell's date; other types do nothing.
    private void handleAction(int columnIndex, Object entry, int rowIndex)
    {
        switch(IndexedKeyEntry.clickTypeOf(columnIndex))
        {
            case 1:
                if(entry instanceof Item2)
                {
                    // Selecting first makes getCurrentIndex below return this item's index.
                    select(entry);
                    AppState.showView(5, new UpdateEvent(this, getCurrentIndex()));
                }
                else if(entry instanceof Assignment)
                {
                    AppState.showView(2, new java.util.Vector<>(java.util.Collections.singletonList(((Assignment)entry).getResource().getId())));
                }
                break;
            case 2:
                // The cast relies on click type 2 columns holding Date values.
                Date d = (Date) model.getValueAt(rowIndex, columnIndex);
                AppState.showView(6, new DateRange(d, Period.DAY));
                break;
        }
    }

    // Toggles an item row by its id, puts the selection on that row's caption cell, makes the row
    // now at that index the model's selection, then notifies listeners and repaints; other rows
    // are ignored. A ClassCastException is rethrown so that mouseClicked can report it.
    private void openItem(int rowIndex) throws ClassCastException
    {
        try
        {
            Object entry=model.rowAt(rowIndex);
            if(entry instanceof Item2)
            {
                Item2 item=(Item2)entry;
                model.toggleRow(item.getId());
                changeSelection(rowIndex, 1, false, false);
                model.select(model.rowAt(rowIndex));
                AppState.notifyListeners(this);
                revalidate();
                repaint();
            }
        }
        catch(ClassCastException x)
        {
            throw x;
        }
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
        AppState.setWaitState(true);
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
        // Releases on the table body are ignored; only header releases save the column layout.
        if(e.getSource() instanceof JTableHeader)
        {
            saveColumns();
            host.getTable().clearSelection();
        }
    }

    public void mouseMoved(MouseEvent e)
    {
        // While the alt-click modifier is held, the cursor becomes a hand over columns whose click
        // type Flags reports as clickable. Any exception from the lookup is swallowed, so a mouse
        // move never throws from here.
        if(AppState.isAltClick(e))
        {
            try
            {
                int modelIndex=convertColumnIndexToModel(columnAtPoint(e.getPoint()));
                int clickType=IndexedKeyEntry.clickTypeOf(modelIndex);
                if(Flags.isClickable(clickType))
                {
                    AppState.instance.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
                }
                else
                {
                    AppState.setWaitState(true);
                }
            }
            catch(Exception x)
            {
            }
        }
    }

    public void mouseDragged(MouseEvent e)
    {
    }

    /**
     * Copies selected cells to clipboard
     */
    public void copySelection()
    {

        StringBuffer sbf = new StringBuffer();
        // Check to ensure we have selected only a contiguous block
        // of cells
        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();
        // The selection counts as contiguous only if the selected rows and columns each span
        // exactly their count. For example, rows 2, 3, 4 pass (4-2 equals 3-1), but rows 2 and 4
        // fail (4-2 is not 1).
        if (numrows == 0 || numcols == 0 || !((numrows - 1 == rowsselected[rowsselected.length - 1] -
                rowsselected[0] &&
                numrows == rowsselected.length) &&
                (numcols - 1 == colsselected[colsselected.length - 1] -
                        colsselected[0] &&
                        numcols == colsselected.length)))
        {

            Dialogs.showMessage(20, strings[3]);
            return;
        }

        for (int i = 0, len=numrows; i < len; i++)
        {
            for (int j = 0, len2=numcols; j < len2; j++)
            {
                // Values are read by model column, so a column keeps its own data wherever it is
                // shown.
                int column = convertColumnIndexToModel(colsselected[j]);
                Object val = model.getValueAt(rowsselected[i], column);
                if(column==1)
                {
                    // indent by the row's level
                    Integer level=(Integer)model.getValueAt(rowsselected[i], 7);
                    int value=0;
                    if(level!=null)
                    {
                        value=level;
                    }
                    for(int k=1;k<value;k++)
                    {
                        sbf.append(strings[2]);
                    }
                }
                if(null==val)
                {
                    sbf.append("");
                }
                else if(!(val instanceof Date))
                {
                    sbf.append(val);
                }
                // Tabs separate the columns and every row, the last one included, ends with a
                // newline.
                if (j < numcols - 1)
                {
                    sbf.append("\t");
                }
            }
            sbf.append("\n");
        }
        StringSelection stsel = new StringSelection(sbf.toString());
        // The StringSelection is passed as both the contents and the clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                stsel, stsel);
    }

    public void refresh()
    {
        host.refresh();
    }

    @Override
    public void setCurrentIndex(int index)
    {
        model.setCurrentIndex(index);
    }

    @Override
    public void select(Object index)
    {
        model.select(index);
    }

    @Override
    public int getCurrentIndex()
    {
        return model.getCurrentIndex();
    }

    @Override
    public Item2 getCurrentItem()
    {
        return model.getCurrentItem();
    }

    @Override
    public Item2 next()
    {
        // indexOfRow gives -1 when the new current item has no visible row, and then the cell
        // selection is left unchanged.
        Item2 item=model.next();
        int row=model.indexOfRow(model.getCurrentIndex());
        if(row>-1)
        {
            changeSelection(row, 1, false, false);
        }
        return item;
    }

    @Override
    public Item2 previous()
    {
        // Mirrors next: the selection follows the model's current item only when that item has a
        // visible row.
        Item2 item=model.previous();
        int row=model.indexOfRow(model.getCurrentIndex());
        if(row>-1)
        {
            changeSelection(row, 1, false, false);
        }
        return item;
    }

    @Override
    public boolean canNavigate()
    {
        return true;
    }

    public void keyTyped(KeyEvent e)
    {
    }

    // Plus or minus toggles an item row when the caption column is selected, and Enter dispatches
    // the selected cell the way an alt-click does. Both need the menu to be enabled, and the event
    // is consumed so that JTable's own key handling does not also act on it.
    public void keyPressed(KeyEvent e)
    {
        boolean action=false;
        int code=e.getKeyCode();
        char ch=e.getKeyChar();
        if(ch=='+' || ch=='-')
        {
            action=true;
        }
        if(AppState.isMenuEnabled() && (code==KeyEvent.VK_ENTER || action))
        {
            int rowIndex=getSelectedRow();
            int colIndex=getSelectedColumn();
            int modelIndex=convertColumnIndexToModel(colIndex);
            Object entry=model.rowAt(rowIndex);

            if(action)
            {
                if(modelIndex==1 && entry instanceof Item2)
                {
                    openItem(rowIndex);
                }
            }
            else
            {
                handleAction(modelIndex, entry, rowIndex);
            }

            e.consume();
        }
    }

    public void keyReleased(KeyEvent e)
    {
    }

    private static final String strings[];
    static
    {
        String temp[]={
                "", // 0
                "", // 1
                "", // 2
                "", // 3
        };
        // Same position-modulo-5 XOR as the other tables in this package, here with the keys 84,
        // 127, 122, 22 and 66.
        for(int i=0; i<temp.length; i++)
        {
            char[] ca=temp[i].toCharArray();
            int limit=0;
            if (ca.length > 0) do
            {
                int xor;
                switch (limit % 5)
                {
                    case 0:
                        xor=84;
                        break;
                    case 1:
                        xor=127;
                        break;
                    case 2:
                        xor=122;
                        break;
                    case 3:
                        xor=22;
                        break;
                    default:
                        xor=66;
                        break;
                }
                ca[limit] = (char) (ca[limit] ^ xor);
                limit++;
            }
            while(limit<ca.length);
            temp[i] = new String(ca).intern();
        }
        strings=temp;
    }
}
