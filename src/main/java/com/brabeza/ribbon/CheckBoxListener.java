/*
 * Passes the check box's new state to EditSession's option on each change: true when selected,
 * false when deselected.
 */
package com.brabeza.ribbon;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// OrientationToolBar's option check box
class CheckBoxListener implements ItemListener {

	CheckBoxListener(OrientationToolBar owner) {
	}

	public void itemStateChanged(ItemEvent e) {
		EditSession.getInstance().setOption(e.getStateChange() == ItemEvent.SELECTED);
	}
}
