/*
 * Relays a button's action to the static RibbonPanel.onNextTask, with the owning panel and the
 * event.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CutButtonListener implements ActionListener {
	private final RibbonPanel owner;

	CutButtonListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onNextTask(owner, e);
	}
}
