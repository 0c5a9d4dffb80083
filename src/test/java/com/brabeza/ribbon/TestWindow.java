package com.brabeza.ribbon;

import java.awt.EventQueue;

import com.brabeza.Document;

/** Opens a schedule in a new main window, as a load from the file menu ends. */
final class TestWindow {
	static void open(Document doc) throws Exception {
		EventQueue.invokeAndWait(() -> {
			try {
				new JFrameRibbonTest().documentLoaded(doc);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}
}
