/*
 * Forwards each action event to the owning RibbonSidePanel's exportView; the listener holds only
 * that owner.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShareButtonListener implements ActionListener {
	private final RibbonSidePanel owner;

	ShareButtonListener(RibbonSidePanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.exportView(e);
	}
}
