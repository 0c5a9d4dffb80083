/*
 * Forwards each button press to ClearHost.dispatchNextPage, passing the host fixed at
 * construction; the listener holds only that host.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the next page. */
class PrevPageListener implements ActionListener {
	private final ClearHost host;

	PrevPageListener(ClearHost host) {
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) {
		ClearHost.dispatchNextPage(host);
	}
}
