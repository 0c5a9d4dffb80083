package com.brabeza.ribbon;

import java.awt.Component;

import javax.swing.JOptionPane;

/** The options dialog: the settings' tabs with OK and Cancel; OK keeps the changes in the settings store. */
public class OptionsDialog {

	/** Shows the dialog at tab {@code tab}. */
	public static void show(Component owner, int tab) {
		MyOptionPane pane = new MyOptionPane();
		pane.setSelectedIndex(tab);
		// Cancel, Escape and closing the window all return something other than OK_OPTION, so only
		// OK saves.
		if (JOptionPane.showConfirmDialog(owner, pane, null, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			pane.save();
		}
	}
}
