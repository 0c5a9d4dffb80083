/*
 * Relays a button's action to the static RibbonButtonPanel.dispatchAction, passing the owning
 * panel and the event.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonListener implements ActionListener {
	private final RibbonButtonPanel owner;

	ButtonListener(RibbonButtonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonButtonPanel.dispatchAction(owner, e);
	}
}
