package com.brabeza.ribbon;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Opens the linked files menu of the task details' notes. */
class NotesClickListener extends MouseAdapter {
	@Override
	public void mousePressed(MouseEvent e) {
		// Swing raises the popup trigger on press on some platforms and on release on others, so
		// both paths check it.
		mouseReleased(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			TaskDetailPanel.onContextMenu(e);
		}
	}
}
