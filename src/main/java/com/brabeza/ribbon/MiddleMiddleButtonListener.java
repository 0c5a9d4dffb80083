/*
 * Forwards each action event to RibbonPanel.onNavigation together with the owning panel, the same
 * handler the other middle buttons use.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MiddleMiddleButtonListener implements ActionListener {
	private final RibbonPanel owner;

	MiddleMiddleButtonListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onNavigation(owner, e);
	}
}
