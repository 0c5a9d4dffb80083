/*
 * On every action event, copies the owner's reverse check box state into its settings through
 * setReversePrint.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReverseCheckListener implements ActionListener {
	private final PrintSetupPanel owner;

	ReverseCheckListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.settings.setReversePrint(owner.reverseCheckBox.isSelected());
	}
}
