/*
 * Forwards each action event, unchanged, to the openHelp method of the ButtonPanel given at
 * construction.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenAction implements ActionListener {
	private final ButtonPanel owner;

	OpenAction(ButtonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.openHelp(e);
	}
}
