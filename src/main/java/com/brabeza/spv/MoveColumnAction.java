package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

/** Hides a column of the task table and keeps the layout in the settings. */
class MoveColumnAction extends AbstractAction {
	private final TableHolder owner;
	private final int viewColumn;

	MoveColumnAction(TableHolder owner, String name, int viewColumn) {
		super(name);
		this.owner = owner;
		this.viewColumn = viewColumn;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JTable table = owner.getTable();
		// Removing the column from the column model hides it, while the table model keeps its
		// data; viewColumn is a view index, so it holds only for the column order at the time the
		// action was made.
		table.removeColumn(table.getColumnModel().getColumn(viewColumn));
		owner.saveColumnLayout(true);
	}
}
