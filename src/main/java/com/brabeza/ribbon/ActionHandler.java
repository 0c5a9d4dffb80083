package com.brabeza.ribbon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The note button of the progress form: edits the note, and the button then tells whether there is one. */
class ActionHandler extends AbstractAction {
	private final TransactionPanel owner;

	ActionHandler(TransactionPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		TextDialog.showDialog(owner);
		// Read after the dialog returns; a non-empty note switches the button to its alternate
		// label.
		TransactionPanel.setAlternateLabel(!TextDialog.getMessage().isEmpty());
	}
}
