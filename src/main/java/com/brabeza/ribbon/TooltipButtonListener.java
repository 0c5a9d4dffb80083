/*
 * Action listener for a ribbon button: each event is passed, with the owning panel, to
 * RibbonPanel.onTaskDetails.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TooltipButtonListener implements ActionListener {
	private final RibbonPanel owner;

	TooltipButtonListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onTaskDetails(owner, e);
	}
}
