/*
 * Forwards each action event to RibbonPanel.onMode for its owner, the same handler that
 * RadioOneListener calls.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RadioTwoListener implements ActionListener {
	private final RibbonPanel owner;

	RadioTwoListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onMode(owner, e);
	}
}
