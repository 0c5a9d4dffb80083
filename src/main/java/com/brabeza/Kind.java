package com.brabeza;

/** The task type. */
public enum Kind {
	/**
	 * Names must match the library's task type names, which Item2 looks up by name.
	 */
	FIXED_UNITS, FIXED_DURATION, FIXED_WORK, FIXED_DURATION_AND_UNITS
}
