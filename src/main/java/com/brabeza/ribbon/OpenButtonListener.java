/*
 * Forwards each action event to the RibbonSidePanel given at construction by calling its
 * showPrintPreview.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenButtonListener implements ActionListener {
	private final RibbonSidePanel owner;

	OpenButtonListener(RibbonSidePanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.showPrintPreview(e);
	}
}
