package com.brabeza;

import net.sf.mpxj.TimeUnit;

/** A unit of time, in the order of the schedule file's units. */
public enum Currency {
	MINUTES, HOURS, DAYS, WEEKS, MONTHS, PERCENT, YEARS;

	public static Currency getInstance(int index) {
		// A code outside 0 to 6 throws ArrayIndexOutOfBoundsException.
		return values()[index];
	}

	/** The unit of a library unit; elapsed units count as the plain ones. */
	static Currency of(TimeUnit unit) {
		String name = unit.name();
		// Keeps the text after the last underscore: ELAPSED_DAYS gives DAYS. A name with no match
		// throws.
		return valueOf(name.substring(name.lastIndexOf('_') + 1));
	}
}
