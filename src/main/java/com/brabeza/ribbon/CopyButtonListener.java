/*
 * Relays a button's action to the static RibbonPanel.onPreviousTask, handing it the owning panel
 * and the event.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyButtonListener implements ActionListener {
	private final RibbonPanel owner;

	CopyButtonListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onPreviousTask(owner, e);
	}
}
