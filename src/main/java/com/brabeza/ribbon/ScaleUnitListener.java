/*
 * Calls PrintSetupPanel.accessApplyCustomScale for its owner on every action event, the same call
 * ScaleModeListener makes for non-percent sources.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScaleUnitListener implements ActionListener {
	private final PrintSetupPanel owner;

	ScaleUnitListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		PrintSetupPanel.accessApplyCustomScale(owner);
	}
}
