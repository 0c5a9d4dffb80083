/*
 * Passes each action event on to the owning ButtonPanel's dispatchThirdAction; the listener keeps
 * no state but that owner.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintAction implements ActionListener {
	private final ButtonPanel owner;

	PrintAction(ButtonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.dispatchThirdAction(e);
	}
}
