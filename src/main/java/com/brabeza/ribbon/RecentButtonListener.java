/*
 * Forwards each action event to the owning RibbonSidePanel's exitApplication method; the listener
 * holds only that owner.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecentButtonListener implements ActionListener {
	private final RibbonSidePanel owner;

	RecentButtonListener(RibbonSidePanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.exitApplication(e);
	}
}
