/*
 * Hands each action event, with its RibbonPanel, to the static RibbonPanel.onToggleGroupPopup; it
 * keeps no other state.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GroupArrowListener implements ActionListener {
	private final RibbonPanel owner;

	GroupArrowListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onToggleGroupPopup(owner, e);
	}
}
