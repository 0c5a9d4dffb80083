/*
 * Forwards the action of a RibbonSidePanel's button to that panel's showAbout, passing the event
 * along.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutButtonListener implements ActionListener {
	private final RibbonSidePanel owner;

	AboutButtonListener(RibbonSidePanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.showAbout(e);
	}
}
