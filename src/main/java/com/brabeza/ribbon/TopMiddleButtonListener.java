/*
 * Action listener for a ribbon button: each event is handed, with its owning panel, to
 * RibbonPanel.onNavigation.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TopMiddleButtonListener implements ActionListener {
	private final RibbonPanel owner;

	TopMiddleButtonListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onNavigation(owner, e);
	}
}
