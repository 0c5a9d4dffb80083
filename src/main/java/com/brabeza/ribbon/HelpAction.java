/*
 * Passes each action event, unchanged, to the owning ButtonPanel's showOptions.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpAction implements ActionListener {
	private final ButtonPanel owner;

	HelpAction(ButtonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.showOptions(e);
	}
}
