/*
 * Forwards each action event to RibbonPanel.onUndoRedo for the owner panel given at construction;
 * no other state.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RedoButtonListener implements ActionListener {
	private final RibbonPanel owner;

	RedoButtonListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onUndoRedo(owner, e);
	}
}
