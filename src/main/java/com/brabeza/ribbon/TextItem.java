package com.brabeza.ribbon;

import javax.swing.JComponent;

/** A view whose selection can be copied. */
public interface TextItem {
	void selectAll();

	void copySelection();

	/** Joins the copy and select-all keys of the view's tables (Swing's actions of these names) to the view's own. */
	static void joinKeys(TextItem view, JComponent... tables) {
		for (JComponent table : tables) {
			// Replacing the tables' entries under these keys makes the copy and select-all keys
			// act on the whole view, not just one table.
			table.getActionMap().put("copy", MenuBuilder.action(e -> view.copySelection()));
			table.getActionMap().put("selectAll", MenuBuilder.action(e -> view.selectAll()));
		}
	}
}
