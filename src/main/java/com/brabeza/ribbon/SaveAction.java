/*
 * Forwards each action event to the owning ButtonPanel's openSupport method; holds only that
 * owner.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAction implements ActionListener {
	private final ButtonPanel owner;

	SaveAction(ButtonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.openSupport(e);
	}
}
