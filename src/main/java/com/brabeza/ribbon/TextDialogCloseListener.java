package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** OK of the note dialog: keeps the typed text as the note. */
class TextDialogCloseListener implements ActionListener {
	private final TextDialog owner;

	TextDialogCloseListener(TextDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		// Stores the typed text as the note before hiding; Cancel restores from this.
		TextDialog.replaceMessage(TextDialog.getTextArea().getText());
		owner.setVisible(false);
	}
}
