package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Cancel of the note dialog: the text goes back to the kept note. */
class TextDialogCancelListener implements ActionListener {
	private final TextDialog owner;

	TextDialogCancelListener(TextDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		// Puts the kept note back, so the next opening shows it rather than the discarded edit.
		TextDialog.getTextArea().setText(TextDialog.getMessage());
		owner.setVisible(false);
	}
}
