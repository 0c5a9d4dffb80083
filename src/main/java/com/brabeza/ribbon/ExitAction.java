/*
 * Forwards each action event to its ButtonPanel's showAbout; the listener keeps no state of its
 * own.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitAction implements ActionListener {
	private final ButtonPanel owner;

	ExitAction(ButtonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.showAbout(e);
	}
}
