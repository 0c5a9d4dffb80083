/*
 * Action listener for a ribbon arrow: each event is passed, with its owning panel, to
 * RibbonPanel.onToggleTypePopup.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TypeArrowListener implements ActionListener {
	private final RibbonPanel owner;

	TypeArrowListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onToggleTypePopup(owner, e);
	}
}
