/*
 * Action listener: every event, whatever its source, runs ClearHost.dispatchPrintPages for the
 * held host; the event itself isn't read.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Prints the pages. */
class UndoListener implements ActionListener {
	private final ClearHost host;

	UndoListener(ClearHost host) {
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) {
		ClearHost.dispatchPrintPages(host);
	}
}
