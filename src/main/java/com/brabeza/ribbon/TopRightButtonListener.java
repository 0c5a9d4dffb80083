/*
 * Action listener for a ribbon button: every event is passed, together with the owning panel, to
 * RibbonPanel.onNavigation.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TopRightButtonListener implements ActionListener {
	private final RibbonPanel owner;

	TopRightButtonListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onNavigation(owner, e);
	}
}
