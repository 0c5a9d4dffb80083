package com.brabeza.ribbon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The task details' previous task button. */
class SecondaryAction extends AbstractAction {
	SecondaryAction(String name) {
		super(name);
	}

	/**
	 * Acts on TaskDetailPanel statically; the action keeps no panel of its own.
	 */
	public void actionPerformed(ActionEvent e) {
		TaskDetailPanel.onShowPrevious();
	}
}
