/*
 * Forwards each action event to RibbonPanel.onNavigation for its owner, the handler that
 * SearchButtonListener also calls.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SortButtonListener implements ActionListener {
	private final RibbonPanel owner;

	SortButtonListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onNavigation(owner, e);
	}
}
