/*
 * Forwards each action event to RibbonPanel.onSyncComboSelection for its owner, the handler that
 * SortComboListener also calls.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubtypeComboListener implements ActionListener {
	private final RibbonPanel owner;

	SubtypeComboListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onSyncComboSelection(owner, e);
	}
}
