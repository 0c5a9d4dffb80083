/*
 * Action listener for a ribbon combo: each event is handed, with the owning panel, to
 * RibbonPanel.onPredecessorType.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewComboListener implements ActionListener {
	private final RibbonPanel owner;

	ViewComboListener(RibbonPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		RibbonPanel.onPredecessorType(owner, e);
	}
}
