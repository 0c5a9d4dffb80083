package com.brabeza.spv;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

import com.brabeza.ribbon.DataTable;

/** Selects the current row of the task table after it moved, and scrolls to it. */
class RefreshTask extends TimerTask {
	private final TableHolder owner;
	private final int viewRow;

	RefreshTask(TableHolder owner, int viewRow) {
		this.owner = owner;
		this.viewRow = viewRow;
	}

	@Override
	public void run() {
		// A TimerTask runs on the timer's thread, so the table is only touched on the event
		// thread.
		SwingUtilities.invokeLater(() -> {
			DataTable table = owner.getTableView();
			// The row may be gone by the time this runs; an index out of range is ignored.
			if (viewRow > -1 && viewRow < table.getRowCount()) {
				// Falls back to column 0 when model column 1 has no view column and the index is
				// -1.
				table.changeSelection(viewRow, Math.max(0, table.convertColumnIndexToView(1)), false, false);
			}
		});
	}
}
