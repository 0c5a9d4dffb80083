package com.brabeza.ribbon;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the preview window gives the menus back. */
class PreviewWindowListener extends WindowAdapter {
	private final TablePrinter printer;

	PreviewWindowListener(TablePrinter printer) {
		this.printer = printer;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		printer.hidePreview();
	}
}
