package com.brabeza.ribbon;

/** A view that follows the current row of the tables. */
public interface PanelListener {
	void setProject(TableSelectionListener source);
}
