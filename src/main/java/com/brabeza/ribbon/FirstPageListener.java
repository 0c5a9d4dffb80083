/*
 * Calls the static ClearHost.dispatchPreviousPage with the host it was built with; the event
 * itself is not passed on.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the previous page. */
class FirstPageListener implements ActionListener {
	private final ClearHost host;

	FirstPageListener(ClearHost host) {
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) {
		ClearHost.dispatchPreviousPage(host);
	}
}
