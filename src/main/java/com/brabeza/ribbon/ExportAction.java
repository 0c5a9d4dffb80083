/*
 * Passes each action event on to its ButtonPanel's dispatchFourthAction; the listener keeps no
 * state of its own.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportAction implements ActionListener {
	private final ButtonPanel owner;

	ExportAction(ButtonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.dispatchFourthAction(e);
	}
}
