/*
 * Hands each action event, with its RibbonPanel, to the static RibbonPanel.onToggleFilterPopup; it
 * keeps no other state.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterArrowListener implements ActionListener {
	private final RibbonPanel owner;

	FilterArrowListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onToggleFilterPopup(owner, e);
	}
}
