/*
 * Hands each action event, with its RibbonPanel, to RibbonPanel.onSyncComboSelection, the same
 * handler FilterComboListener calls.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GroupComboListener implements ActionListener {
	private final RibbonPanel owner;

	GroupComboListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onSyncComboSelection(owner, e);
	}
}
