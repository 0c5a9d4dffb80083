package com.brabeza.ribbon;

import javax.swing.event.TableModelListener;

/** A table that shows a result model and is told when it must show it again. */
public interface ResultTableListener extends TableModelListener {
	/**
	 * An interface field, so static and final: always false.
	 */
	boolean altMode = false;

	/**
	 * Does nothing unless the table overrides it.
	 */
	default void refresh() {
	}
}
