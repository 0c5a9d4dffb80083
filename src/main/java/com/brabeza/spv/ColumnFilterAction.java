/*
 * Menu action that edits the ColumnMenuModel it shares with its TableHolder and then has that
 * holder rebuild its model.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.ribbon.ColumnMenuModel;

/** Removes the filter of a column. */
class ColumnFilterAction extends AbstractAction {
	private final TableHolder owner;
	private final ColumnMenuModel filters;
	private final int column;

	ColumnFilterAction(TableHolder owner, String name, ColumnMenuModel filters, int column) {
		super(name);
		this.owner = owner;
		this.filters = filters;
		this.column = column;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		filters.remove(column);
		// Removing the entry alone changes nothing on screen; the rebuild reuses the owner's
		// current filter state.
		owner.updateModel(false, owner.getFilterState());
	}
}
