/*
 * Action listener for a ribbon combo: each event goes, with its owning panel, to
 * RibbonPanel.onSyncComboSelection.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TypeComboListener implements ActionListener {
	private final RibbonPanel owner;

	TypeComboListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onSyncComboSelection(owner, e);
	}
}
