package com.brabeza.ribbon;

import java.util.TimerTask;

import javax.swing.JWindow;

/**
 * Fades a popup window out, then disposes of it.
 */
class FadeOutTask extends TimerTask {
	private final JWindow window;
	private float opacity = 1f;

	FadeOutTask(JWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		// When the opacity falls to zero or below, or cannot be set, the task cancels itself and
		// disposes of the window.
		opacity -= 0.1f;
		if (opacity > 0) {
			try {
				window.setOpacity(opacity);
				return;
			} catch (RuntimeException e) {
				// no translucent windows here: close at once
			}
		}
		cancel();
		window.dispose();
	}
}
