package com.brabeza.ribbon;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.brabeza.Cache;
import com.brabeza.Document;
import com.brabeza.Item2;
import com.brabeza.spv.ResultTable;

/** The task usage view: the tasks of the document, each followed by its assignments, in a ResultTable. */
public class ViewHost implements ActionItem, Listener {
	/**
	 * The table is built with this view as its owner, and the scroll pane below wraps that same
	 * table.
	 */
	private final ResultTable table = new ResultTable(this);
	private final JScrollPane scrollPane = new JScrollPane(table);

	public JTable getTable() {
		return table;
	}

	/** The view has no chart, so no chart header. */
	public JPanel getHeader() {
		return null;
	}

	/** Shows the rows again after a task was opened or closed. */
	public void refresh() {
		((ResultTableModel2) table.getModel()).fireTableDataChanged();
	}

	/**
	 * The table's model must be a ResultTableModel2, as the casts here and in refresh assume.
	 */
	@Override
	public void load(Document document) {
		((ResultTableModel2) table.getModel()).documentChanged(document, null);
		// The model takes the new document first, then a data change is fired so that every row is
		// drawn again.
		refresh();
	}

	@Override
	public int getViewType() {
		// View type 2.
		return 2;
	}

	@Override
	public JComponent getComponent() {
		return scrollPane;
	}

	@Override
	public Cache getParentWorkbook() {
		return null;
	}

	@Override
	public void openDetails(Item2 item) {
	}
}
