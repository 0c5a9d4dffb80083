/*
 * Calls PrintSetupPanel.accessApplyScale when the event comes from the owner's percentRadio, and
 * accessApplyCustomScale for any other source.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScaleModeListener implements ActionListener {
	private final PrintSetupPanel owner;

	ScaleModeListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == owner.percentRadio)
			PrintSetupPanel.accessApplyScale(owner);
		else
			PrintSetupPanel.accessApplyCustomScale(owner);
	}
}
