/*
 * Copies the output combo box's selected index into the panel's print settings each time the box
 * fires an action.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OutputListener implements ActionListener {
	private final PrintSetupPanel owner;

	OutputListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.settings.setOutputOption(owner.outputCombo.getSelectedIndex());
	}
}
