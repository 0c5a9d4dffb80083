/*
 * Forwards a button's action to its RibbonSidePanel owner's doNothing, passing the event along.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {
	private final RibbonSidePanel owner;

	CloseButtonListener(RibbonSidePanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.doNothing(e);
	}
}
