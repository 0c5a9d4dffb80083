package com.brabeza.ribbon;

import java.awt.Dimension;

import javax.swing.JComboBox;

/** The printers of the print setup; as wide as its names, not as its row. */
class PrinterComboBox extends JComboBox<String> {
	PrinterComboBox(String[] names) {
		super(names);
	}

	/**
	 * Without this, a BoxLayout row stretches the combo to the row's width.
	 */
	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
}
