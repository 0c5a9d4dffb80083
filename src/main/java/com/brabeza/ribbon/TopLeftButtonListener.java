/*
 * Action listener for a ribbon button: each event is passed, with its owning panel, to
 * RibbonPanel.onNavigation.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TopLeftButtonListener implements ActionListener {
	private final RibbonPanel owner;

	TopLeftButtonListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onNavigation(owner, e);
	}
}
