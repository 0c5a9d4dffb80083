package com.brabeza.ribbon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/** The resource combo of a filter bar: all, the tasks of one resource, or a filter saved in the file. */
class ResourceFilterAction extends AbstractAction {
	private final FilterToolBar owner;

	ResourceFilterAction(FilterToolBar owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.refreshing || owner.applying || owner.warnIfRestricted())
			return;
		JComboBox combo = owner.getResourceCombo(false);
		int index = combo.getSelectedIndex();
		// Index 0 (all) and -1 (nothing selected) clear the resource filter; other items are
		// parsed from their text.
		owner.applyFilter(FilterField.RESOURCE, index < 1 ? null : owner.parseFilter((String) combo.getSelectedItem()), index);
	}
}
