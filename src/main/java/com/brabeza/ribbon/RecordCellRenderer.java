/*
 * Renders cells of a table backed by ResultTableModel2 as an outline: selection tint, bold for
 * rows flagged in model column 8, and in column 1 an icon and left indent chosen from the model's
 * row status and level. Other columns format Date values with the pattern from Preferences and
 * TimeSpan values with their display text. The three icons load from the resource directory when
 * the class loads. The fonts are static but rebuilt from the renderer's font by every constructor,
 * so the most recently created renderer sets them for all instances.
 */
package com.brabeza.ribbon;

import com.brabeza.spv.ButtonFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RecordCellRenderer
		 extends DefaultTableCellRenderer {
	private Color background = Color.white;
	/**
	 * Used for selected cells unless ResultTableModel2.verbose is set, in which case selected
	 * cells keep the white background.
	 */
	private Color selectedBackground = new Color(220, 220, 255);
	private SimpleDateFormat dateFormat = null;
	ResultTableModel2 model = null;
	public final static ImageIcon folderIcon;
	public final static ImageIcon leafIcon;
	public final static ImageIcon openIcon;
	private static Font plainFont;
	private static Font boldFont;
	private static Font italicFont;

	// string constants are stored XOR-encoded
	private static final String[] strings; static { String[] temp = { "", "", "", "", "" };
		strings = unscramble(temp); }

	static {
		folderIcon = new ImageIcon(ButtonFactory.getResourceDir() + strings[4]);
		leafIcon = new ImageIcon(ButtonFactory.getResourceDir() + strings[2]);
		openIcon = new ImageIcon(ButtonFactory.getResourceDir() + strings[3]);
		plainFont = null;
		boldFont = null;
		italicFont = null;
	}

	public RecordCellRenderer(ResultTableModel2 model) {
		this.model = model;
		String fontName = getFont().getName();
		int fontSize = getFont().getSize();
		plainFont = new Font(fontName, Font.PLAIN, fontSize);
		boldFont = new Font(fontName, Font.BOLD, fontSize);
		italicFont = new Font(fontName, Font.ITALIC, fontSize);
	}

	@Override
	public Component getTableCellRendererComponent(
			 JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			 int column) {
		boolean verbose = ResultTableModel2.verbose;
		// The superclass sets text and default colors first; the code below then overrides
		// background, font, alignment, icon and border.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
		 row, column);
		String label = "";
		// One component paints every cell, so the icon and tooltip left from the previous cell
		// must be cleared.
		setIcon(null);
		setToolTipText(null);
		if (isSelected) {
			setBackground(selectedBackground);
			if (verbose) {
				setBackground(background);
			}
		} else {
			setBackground(background);
		}
		// A TRUE in model column 8 makes the row bold unless verbose is set.
		if (model.getValueAt(row, 8).equals(Boolean.TRUE)) {
			setFont(boldFont);
			if (verbose) {
				setFont(plainFont);
			}
		} else {
			setFont(plainFont);
		}
		setHorizontalAlignment(model.getColumn(column).alignment);
		if (1 == column) {
			label = (String) model.getValueAt(row, 1);
			if (label != null) {
				setToolTipText(label.trim());
			}
			// With verbose false, status 0 gives the leaf icon, 1 the open icon, 2 the folder icon
			// in italics, 3 the folder icon, anything else no icon. Each case indents 15 pixels
			// per level, e.g. level 2 gives a 30-pixel left border. With verbose set, statuses 0
			// and 1 end with the italic folder icon.
			switch (model.rowStatus(row)) {
				case 0:
						break;
				case 1:
						setIcon(openIcon);
						if (verbose) {
							break;
						}
						setBorder(BorderFactory.createEmptyBorder(0, model.rowLevel(row)
						 * 15, 0, 0));
						return this;
				case 2:
						setFont(italicFont);
						setIcon(folderIcon);
						setBorder(BorderFactory.createEmptyBorder(0, model.rowLevel(row)
						 * 15, 0, 0));
						return this;
				case 3:
						setIcon(folderIcon);
						setBorder(BorderFactory.createEmptyBorder(0, model.rowLevel(row)
						 * 15, 0, 0));
						return this;
				default:
						setBorder(BorderFactory.createEmptyBorder(0, model.rowLevel(row)
						 * 15, 0, 0));
						return this;
			}
			setIcon(leafIcon);
			if (!verbose) {
				setBorder(BorderFactory.createEmptyBorder(0, model.rowLevel(row)
				 * 15, 0, 0));
				return this;
			}
			setFont(italicFont);
			setIcon(folderIcon);
			setBorder(BorderFactory.createEmptyBorder(0, model.rowLevel(row)
			 * 15, 0, 0));
		} else {
			String name = null;
			if (value != null && value.getClass() != null) {
				// Only Date and TimeSpan values get custom text; other values keep the text the
				// superclass set.
				name = value.getClass().getName();
			}
			if (name != null) {
				if (value instanceof java.util.Date) {
					String pattern = Preferences.getDateFormat().getValue();
					// A new formatter is built for each date cell from the current preference, so
					// a changed pattern shows on the next repaint.
					dateFormat = new SimpleDateFormat(pattern);
					setText(dateFormat.format(value));
					if (!verbose) {
						return this;
					}
				}
				if (value instanceof TimeSpan) {
					setText(((TimeSpan) value).getDisplayText());
				}
			}
		}
		return this;
	}

	/**
	 * XORs each character with one of five keys chosen by index mod 5; applying it twice restores
	 * the input.
	 */
	private static String xorString(char[] chars) { char x;
		for (int i = 0; i < chars.length; i++) {
			switch (i % 5) {
			case 0:
				x = (char) (chars[i] ^ 0x44);
				break;
			case 1:
				x = (char) (chars[i] ^ 0x77);
				break;
			case 2:
				x = (char) (chars[i] ^ 0x3e);
				break;
			case 3:
				x = (char) (chars[i] ^ 0x18);
				break;
			default:
				x = (char) (chars[i] ^ 0x12);
			}
			chars[i] = x;
		}
		return new String(chars).intern();
	}

	private static String[] unscramble(String[] temp) {
		String[] result = new String[temp.length];
		for (int i = 0; i < temp.length; i++) {
			result[i] = xorString(temp[i].toCharArray());
		} return result; }
}
