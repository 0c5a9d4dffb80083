package com.brabeza.ribbon;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the preview window gives the menus back. */
class PreviewWindowListener extends WindowAdapter {
	PreviewWindowListener(TablePrinter printer) {
	}

	/**
	 * Reads the printer off the closing window, which must be a PageHost.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		// the dialog is made once and shows the pages of the latest printer
		((PageHost) e.getWindow()).printer.hidePreview();
	}
}
