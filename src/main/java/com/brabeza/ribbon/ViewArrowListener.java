/*
 * Action listener for a ribbon arrow: each event is passed, with its owning panel, to
 * RibbonPanel.onToggleViewPopup.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewArrowListener implements ActionListener {
	private final RibbonPanel owner;

	ViewArrowListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onToggleViewPopup(owner, e);
	}
}
