/*
 * Copies the collate check box's current selection into the owning PrintSetupPanel's settings each
 * time the box fires an action.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CollateCheckListener implements ActionListener {
	private final PrintSetupPanel owner;

	CollateCheckListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.settings.setCollated(owner.collateCheckBox.isSelected());
	}
}
