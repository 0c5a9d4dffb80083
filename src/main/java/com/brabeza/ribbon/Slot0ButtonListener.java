/*
 * Forwards each action event to the owning RibbonSidePanel's triggerSlot0; one of four such slot
 * listeners.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Slot0ButtonListener implements ActionListener {
	private final RibbonSidePanel owner;

	Slot0ButtonListener(RibbonSidePanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.triggerSlot0(e);
	}
}
