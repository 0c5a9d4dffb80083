package com.brabeza.ribbon;

import java.awt.Dimension;

import javax.swing.JComboBox;

/** The paper sizes of the chosen printer; as wide as its names, not as its row. */
class PaperSizeComboBox extends JComboBox<String> {
	PaperSizeComboBox(String[] names) {
		super(names);
	}

	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
}
