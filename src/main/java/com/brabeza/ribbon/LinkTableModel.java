package com.brabeza.ribbon;

import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

import com.brabeza.Item2;

/** The tasks linked to a task: ID, name and link type shown; the task's key in column 3. */
abstract class LinkTableModel extends AbstractTableModel {
	/**
	 * Each row holds four values but only three columns are reported, so the unique ID in slot 3
	 * stays out of view and is read by getValueAt(row, 3).
	 */
	private final Vector<Object[]> rows = new Vector<Object[]>();

	LinkTableModel(TableModelListener listener) {
		addTableModelListener(listener);
	}

	/** The links of the task; in each, the target task is the linked one. */
	abstract List<Relation> links(Task task);

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public String getColumnName(int column) {
		return "";
	}

	@Override
	public Object getValueAt(int row, int column) {
		return rows.get(row)[column];
	}

	public void loadRows(Item2 item) {
		rows.clear();
		// A null item leaves the table empty.
		if (null != item) {
			for (Relation link : links(item.getTask())) {
				Task task = link.getTargetTask();
				rows.add(new Object[] { task.getID(), task.getName(), link.getType(), task.getUniqueID() });
			}
		}
		// Listeners are told even when nothing changed, so the table redraws after every load.
		fireTableDataChanged();
	}
}
