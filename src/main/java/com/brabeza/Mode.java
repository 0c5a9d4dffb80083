package com.brabeza;

/** The task mode: scheduled by the program, or by hand. */
public enum Mode {
	/**
	 * Item2 maps manually scheduled tasks to MANUAL and all others to NORMAL.
	 */
	NORMAL, MANUAL
}
