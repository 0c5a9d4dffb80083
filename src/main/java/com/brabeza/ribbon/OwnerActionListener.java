/*
 * Holds the ClearHost given at construction and passes it to ClearHost's static dispatchLastPage
 * on each action event.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the last page. */
class OwnerActionListener implements ActionListener {
	private final ClearHost host;

	OwnerActionListener(ClearHost host) {
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) {
		ClearHost.dispatchLastPage(host);
	}
}
