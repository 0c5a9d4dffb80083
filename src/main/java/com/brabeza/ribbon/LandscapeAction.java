/*
 * An Action with the given name and icon that, when fired, sets the shared EditSession's
 * orientation to LANDSCAPE and passes true along.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

// OrientationToolBar's landscape toggle
class LandscapeAction extends AbstractAction {

	LandscapeAction(OrientationToolBar owner, String name, Icon icon) {
		super(name, icon);
	}

	public void actionPerformed(ActionEvent e) {
		EditSession.getInstance().setOrientation(Orientation.LANDSCAPE, true);
	}
}
