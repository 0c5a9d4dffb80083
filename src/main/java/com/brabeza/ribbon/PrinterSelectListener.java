/*
 * Passes the source combo box's selected index to PrintSetupPanel.accessSelectPrinter for the
 * owner panel.
 */
package com.brabeza.ribbon;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

class PrinterSelectListener implements ItemListener {
	private final PrintSetupPanel owner;

	PrinterSelectListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	public void itemStateChanged(ItemEvent e) {
		// A selection change fires one event for the deselected item and one for the selected
		// item, so acting only on SELECTED calls the panel once per change.
		if (e.getStateChange() == ItemEvent.SELECTED)
			PrintSetupPanel.accessSelectPrinter(owner, ((JComboBox) e.getSource()).getSelectedIndex());
	}
}
