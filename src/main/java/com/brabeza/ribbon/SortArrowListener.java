/*
 * Forwards each action event to RibbonPanel.onToggleSortPopup for the owner panel given at
 * construction; no other state.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SortArrowListener implements ActionListener {
	private final RibbonPanel owner;

	SortArrowListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onToggleSortPopup(owner, e);
	}
}
