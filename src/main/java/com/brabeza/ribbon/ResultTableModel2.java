/*
 * Table model that flattens the current document's tasks and their assignments into one list and
 * shows only the rows the TaskTreeModel flags as shown. reloadData rebuilds rows, placing each
 * task with a nonzero id before its assignments, and sets dirty. getRowCount and getValueAt then
 * lazily call refreshVisible, which maps table rows to list positions through visibleRows. All
 * state is static, so every instance and the static getters share one data set, listener and
 * selection. The selection methods keep selectedIndex as a position in rows and step it over shown
 * task rows.
 */
package com.brabeza.ribbon;

import com.brabeza.spv.ButtonFactory;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Assignment;
import com.brabeza.Document;
import com.brabeza.Item2;

public class ResultTableModel2 extends AbstractTableModel implements TableSelectionListener
{
    /**
     * Rebuilt on each reload; supplies the shown flags and the expansion state.
     */
    private static TaskTreeModel dataSet;
    /**
     * Set whenever data or expansion changes; it forces refreshVisible on the next row count or
     * cell read.
     */
    private static boolean dirty;
    /**
     * Shown flags from dataSet, indexed by position in rows, as refreshVisible and isRowFlagged
     * read them.
     */
    private static boolean[] flags;
    /**
     * Tasks and assignments in document order, with each assignment right after its task.
     */
    private static Vector rows = new Vector();
    private static Vector<IndexedKeyEntry> columns = new Vector<>();
    private static ResultTableListener listener;
    /**
     * -1 means no selection; otherwise a position in rows.
     */
    private static int selectedIndex = -1;
    /**
     * Maps a table row to its position in rows; it is null until the first refreshVisible.
     */
    private static int[] visibleRows;
    public static boolean verbose;
    private static final String[] strings = { decode(""), decode("") };

    // XOR-decodes an entry of the string table
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for(int n = 0; n < chars.length; n++)
        {
            int key;
            switch(n % 5)
            {
                case 0: key = 73; break;
                case 1: key = 70; break;
                case 2: key = 44; break;
                case 3: key = 74; break;
                default: key = 31; break;
            }
            chars[n] = (char)(chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Replaces the shared listener and column set for all instances; rows are not loaded until
     * documentChanged runs.
     */
    public ResultTableModel2(ResultTableListener p_listener)
    {
        listener = p_listener;
        initColumns();
    }

    /**
     * Both arguments are ignored; any document change triggers a full reload.
     */
    public void documentChanged(Document doc, Vector p3)
    {
        reloadData();
    }

    /**
     * Builds up to nine columns from IndexedKeyEntry.keys: 60 wide and right aligned by default,
     * column 0 at 25 wide, and column 1 at 180 wide and left aligned. When verbose is set, column
     * 0 becomes 180 wide and left aligned, and the loop stops after it, leaving a single column.
     */
    private void initColumns()
    {
      final boolean ba = verbose;
      int width = 0;
    	columns = new Vector(9);
    	for(int n=0; n < 9; n++)
      {
          width = 60;
    	   int alignment = SwingConstants.RIGHT;
          switch(n)
          {
              case 0:
                  width = 25;
                  if(ba)
                  {
                      width = 180;
                      alignment = SwingConstants.LEFT;
                  }
                  break;
              case 1:
            	   width = 180;
                   alignment = SwingConstants.LEFT;
                  break;
          } // endswitch
         
          // Under session type 1, the width is multiplied by whatever applyFontScale returns for
          // it; for example, 60 times a returned 2 gives 120.
          if(ButtonFactory.getSessionType() == 1) width *= (ButtonFactory.applyFontScale(width));
          IndexedKeyEntry column = new IndexedKeyEntry(IndexedKeyEntry.keys[n],width,alignment,n);
          columns.add(column);
          if(ba)
            break;  
		} // endfor
    } // initColumns

    /**
     * Starts from a fresh TaskTreeModel and an empty rows list, skips tasks whose id is 0, and
     * appends each kept task followed by its assignments. Afterwards all rows are expanded, the
     * shown flags are captured, and dirty is set so the visible map is rebuilt lazily.
     */
    private void reloadData()
    {
      final boolean ba = verbose;  
      dataSet = new TaskTreeModel(true);
      rows.removeAllElements();
      LinkedList tasks = AppState.getDocument().getTasks();
      Iterator i1 = tasks.iterator();
      while(i1.hasNext()) // Task iteration
      {
          Item2 task = ( Item2)i1.next();
          Integer id = (Integer) task.getValue(0);          
          // In verbose mode only the first task is read: dirty takes the low bit of its id (an odd
          // id gives true), and the method returns before any rows are added.
          if(ba)
          {
              dirty = (id.intValue() & 1) != 0;
              return;
          }
          if(id.intValue() == 0 ) continue;
          dataSet.addTask(task);
          rows.add(task);
          LinkedList assignments = task.getAssignments();
          Object i2 = null;
          // A null assignment list equals the null i2, so the loop is skipped. Otherwise the loop
          // runs once, adds each non-null assignment, and leaves through the break below.
          scan:
          while(i2 != assignments)
          {
          Iterator i3 = assignments.iterator();
          while(i3.hasNext()) // Assignment iteration
          {
              Assignment job = (Assignment)i3.next();
              i2 = null;
              if(ba)
                  continue scan;
              if(i2 != job)
              {
                  rows.add(job);
              } // endif
          } // end while i3
          break;
          } // endwhile
      } // end while i1
      dataSet.expandAll();
      flags = dataSet.getShownFlags();
      dirty = true;
    }

    /**
     * Collects the positions whose flag is true, in order, then trims to exact length: flags
     * {true,false,true,true} give visibleRows {0,2,3}. Clearing dirty stops getRowCount and
     * getValueAt from rebuilding again.
     */
    public void refreshVisible()
    {
    	final boolean ba = verbose;
    	flags = dataSet.getShownFlags();
    	int[] shownRows = new int[flags.length];
    	int count = 0;
    	for(int n = 0; n < flags.length; n++)
    	{
    		// With verbose set and at least one flag, only dirty changes, to the first flag, and
    		// visibleRows is left as it was.
    		if(ba)
    		{
    			dirty = flags[n];
    			return;
    		}
    		if(flags[n])shownRows[count++] = n;
    	} // endfor
    	visibleRows = new int[count];
    	System.arraycopy(shownRows,0,visibleRows,0,visibleRows.length);
    	dirty = false;
    }

    public int getRowCount()
    {
      if(dirty)
      refreshVisible();
      // Before any data is loaded, visibleRows is null and the table reports zero rows.
      if(null == visibleRows)return 0;
      return visibleRows.length;
    }

    public int getColumnCount()
    {
      return columns.size();
    } // getColumnCount

    public Flags getColumn(int index)
    {
   	  return columns.elementAt(index);
    }

    /**
     * Translates the table row through visibleRows; a row outside the visible range returns an
     * empty string.
     */
    public Object getValueAt(int pRowIndex, int pColumnIndex)
    {
        if(dirty) refreshVisible();

        if(pRowIndex >= 0 && pRowIndex < visibleRows.length)
            return valueAt(visibleRows[pRowIndex],pColumnIndex);

        return "";
    }

    private Object valueAt(int pRowIndex, int pColumnIndex)
    {
        // This bound check uses the flag count, not the size of rows.
        if(pRowIndex < 0 || pRowIndex >= flags.length) return "";

        Object row = rows.elementAt(pRowIndex);
        // Task columns read the task's values under the ids listed per case. The assignment branch
        // fills resource name, detail, start and finish, a level one deeper than its task, and
        // FALSE for the last column, leaving the others blank.
        if(row instanceof Item2)
        {
            Item2 task = (Item2)row;
            switch(pColumnIndex)
            {
                case 0: return task.getValue( 0 );
                case 1: return task.getValue( 1 );
                case 2: return task.getValue( 183 );
                case 3: return task.getValue( 4 );
                case 4: return task.getValue( 2 );
                case 5: return task.getValue( 3 );
                case 6: return task.getValue( 10 );
                case 7: return task.getValue( 8 );
                case 8: return task.getValue( 7 );
            }
        }
        else if(row instanceof Assignment)
        {
            Assignment job = (Assignment)row;
            switch(pColumnIndex)
            {
                case 0: return "";
                case 1: return job.getResource().getName();
                case 2: return job.getDetail();
                case 3: return "";
                case 4: return job.getStart();
                case 5: return job.getFinish();
                case 6: return "";
                case 7: return ( ( ( Integer )job.getTask().getValue( 8 ) ).intValue() + 1 );
                case 8: return Boolean.FALSE;
            }
        }
        
        return "";       
    } //valueAt

    /**
     * A null id is ignored. Otherwise the task's expansion is flipped, the visible map is rebuilt
     * at once rather than lazily, and the listener is told to refresh.
     */
    public void toggleRow(Integer id)
    {
    	if(id != null)
        {
          dataSet.toggleRow(id);
          dirty = true;
          refreshVisible();
          listener.refresh();
        }
    }


    /**
     * Takes a table row. Returns 3 for a task whose value 7 is false and that has no assignments,
     * 1 for an expanded task, 0 for a collapsed one, and 2 for any other row.
     */
    public int rowStatus(int index)
    {
        Object row = rows.elementAt(visibleRows[index]);
        if(row instanceof Item2)
        {
            Item2 task = (Item2)row;
            LinkedList assignments = task.getAssignments();
            if(!((Boolean)task.getValue(7)).booleanValue()
                && ((null == assignments)
                || assignments.size() <= 0))
            {
              return 3;
            }
            boolean expanded = dataSet.isRowExpanded( task.getId() );
            return (expanded) ? 1 : 0;
        } // endif
        return 2;
    }

    public Object rowAt(int index)
    {
        return rows.elementAt(visibleRows[index]);
    }

    /**
     * Inverse of visibleRows: a linear scan returns the table row showing list position index, or
     * -1 if that position is hidden. With visibleRows {0,2,3}, index 2 gives 1 and index 1 gives
     * -1.
     */
    public int indexOfRow(int index)
    {
    	final boolean ba = verbose;
    	for(int n = 0; n < visibleRows.length; n++)
    	{
    		if(ba) return visibleRows[n];
    		if(visibleRows[n] == index)return n;
    	} // endfor
    	return -1;
    }

    /**
     * Takes a position in rows, not a table row; positions outside the flag array count as not
     * shown.
     */
    public boolean isRowFlagged(int pRowIndex)
    {
        return pRowIndex >= 0 && pRowIndex < flags.length && flags[pRowIndex];
    }

    /**
     * A task's level is its value 8; an assignment sits one level below its task, matching column
     * 7 in valueAt.
     */
    public int rowLevel(int pIndex)
    {
        Object o = rows.elementAt(visibleRows[pIndex]);
        if(o instanceof Item2)
            return ((Integer)((Item2)o).getValue(8)).intValue();
        else if(o instanceof Assignment)
            return ((Integer)((Assignment)o).getTask().getValue(8)).intValue() + 1;
        else
            return 0;
    }

    /**
     * Returns the shared vector itself, so callers see the model's rows and can alter them.
     */
    public static Vector getRows()
    {
        return rows;
    }

    public static Object getRow(int pIndex)
    {
        return rows.get(pIndex);
    }

    /**
     * Returns the live array, which the next refreshVisible replaces.
     */
    public static int[] getVisibleRows()
    {
        return visibleRows;
    }

    //TABLE SELECTION INTERFACE IMPLEMENTATION
    @Override
    public void select(Object p_object)
    {
        // Only task objects are handled. A task found in rows becomes the selection as its list
        // position, and the method returns unless verbose is set. A task not found, or any task
        // when verbose is set, shows an info dialog with the first table entry.
        if(p_object instanceof Item2)
        {
            int index = rows.indexOf(p_object);
            if(index > -1 )
            {
                selectedIndex = index;
                if(!verbose)
                    return;
            }
            Dialogs.info(strings[0]);
        }
    }

    /**
     * Accepts only 0 up to getRowCount() minus 1, a range of table rows; any other value leaves
     * the selection unchanged.
     */
    @Override
    public void setCurrentIndex(int p_index)
    {
        if(p_index > -1 && p_index < getRowCount())
            selectedIndex = p_index;
    }

    @Override
    public int getCurrentIndex()
    {
        return selectedIndex;
    }

    /**
     * Looks the selection up in rows. With no selection it returns null; with an assignment
     * selected it shows an info dialog and returns null.
     */
    @Override
    public Item2 getCurrentItem()
    {
        if(selectedIndex > -1)
        {
            Object o = rows.elementAt(selectedIndex);
            if(o instanceof Item2)
                return(Item2)o;
            else
                Dialogs.info(strings[1]);
        }
        return null;
    }

    /**
     * Scans forward from the selection, skipping assignment rows and tasks whose flag is false,
     * and selects the first shown task; if none is found, the selection stays. Example: rows
     * {task, assignment, hidden task, task} with selection 0 moves to 3.
     */
    @Override
    public Item2 next()
    {
        final boolean ba = verbose;
        if(selectedIndex < rows.size() - 1)
        {
            int index = selectedIndex;
            search:
            while(index < rows.size() - 1)
            {
                Object o = rows.elementAt(++index);
                // Here index never exceeds rows.size() minus 1, so every non-task row is skipped.
                if(!(o instanceof Item2) && index < rows.size())
                    continue;
                boolean isRowFlagged = isRowFlagged(index);
                // With verbose false this body runs once: a hidden row restarts the scan, and a
                // shown one keeps its task check.
                do
                {
                    if(!isRowFlagged)
                        continue search;
                    isRowFlagged = o instanceof Item2;
                }
                while(ba);
                if(isRowFlagged)
                {
                    selectedIndex = index;
                    setCurrentIndex(selectedIndex);
                }
                break;
            }
        }
        return getCurrentItem();
    }

    /**
     * Mirrors next, scanning backward. At position 0 a non-task row is not skipped but fails the
     * task check, so the scan ends without changing the selection.
     */
    @Override
    public Item2 previous()
    {
        final boolean ba = verbose;
        if(selectedIndex > 0)
        {
            int index = selectedIndex;
            search:
            while(index > 0)
            {
                Object task = rows.elementAt(--index);
                if(!(task instanceof Item2) && index > 0)
                    continue;
                boolean isRowFlagged = isRowFlagged(index);
                do
                {
                    if(!isRowFlagged)
                        continue search;
                    isRowFlagged = task instanceof Item2;
                }
                while(ba);
                if(isRowFlagged)
                {
                    selectedIndex = index;
                    setCurrentIndex(selectedIndex);
                }
                break;
            }
        }
        return getCurrentItem();
    }

    @Override
    public boolean canNavigate()
    {
        return true;
    }
}
