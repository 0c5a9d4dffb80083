// Stand-in for com.sun.awt.AWTUtilities, which Java 17 no longer has and no registry serves:
// only the member this program calls, done through java.awt.Window.setOpacity.
package com.sun.awt;

import java.awt.Window;

public final class AWTUtilities {
	public static void setWindowOpacity(Window window, float opacity) {
		window.setOpacity(opacity);
	}
}
