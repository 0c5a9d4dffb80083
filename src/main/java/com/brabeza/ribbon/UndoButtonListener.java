/*
 * Action listener for a ribbon button: each event is handed, with the owning panel, to
 * RibbonPanel.onUndoRedo.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UndoButtonListener implements ActionListener {
	private final RibbonPanel owner;

	UndoButtonListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onUndoRedo(owner, e);
	}
}
