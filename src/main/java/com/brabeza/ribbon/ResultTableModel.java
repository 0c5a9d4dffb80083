/*
 * Backs a three-column Swing table listing the assignments of one task. loadRows clears the rows,
 * builds one Vector per Assignment and then fires a single change event to the listener registered
 * in the constructor. Column headers come from STRINGS, which the static block fills when the
 * class loads.
 */
package com.brabeza.ribbon;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Item2;
import com.brabeza.Assignment;

public class ResultTableModel extends AbstractTableModel
{
    private Vector rows;
    private String columnNames[];
	private static final String[] STRINGS;
	
    public ResultTableModel(ResultTableListener tablemodellistener)
    {
        rows = null;
        // The headers are STRINGS[1], STRINGS[0] and STRINGS[2]. Their count fixes getColumnCount
        // at 3.
        columnNames = (new String[] {
            STRINGS[1], STRINGS[0], STRINGS[2]
        });
        addTableModelListener(tablemodellistener);
        rows = new Vector();
        if(ResultTableListener.altMode)
            ModeFlags.toggled = !ModeFlags.toggled;
    }

    @Override
    public int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
    public int getRowCount()
    {
        return rows.size();
    }

    @Override
    public String getColumnName(int column)
    {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Each row holds part, name, status and id in that order, so column 0 is the part and
        // column 2 is the status.
        return ((Vector)rows.elementAt(rowIndex)).elementAt(columnIndex);
    }

    @Override
    public Class getColumnClass(int column)
    {
        // Reads the class from the first row, so the table needs at least one row with a non-null
        // value in that column. With no rows, elementAt throws ArrayIndexOutOfBoundsException.
        return getValueAt(0, column).getClass();
    }

    public void loadRows(Item2 task)
    {
        // Old rows are dropped even when task is null, which leaves an empty table that is still
        // announced by fireTableDataChanged.
        clearRows();
        if(null != task)
        {
            LinkedList assignments = task.getAssignments();
            if(null != assignments)
            {
                Iterator iterator = assignments.iterator();
                do
                {
                    if(!iterator.hasNext())
                        break;
                    Object obj = iterator.next();
                    if(ResultTableListener.altMode)
                        return;
                    // List entries that are not an Assignment are skipped without notice.
                    if(obj instanceof Assignment)
                    {
                        Assignment assignment = (Assignment)obj;
                        Vector row = new Vector();
                        row.add(assignment.getResource().getPart());
                        row.add(assignment.getResource().getName());
                        row.add(assignment.getStatus());
                        // The id is a fourth element beyond the three columns. It stays reachable
                        // through getValueAt with column index 3.
                        row.add(assignment.getResource().getId());
                        rows.add(row);
                    }
                } while(!ResultTableListener.altMode);
            }
        }
        // One event after the whole rebuild, so listeners refresh once rather than once per row.
        fireTableDataChanged();
    }

    void clearRows()
    {
        // Fires no event on its own. loadRows fires one after refilling.
        rows.clear();
    }

	static
	{
		// Fills the three slots in order. Each pass XORs a source string with a key that cycles
		// through five values by position, interns it and stores it at byte1. The pass with j at 1
		// fills slot 2 and publishes the array.
		String as[] = new String[3];
		String as1[] = as;
		byte byte1 = 0;
		String s = "";
		int i = -1;
		decode:
		do
		{
			String s1 = s;
			int j = i;
			char ac[] = s1.toCharArray();
			int k = ac.length;
			int l = 0;
			// XOR each character with a five-value key
			if (k > 0) do
			{
				char c1 = ac[l];
				char c3;
				switch(l % 5)
				{
				case 0: // '\0'
					c3 = ')';
					break;

				case 1: // '\001'
					c3 = 'Q';
					break;

				case 2: // '\002'
					c3 = 'v';
					break;

				case 3: // '\003'
					c3 = 'R';
					break;

				default:
					c3 = 'h';
					break;
				}
				ac[l] = (char)(c1 ^ c3);
				l++;
			} while(k > l);

			String s2 = (new String(ac)).intern();
			switch(j)
			{
			case 0: // '\0'
				as1[byte1] = s2;
				as1 = as;
				byte1 = 2;
				s = "";
				i = 1;
				break;

			case 1: // '\001'
				as1[byte1] = s2;
				STRINGS = as;
				break decode;

			default:
				as1[byte1] = s2;
				as1 = as;
				byte1 = 1;
				s = "";
				i = 0;
				break;
			}
		} while(true);
	}
}
