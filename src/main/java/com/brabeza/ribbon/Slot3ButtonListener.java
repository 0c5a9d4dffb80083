/*
 * Forwards each action event to the owning RibbonSidePanel's triggerSlot3; one of four such slot
 * listeners.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Slot3ButtonListener implements ActionListener {
	private final RibbonSidePanel owner;

	Slot3ButtonListener(RibbonSidePanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.triggerSlot3(e);
	}
}
