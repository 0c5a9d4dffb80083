/*
 * Presents items and their assignments as one flat, read-only table in which each item row is
 * followed by its assignment rows unless that item is collapsed. load captures the assignments and
 * items. rebuildRows groups each assignment under the item whose id matches its resource id, and
 * also fills a flag list over the fully expanded layout. getRowCount, getValueAt and getRowItem
 * map a visible index back to an item or assignment by walking the groups. All state is static and
 * so is shared by every instance, including the selected index that select, next, previous and
 * toggleGroup move only onto assignment positions.
 */
package com.brabeza.ribbon;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import com.brabeza.Assignment;
import com.brabeza.Document;
import com.brabeza.Item;
import com.brabeza.Item2;
import com.brabeza.spv.ButtonFactory;
import com.brabeza.spv.FlagSet;

//--------------------------------------------------------------------------------------------------------

public class ItemTableModel2 extends DefaultTableModel implements TableSelectionListener
{
  /**
   * Assignments of the loaded document; rebuildRows scans all of them for each kept item.
   */
  private static LinkedList documentAssignments = null;
  /**
   * One entry per kept item, in item order, each holding its matched assignments and its collapsed
   * state.
   */
  private static LinkedList<TableRow> rows = new LinkedList<TableRow>();
  private static LinkedList<Item> items = null;
  /**
   * Column descriptors; its size is what getColumnCount reports.
   */
  private static Vector<FlagSet> columns = null;
  /**
   * Set whenever grouping or collapse state changes, and cleared only by getRowCount.
   */
  private static boolean dirty = false;
  /**
   * Static, so toggleGroup refreshes the owner of the most recently constructed model.
   */
  private static SplitTablePanel panel = null;
  /**
   * Indexed by the fully expanded layout: false for each item position and true for each
   * assignment position, e.g. item A with 2 assignments then B with 1 gives [false, true, true,
   * false, true].
   */
  private static Vector<Boolean> selectionFlags = null;
  /**
   * Index in the fully expanded layout, as used by getRowObject and selectionFlags; -1 means
   * nothing is selected.
   */
  private static int selectedRow = -1;

  //----------------------------------------------------------------------------------------------------------------------
  // P U B L I C   M E T H O D S

  public ItemTableModel2(SplitTablePanel owner)
  {
    // Each construction replaces the shared column vector.
    initColumns();
    panel = owner;
  }

  //----------------------------------------------------------------------------------------------------------------------

  private void initColumns()
  {
    columns = new Vector<FlagSet>(4);
    for (int i = 0; i < 4; i++)
    {
      boolean add = true;
      int width = 60;
      int align = SwingConstants.RIGHT;

      switch (i) {
        case 0: width = 25;
          break;
        case 1: width = 400;
          align = SwingConstants.LEFT;
          break;
        case 2:
          align = SwingConstants.LEFT;
          break;
        // Index 3 gets a width but is not added, so only columns 0 to 2 exist and getColumnCount
        // returns 3.
        case 3: width = 60;
          add = false;
          break;
         default:
           add = false;
      }

      if (add) {
        // In session type 1, widths are scaled and truncated, e.g. 400 at a scale of 1.5 becomes
        // 600.
        if (ButtonFactory.getSessionType() == 1)
          width = (int) (width * ButtonFactory.getFontScale());
        FlagSet column = new FlagSet(FlagSet.names[i], width, align, i);
        columns.add(column);
      }
    }
  }

  //----------------------------------------------------------------------------------------------------------------------

  public void load(Document document, Vector itemIds)
  {
    documentAssignments = document.getAssignments();
    // Items are read from AppState's current document, while the assignments come from the
    // argument.
    items = AppState.getDocument().getItems();
    rebuildRows(itemIds);
  }

  //----------------------------------------------------------------------------------------------------------------------

  public void rebuildRows(Vector itemIds)
  {
    rows.clear();
    selectionFlags = new Vector<Boolean>();

    for (ListIterator itemIter = items.listIterator(); itemIter.hasNext(); )
    {
      Item item = (Item)itemIter.next();
      // A null itemIds keeps every item; otherwise only items whose id it contains are kept.
      if (null != itemIds && !itemIds.contains(item.getId()))
        continue;

      TableRow row = new TableRow(this, item);
      selectionFlags.add(false);

      // Every assignment is checked against every kept item, so the work grows with items times
      // assignments, and a group keeps document order.
      for (ListIterator assignmentIter = documentAssignments.listIterator(); assignmentIter.hasNext(); )
      {
        Assignment assignment = (Assignment)assignmentIter.next();
        boolean matchFound = assignment.getResource().getId().equals(item.getId());
        if (matchFound)
        {
          row.addAssignment(assignment);
          selectionFlags.add(true);
        }
      }

      rows.add(row);
    }

    dirty = true;
  }

  //----------------------------------------------------------------------------------------------------------------------

  public Integer getRowId(int index)
  {
    // Returns the item id only when the visible index lands on an item row; assignment rows and
    // out-of-range indices give null. With A holding 2 expanded assignments, index 3 is B and
    // index 1 is null.
    int row = 0;
    for (ListIterator iter = rows.listIterator(); iter.hasNext();)
    {
      TableRow tableRow = (TableRow)iter.next();
      if (row++ == index)
        return tableRow.getItem().getId();

      if (tableRow.isCollapsed())
        continue;

      row += tableRow.getAssignments().size();
      if (index < row)
        return null;
    }

    return null;
  }

  //----------------------------------------------------------------------------------------------------------------------

  public boolean isCollapsed(Integer id)
  {
    for (ListIterator iter = rows.listIterator(); iter.hasNext();)
    {
      TableRow tableRow = (TableRow)iter.next();
      boolean equal = tableRow.getItem().getId().equals(id);
      if (equal)
        return tableRow.isCollapsed();
    }
    // An id that matches no row counts as expanded.
    return false;
  }

  @Override
  public void select(Object item)
  {
    // Only assignments can be selected; indexOfEntry searches the expanded layout, so an
    // assignment inside a collapsed group is still found.
    if (item instanceof Assignment)
    {
      Assignment assignment = (Assignment)item;
      int index = indexOfEntry(assignment);
      if (index > -1)
        selectedRow = index;
      else
      {
        // Shown when the assignment is not in any row.
        Dialogs.info(strings);
      }

    }
  }

  //----------------------------------------------------------------------------------------------------------------------

  public void toggleGroup(Integer itemId)
  {
    int rowIndex = 0;
    for (ListIterator iter = rows.listIterator(); iter.hasNext();)
    {
      TableRow row = (TableRow)iter.next();
      // rowIndex is raised before the flag loop so that it points at the group's first assignment
      // flag; toggling B in [A, a1, a2, B, b1] sets flag 4.
      ++rowIndex;
      int listSize = row.getAssignments().size();
      if (row.getItem().getId().equals(itemId))
      {
        boolean collapsed = !row.isCollapsed();
        row.setCollapsed(collapsed);
        for (int i = rowIndex; i < rowIndex + listSize; i++)
          selectionFlags.setElementAt(collapsed ? Boolean.FALSE : Boolean.TRUE, i);
        dirty = true;
        // Moves the selection forward to the next flagged assignment, which skips the group that
        // was just collapsed.
        setCurrentIndex(findNextSelectable());
        panel.refresh();
        break;
      }
      rowIndex += listSize;
    }
  }

  //----------------------------------------------------------------------------------------------------------------------

  @Override
  public int getRowCount()
  {
    // An item counts as one row, plus its assignments when expanded; A (2, expanded) with B (1,
    // collapsed) gives 4.
    int numRows = 0;
    for (ListIterator iter = rows.listIterator(); iter.hasNext();)
    {
      ++numRows;
      TableRow row = (TableRow)iter.next();
      if (row.isCollapsed())
        continue;
      int listSize = row.getAssignments().size();
      numRows += listSize;
    }
    // Clearing here is how getValueAt's dirty check is reset.
    dirty = false;
    return numRows;
  }

  @Override
  public int getColumnCount()
  {
    return columns.size();
  }

  //----------------------------------------------------------------------------------------------------------------------

  public Object getRowItem(int index)
  {
    int rowIndex = 0;
    for (TableRow row : rows)
    {
      // After the increment, rowIndex is the visible index of the group's first assignment, so
      // index - rowIndex is the position inside the group; index 2 in [A, a1, a2] gives a2.
      if (rowIndex++ == index)
        return row.getItem();
      if (row.isCollapsed())
        continue;
      int listSize = row.getAssignments().size();
      if (index - rowIndex < listSize)
        return row.getAssignments().get((index - rowIndex));
      else
        rowIndex += listSize;
    }

    return null;
  }

  //----------------------------------------------------------------------------------------------------------------------

  @Override
  public Object getValueAt(int index, int column)
  {
    // The call only resets the dirty flag; its result is not used.
    if (dirty)
      getRowCount();

    int rowIndex = 0;
    for (TableRow row : rows)
    {
      if (rowIndex++ == index)
      {
        Item item = row.getItem();
        switch (column) {
          // Column -1 returns the row object itself rather than a displayed value.
          case -1:
            return item;
          case 0:
            return item.getPart();
          case 1:
            return item.getName();
          case 2:
            return item.getPlot();
          case 3:
            return item.getId();
          default:
            continue;
        }

      }
      if (row.isCollapsed())
        continue;
      int listSize = row.getAssignments().size();
      if (index - rowIndex < listSize)
      {
        Assignment assignment = row.getAssignments().get((index - rowIndex));
        // Columns -1 and 5 both return the assignment object, and column 0 is left blank for
        // assignment rows.
        switch (column)
        {
          case -1:
            return assignment;
          case 0:
            return "";
          case 1:
            return assignment.getTask().getValue(1);
          case 2:
            return assignment.getDetail();
          case 5:
            return assignment;
          default:
              break;
        }
      }
      else
        rowIndex += listSize;
    }

    return null;
  }

  @Override
  public boolean isCellEditable(int row, int col)
  {
    // Every cell is read-only.
    return false;
  }

  //----------------------------------------------------------------------------------------------------------------------

  public FlagSet getColumn(int col)
  {
    // Vector.elementAt throws for any col outside 0 to 2.
    return columns.elementAt(col);
  }

  //----------------------------------------------------------------------------------------------------------------------

  private int indexOfEntry(Assignment assignment)
  {
    // Compares by identity over every position of the expanded layout, ignoring collapse.
    int rowCount = countRows();
    for (int row = 0; row < rowCount; row++)
    {
      Object rowObject = getRowObject(row);
      if (rowObject == assignment)
        return row;
    }
    return -1;
  }

  //----------------------------------------------------------------------------------------------------------------------

  @Override
  public void setCurrentIndex(int row)
  {
    // Item positions and out-of-range indices leave the selection unchanged.
    if (getRowObject(row) instanceof Assignment)
      selectedRow = row;
  }

  //----------------------------------------------------------------------------------------------------------------------

  @Override
  public int getCurrentIndex()
  {
    return selectedRow;
  }

  //----------------------------------------------------------------------------------------------------------------------

  @Override
  public Item2 getCurrentItem()
  {
    Object rowObject = getRowObject(selectedRow);
    // Gives the task of the selected assignment, or null while nothing is selected.
    if (null != rowObject && rowObject instanceof Assignment)
    {
      Assignment assignment = (Assignment)rowObject;
      return assignment.getTask();
    }
    else
    {
      return null;
    }
  }

  //----------------------------------------------------------------------------------------------------------------------

  @Override
  public Item2 next()
  {
    // If no later assignment is flagged, the selection stays put and the same task is returned.
    setCurrentIndex(findNextSelectable());
    return getCurrentItem();
  }

  //----------------------------------------------------------------------------------------------------------------------

  @Override
  public Item2 previous()
  {
    // Likewise, with no earlier flagged assignment the current task is returned again.
    setCurrentIndex(findPreviousSelectable());
    return getCurrentItem();
  }

  //----------------------------------------------------------------------------------------------------------------------

  @Override
  public boolean canNavigate()
  {
    return true;
  }

  //----------------------------------------------------------------------------------------------------------------------
  // P R I V A T E   M E T H O D S

  private Object getRowObject(int index)
  {
    int rowIndex = 0;
    // Walks the expanded layout, ignoring collapse, so its indices line up with selectionFlags;
    // negative indices give null.
    if (index > -1)
    {
      for (Iterator iter = rows.iterator(); iter.hasNext();)
      {
        TableRow row = (TableRow)iter.next();
        if (index == rowIndex)
        {
          return row.getItem();
        }
        else
        {
          LinkedList list = row.getAssignments();
          // rowIndex is raised inside the test, so index - rowIndex is the assignment's offset;
          // index 2 in [A, a1, a2] tests 2 <= 2 and gets element 1.
          if (index <= list.size() + rowIndex++)
          {
            return list.get(index - rowIndex);
          }
          else
            rowIndex += list.size();
        }
      }
    }
    return null;
  }

  private int countRows()
  {
    // Counts all items and assignments regardless of collapse, giving the expanded layout's
    // length.
    int count = 0;
    for (TableRow row : rows)
    {
      ++count;
      count += row.getAssignments().size();
    }
    return count;
  }

  private int findNextSelectable()
  {
    // With no selection it returns -1; flags of collapsed groups are false and are skipped.
    if (selectedRow > -1)
    {
      if (selectedRow < selectionFlags.size() - 1)
      {
        for (int i = selectedRow + 1; i < selectionFlags.size(); i++)
          if (selectionFlags.elementAt(i).equals(Boolean.TRUE))
            return i;
      }
    }

    return selectedRow;
  }

  //----------------------------------------------------------------------------------------------------------------------

  private int findPreviousSelectable()
  {
    // Searches back only when the selection is above 1; with flags [f, t, t, f, t] and selection
    // 4, it returns 2.
    if (selectedRow > 1)
    {
      if (selectedRow < selectionFlags.size())
      {
        for (int i = selectedRow - 1; i >= 0; i--)
          if (selectionFlags.elementAt(i).equals(Boolean.TRUE))
            return i;
      }
    }

    return selectedRow;
  }

  //----------------------------------------------------------------------------------------------------------------------

  public int indexOfSelected()
  {
    // Converts the expanded-layout selection into a visible index; with A collapsed and B's first
    // assignment selected, the result is 2.
    Object selected = getRowObject(selectedRow);
    int index = 0;
    for (TableRow row : rows)
    {
      ++index;
      // A collapsed group takes a single visible row and is not searched, so a selection inside it
      // gives -1.
      if (row.isCollapsed())
        continue;
      LinkedList assignments = row.getAssignments();
      int aIndex = assignments.indexOf(selected);
      if (aIndex > -1)
        return index + aIndex;
      index += assignments.size();
    }
    return -1;
  }

  /**
   * Text shown by select when an assignment is not found.
   */
  private static final String strings;

  // decodes the XOR-encoded string
  static {
    char[] chars = "".toCharArray();
    int i = 0;
    if (chars.length > 0) do
    {
      int ci;
      // The key cycles through five values by character position.
      switch (i % 5) {
        case 0: ci = 36; break;
        case 1: ci = 46; break;
        case 2: ci = 8; break;
        case 3: ci = 94; break;
        default: ci = 40;
      }
      chars[i] = (char) (chars[i] ^ ci);
      i++;
    }
    while (i < chars.length);
    strings = new String(chars).intern();
  }
}

//----------------------------------------------------------------------------------------------------------------------
