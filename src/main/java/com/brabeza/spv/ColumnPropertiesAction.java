package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import com.brabeza.ribbon.ColumnMenuModel;

/** Asks for the text a column's cells must hold to be shown, and filters the task table by it. */
class ColumnPropertiesAction extends AbstractAction {
	private final TableHolder owner;
	private final int column;
	private final ColumnMenuModel filters;

	ColumnPropertiesAction(TableHolder owner, String name, int column, ColumnMenuModel filters) {
		super(name);
		this.owner = owner;
		this.column = column;
		this.filters = filters;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The action's name is the prompt, and the column's current filter is the initial text.
		String filter = JOptionPane.showInputDialog(owner.getComponent(), getValue(NAME), filters.getFilter(column));
		// Null means the dialog was cancelled, and nothing changes.
		if (filter != null) {
			// Empty text removes the column's filter rather than storing an empty one.
			if (filter.isEmpty()) {
				filters.remove(column);
			} else {
				filters.put(column, filter);
			}
			owner.updateModel(false, owner.getFilterState());
		}
	}
}
