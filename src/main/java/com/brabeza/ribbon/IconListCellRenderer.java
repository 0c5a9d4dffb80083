package com.brabeza.ribbon;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows the annotation icons of the dialog's list, each name as its picture. */
class IconListCellRenderer extends DefaultListCellRenderer {
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
		// The value is passed as null so the default renderer sets no text; only the icon set
		// below shows.
		super.getListCellRendererComponent(list, null, index, selected, focused);
		// A null entry gets no icon; any other value must be a String name, or the cast fails.
		setIcon(value == null ? null : AnnotationDialog.getIcon((String) value));
		return this;
	}
}
