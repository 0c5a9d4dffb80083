/*
 * Hands each action event, with the PrintSetupPanel given at construction, to that panel's static
 * orientation-change accessor.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrientationActionListener implements ActionListener {
	private final PrintSetupPanel owner;

	OrientationActionListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		PrintSetupPanel.accessOrientationChanged(owner, e);
	}
}
