/*
 * Forwards each action event to RibbonPanel.onToggleSubtypePopup for the owner panel given at
 * construction; no other state.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubtypeArrowListener implements ActionListener {
	private final RibbonPanel owner;

	SubtypeArrowListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onToggleSubtypePopup(owner, e);
	}
}
