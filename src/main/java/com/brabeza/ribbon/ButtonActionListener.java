/*
 * Builds a new ItemSelectionDialog on each click and shows it with the task list EditSession holds
 * at that moment.
 */
package com.brabeza.ribbon;

import com.brabeza.spv.ItemSelectionDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// OrientationToolBar's button: choose the timeline's tasks
class ButtonActionListener implements ActionListener {

	ButtonActionListener(OrientationToolBar owner) {
	}

	public void actionPerformed(ActionEvent e) {
		new ItemSelectionDialog().show(EditSession.getInstance().getTasks());
	}
}
