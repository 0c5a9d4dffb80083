package com.brabeza.ribbon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.spv.ButtonFactory;

/** A file linked from a task's notes: opens it, a relative path from the document's folder. */
class MenuItemAction extends AbstractAction {
	private final String path;

	MenuItemAction(String name, String path, String description) {
		super(name);
		this.path = path;
		putValue(SHORT_DESCRIPTION, description);
	}

	public void actionPerformed(ActionEvent e) {
		// Needs an open document: the path is resolved against that document's path.
		ButtonFactory.openLink(path, AppState.getDocument().getPath());
	}
}
