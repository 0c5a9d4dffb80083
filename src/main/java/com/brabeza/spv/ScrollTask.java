package com.brabeza.spv;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/** Selects a row once the task table has been scrolled to it. */
class ScrollTask extends TimerTask {
	private final TableHolder owner;
	private final int viewRow;

	ScrollTask(TableHolder owner, int viewRow) {
		this.owner = owner;
		this.viewRow = viewRow;
	}

	@Override
	public void run() {
		// Runs from the timer's thread, so the selection changes on the event thread.
		SwingUtilities.invokeLater(() -> {
			// A row that is out of range by then is left unselected.
			if (viewRow > -1 && viewRow < owner.getTableView().getRowCount()) {
				owner.getTableView().setRowSelectionInterval(viewRow, viewRow);
			}
		});
	}
}
