/*
 * Each time the combo fires, passes the mode combo's selected index, with the host, to the static
 * ClearHost.dispatchSelection.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the pages in the chosen mode. */
class ModeChangeListener implements ActionListener {
	private final ClearHost host;

	ModeChangeListener(ClearHost host) {
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) {
		ClearHost.dispatchSelection(host, host.modeCombo.getSelectedIndex());
	}
}
