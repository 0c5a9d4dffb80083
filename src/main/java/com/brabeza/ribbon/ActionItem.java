package com.brabeza.ribbon;

import javax.swing.JComponent;

import com.brabeza.Cache;
import com.brabeza.Item2;

/** A view of the main window. */
public interface ActionItem {
	/**
	 * The view's number; the shown views return the key AppState stores them under.
	 */
	int getViewType();

	JComponent getComponent();

	Cache getParentWorkbook();

	/** Opens the details of a task of this view. */
	void openDetails(Item2 item);
}
