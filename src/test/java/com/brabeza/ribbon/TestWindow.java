package com.brabeza.ribbon;

import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import com.brabeza.Document;

/** Opens a schedule in a new main window, as a load from the file menu ends. */
final class TestWindow {
	static void open(Document doc) throws Exception {
		// The load runs on the event thread; a failure there surfaces through invokeAndWait.
		EventQueue.invokeAndWait(() -> {
			try {
				new JFrameRibbonTest().documentLoaded(doc);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	/** Presses a key with Ctrl on a component, through its key bindings as the keyboard does. */
	static void pressCtrl(JComponent c, int keyCode) {
		// This goes through the component's input and action maps without needing focus. The
		// callers shown run it on the event thread.
		SwingUtilities.processKeyBindings(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, keyCode, KeyEvent.CHAR_UNDEFINED));
	}
}
