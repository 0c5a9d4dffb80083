package com.brabeza.ribbon;

import javax.swing.JTextField;

/** A text field for a number, checked by the verifier its form gives it. */
public class NumberField extends JTextField {
	/**
	 * Adds nothing to JTextField; the text and column count are passed straight through.
	 */
	public NumberField(String text, int columns) {
		super(text, columns);
	}
}
