/*
 * Action listener for a ribbon button: each event goes, with the owning panel, to
 * RibbonPanel.onNavigation, as for the other top buttons.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TopMiddleButtonAListener implements ActionListener {
	private final RibbonPanel owner;

	TopMiddleButtonAListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onNavigation(owner, e);
	}
}
