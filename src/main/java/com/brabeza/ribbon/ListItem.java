package com.brabeza.ribbon;

/** A view that exports its rows (0 HTML, 1 CSV). */
public interface ListItem {
	/**
	 * 0 writes HTML, 1 CSV; the file menu's export item always passes 1.
	 */
	void exportFile(int exportType);
}
