/*
 * Forwards each action event to RibbonPanel.onShowLabels for the owner panel given at
 * construction; no other state.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowLabelsListener implements ActionListener {
	private final RibbonPanel owner;

	ShowLabelsListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onShowLabels(owner, e);
	}
}
