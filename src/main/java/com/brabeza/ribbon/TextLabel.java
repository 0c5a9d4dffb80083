package com.brabeza.ribbon;

import java.awt.Dimension;
import java.awt.Font;

/**
 * Fixed-size label with its text and font.
 */
public class TextLabel extends SizedLabel {

	public TextLabel(String text, Dimension size, Font font) {
		// The size is fixed first, so the text and font set after it do not change it.
		super(size.width, size.height);
		setText(text);
		setFont(font);
	}
}
