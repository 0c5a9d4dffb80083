package com.brabeza.ribbon;

/** The paper sizes of the chosen printer; as wide as its names, not as its row. */
class PaperSizeComboBox extends PrinterComboBox {
	PaperSizeComboBox(String[] names) {
		// Everything but the type comes from PrinterComboBox.
		super(names);
	}
}
