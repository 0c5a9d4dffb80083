/*
 * On each action, sets the EditSession instance's orientation to PORTRAIT with the flag true; the
 * name and icon label the toggle.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

// OrientationToolBar's portrait toggle
class PortraitAction extends AbstractAction {

	PortraitAction(OrientationToolBar owner, String name, Icon icon) {
		super(name, icon);
	}

	public void actionPerformed(ActionEvent e) {
		EditSession.getInstance().setOrientation(Orientation.PORTRAIT, true);
	}
}
