/*
 * Copies the fit-to-page check box into the owner's print settings first, then updates the print
 * preview, so the preview reads the new setting.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FitToPageListener implements ActionListener {
	private final PrintSetupPanel owner;

	FitToPageListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.settings.setFitToPage(owner.fitToPageCheckBox.isSelected());
		AppState.printPreview.update();
	}
}
