/*
 * Forwards each action event to its RibbonSidePanel's openFile; the listener keeps no state of its
 * own.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HeaderButtonListener implements ActionListener {
	private final RibbonSidePanel owner;

	HeaderButtonListener(RibbonSidePanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.openFile(e);
	}
}
