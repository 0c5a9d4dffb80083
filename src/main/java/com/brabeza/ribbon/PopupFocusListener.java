package com.brabeza.ribbon;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JWindow;

/**
 * Closes a dropdown popup when it loses the focus; its panels call focusLost(null) to close it.
 */
class PopupFocusListener implements FocusListener {
	private final JWindow window;

	PopupFocusListener(RibbonDropdownPanel owner, JWindow window) {
		this.window = window;
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		AppState.timer.schedule(new FadeOutTask(window), 0, 5);
	}
}
