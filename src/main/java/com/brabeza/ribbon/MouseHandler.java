package com.brabeza.ribbon;

import java.awt.event.MouseEvent;

/** Mouse callbacks from a TableMouseListener. */
public interface MouseHandler {
	/**
	 * Each call gets the TableMouseListener's event, and the result goes back to that listener.
	 */
	boolean showContextMenu(MouseEvent e);

	boolean onMouseEnter(MouseEvent e);

	boolean onMouseMove(MouseEvent e);
}
