/*
 * Calls ClearHost.setIndex(0) for every action event, whichever control fired it.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the first page. */
class NextPageListener implements ActionListener {
	private final ClearHost host;

	NextPageListener(ClearHost host) {
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) {
		host.setIndex(0);
	}
}
