/*
 * Passes the newly picked paper size name to its PrintSetupPanel; deselection events are ignored,
 * so each change of choice calls the panel once.
 */
package com.brabeza.ribbon;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PaperSizeSelectListener implements ItemListener {
	private final PrintSetupPanel owner;

	PaperSizeSelectListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED)
			PrintSetupPanel.accessSelectPaperSize(owner, (String) e.getItem());
	}
}
