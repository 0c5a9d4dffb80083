/*
 * Relays a button's action to the static RibbonPanel.onDropdownMenu, handing it the owning panel
 * and the event.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BottomLeftButtonListener implements ActionListener {
	private final RibbonPanel owner;

	BottomLeftButtonListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onDropdownMenu(owner, e);
	}
}
