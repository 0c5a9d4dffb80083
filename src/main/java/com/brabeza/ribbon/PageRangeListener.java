/*
 * Hands each action event, with the PrintSetupPanel given at construction, to that panel's static
 * page-range accessor.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageRangeListener implements ActionListener {
	private final PrintSetupPanel owner;

	PageRangeListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		PrintSetupPanel.accessPageRangeChanged(owner, e);
	}
}
