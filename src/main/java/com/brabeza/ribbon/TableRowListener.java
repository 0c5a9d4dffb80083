package com.brabeza.ribbon;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** Hands a click on a row of a task details table to the task details. */
class TableRowListener extends MouseAdapter {
	private final TableKind kind;

	TableRowListener(TableKind kind) {
		this.kind = kind;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Only left clicks are handed on.
		if (!SwingUtilities.isLeftMouseButton(e)) {
			return;
		}
		switch (kind) {
			case TABLE_RESOURCES:
				TaskDetailPanel.onResourceEvent(e);
				break;
			case TABLE_CRITICAL_PREDECESSORS:
				TaskDetailPanel.onCriticalEvent(e);
				break;
			case TABLE_SUCCESSORS:
				TaskDetailPanel.onSuccessorEvent(e);
				break;
			// Every other kind, predecessors among them, goes to the predecessor handler.
			default:
				TaskDetailPanel.onPredecessorEvent(e);
		}
	}
}
