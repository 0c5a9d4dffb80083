/*
 * Menu action that empties the ColumnMenuModel it shares with its TableHolder and then has that
 * holder rebuild.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.ribbon.ColumnMenuModel;

/** Removes the filters of all columns. */
class ColumnResetAction extends AbstractAction {
	private final TableHolder owner;
	private final ColumnMenuModel filters;

	ColumnResetAction(TableHolder owner, String name, ColumnMenuModel filters) {
		super(name);
		this.owner = owner;
		this.filters = filters;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		filters.clear();
		// Without this rebuild, the cleared filters would show only after the next update of the
		// model.
		owner.updateModel(false, owner.getFilterState());
	}
}
