package com.brabeza.ribbon;

import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Document;
import com.brabeza.Item2;

/**
 * The table of the content view: a line for each of ContentPanel's captions with what the document holds: title,
 * start, finish, file, then the numbers of tasks, summaries, milestones, finished, started and not started tasks,
 * resources and assignments.
 */
public class EntryTable extends JTable {
	/**
	 * One value for each caption, filled by reload in caption order.
	 */
	private final Object[] values = new Object[ContentPanel.labels.length];
	private Document document;

	public void initialize() {
		setModel(new AbstractTableModel() {
			@Override
			public int getRowCount() {
				return values.length;
			}

			@Override
			public int getColumnCount() {
				return 2;
			}

			@Override
			public Object getValueAt(int row, int column) {
				return column == 0 ? ContentPanel.labels[row] : values[row];
			}
		});
		// No header: the captions in column 0 label the rows.
		setTableHeader(null);
	}

	public void load(Document document) {
		this.document = document;
		reload();
	}

	/** Reads the values from the document again. */
	public void reload() {
		// Until a document is loaded, the values stay null and the table shows blanks.
		if (document == null) {
			return;
		}
		int[] counts = new int[6];
		for (Item2 task : document.getTasks()) {
			// the project summary (ID 0) and blank rows are no tasks, as in the task sheet
			if (task.isGroup() || (Integer) task.getValue(0) == 0) {
				continue;
			}
			// Column 5 must hold an Integer here; a null would throw on unboxing.
			int progress = (Integer) task.getValue(5);
			counts[0]++;
			counts[1] += Boolean.TRUE.equals(task.getValue(7)) ? 1 : 0;
			counts[2] += Boolean.TRUE.equals(task.getValue(11)) ? 1 : 0;
			// Progress 100 counts as finished, 1 to 99 as started, and 0 or less as not started,
			// so every task falls in exactly one of the three.
			counts[progress == 100 ? 3 : progress > 0 ? 4 : 5]++;
		}
		values[0] = document.getTitle();
		values[1] = format(document.getStartDate());
		values[2] = format(document.getFinishDate());
		values[3] = document.getPath();
		for (int i = 0; i < counts.length; i++) {
			values[4 + i] = counts[i];
		}
		values[10] = document.getItems().size();
		values[11] = document.getAssignments().size();
		((AbstractTableModel) getModel()).fireTableDataChanged();
	}

	private static String format(Date date) {
		return date == null ? null : DateFormats.formatForDisplay(date);
	}
}
