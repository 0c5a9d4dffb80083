package com.brabeza.ribbon;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/** Class to render cells in the table's header row. It draws them in the same
 * font, color, and background as the default JTableHeader.
 */

class HeaderRenderer extends DefaultTableCellRenderer {

	final int rowHeight;
	final AppState owner;

	HeaderRenderer (AppState owner, int rowHeight) {
		super ();
		this.owner = owner;
		this.rowHeight = rowHeight;
	}


	@Override
	public Component getTableCellRendererComponent (JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		
		if (table != null) {
			JTableHeader header = table.getTableHeader ();

			if (header != null) {
				setForeground (header.getForeground ());
				setBackground (header.getBackground ());
				setFont (header.getFont ());
			}
		}

		setText ((value == null) ? "" : value.toString ());
		setBorder (UIManager.getBorder (strings));

		return this;
	} // getTableCellRendererComponent()

	
	/** Force the height of the cell to the configured row height.
	 *
	 * @return Dimension
	 */
	@Override
	public Dimension getPreferredSize () {

		Dimension dim = super.getPreferredSize ();
		dim = new Dimension (dim.width, rowHeight);
		return dim;
	} // getPreferredSize()


	// Encoded string, decoded once when the class is loaded.
	private static final String strings = decode("");

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 14; break;
				case 1: key = 84; break;
				case 2: key = 5; break;
				case 3: key = 94; break;
				default: key = 100; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
