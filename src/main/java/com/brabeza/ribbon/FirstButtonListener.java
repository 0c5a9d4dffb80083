package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The content view's first button: reads the document into the table again. */
public class FirstButtonListener implements ActionListener {
	private final ContentPanel owner;

	public FirstButtonListener(ContentPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.refresh();
	}
}
