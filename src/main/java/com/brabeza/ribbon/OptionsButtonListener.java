/*
 * Forwards each action event to the RibbonSidePanel given at construction by calling its
 * showOptions.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsButtonListener implements ActionListener {
	private final RibbonSidePanel owner;

	OptionsButtonListener(RibbonSidePanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.showOptions(e);
	}
}
