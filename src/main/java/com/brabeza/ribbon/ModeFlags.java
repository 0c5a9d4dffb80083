package com.brabeza.ribbon;

// a control flag, flipped only in the alternate mode
class ModeFlags {
	/**
	 * Static, so one flag serves the whole program; false until something sets it.
	 */
	static boolean toggled;
}
