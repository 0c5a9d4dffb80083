/*
 * Hands each action event to the owning RibbonSidePanel's printView; the listener holds only that
 * owner reference.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintButtonListener implements ActionListener {
	private final RibbonSidePanel owner;

	PrintButtonListener(RibbonSidePanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.printView(e);
	}
}
