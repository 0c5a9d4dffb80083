package com.brabeza.ribbon;

import java.awt.EventQueue;
import java.util.TimerTask;

/** Opens the file chooser again, after a chosen path that was not a file. */
class DelayedLoader extends TimerTask {
	DelayedLoader(AppState mainWindow) {
	}

	public void run() {
		// Timer tasks run on the timer's thread, but the click has to happen on the event thread.
		EventQueue.invokeLater(() -> AppState.getMenuBuilder().openAction.doClick());
	}
}
