/*
 * Forwards each button press to ClearHost.dispatchClosePreview, passing the host fixed at
 * construction; no other state is kept.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes the preview. */
class RedoListener implements ActionListener {
	private final ClearHost host;

	RedoListener(ClearHost host) {
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) {
		ClearHost.dispatchClosePreview(host);
	}
}
