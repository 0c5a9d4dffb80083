/*
 * Forwards each action event, together with the owning RibbonPanel, to the static
 * RibbonPanel.onMode.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModeButtonListener implements ActionListener {
	private final RibbonPanel owner;

	ModeButtonListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onMode(owner, e);
	}
}
