package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Orders the rows of the task table by a column. */
class SortColumnAction extends AbstractAction {
	private final TableHolder owner;
	private final int column;

	SortColumnAction(TableHolder owner, String name, int column) {
		super(name);
		this.owner = owner;
		this.column = column;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the model's order changes here.
		owner.getModel().sortBy(column);
		// The table shows the new order only after this change is fired.
		owner.fireTableChanged();
	}
}
