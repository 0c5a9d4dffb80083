/*
 * Opens an output stream on a file picked in a save dialog over the main window; cancelling gives
 * null.
 */
package com.brabeza.spv;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;

import com.brabeza.ribbon.AppState;
import com.brabeza.ribbon.Dialogs;

public class ExportStreams {
	/** Asks for the file to export to (0 HTML, 1 CSV); null when cancelled. */
	public static FileOutputStream open(int exportType) {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(AppState.instance) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		try {
			return new FileOutputStream(chooser.getSelectedFile());
		} catch (FileNotFoundException e) {
			// A file that can't be opened is reported in a dialog, not thrown; the caller owns and
			// closes the stream.
			Dialogs.error(e.toString());
			return null;
		}
	}
}
