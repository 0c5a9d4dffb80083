/*
 * Hands each action event, with its RibbonPanel, to the static RibbonPanel.onMode; it keeps no
 * other state.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormatButtonListener implements ActionListener {
	private final RibbonPanel owner;

	FormatButtonListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onMode(owner, e);
	}
}
