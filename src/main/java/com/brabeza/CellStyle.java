/*
 * Holds the font of a table cell. It is built either from a view's library font style or from a
 * plain size-8 black default, bold or not.
 */
package com.brabeza;

import java.awt.Color;

import net.sf.mpxj.mpp.FontStyle;

/** The font of a cell: name, size, bold, italic, underline and colour. */
public class CellStyle {

	private final String fontName;
	private final int fontSize;
	private final boolean bold;
	private final boolean italic;
	private final boolean underline;
	private final Color foreground;

	CellStyle(boolean bold) {
		// The null name defers to Document.fontName each time getFontName is called, so a later
		// Document.setFontName also changes these defaults, including the shared static styles in
		// Cache.
		this(null, 8, bold, false, false, Color.BLACK);
	}

	CellStyle(FontStyle style) {
		this(style.getFontBase().getName(), style.getFontBase().getSize(), style.getBold(), style.getItalic(), style.getUnderline(), style.getColor());
	}

	private CellStyle(String fontName, int fontSize, boolean bold, boolean italic, boolean underline, Color foreground) {
		this.fontName = fontName;
		this.fontSize = fontSize;
		this.bold = bold;
		this.italic = italic;
		this.underline = underline;
		this.foreground = foreground;
	}

	/** The font name; the program's font when the file names none. */
	public String getFontName() {
		return fontName == null ? Document.fontName : fontName;
	}

	public int getFontSize() {
		return fontSize;
	}

	public boolean isBold() {
		return bold;
	}

	public boolean isItalic() {
		return italic;
	}

	public boolean isUnderline() {
		return underline;
	}

	public Color getForeground() {
		return foreground;
	}
}
