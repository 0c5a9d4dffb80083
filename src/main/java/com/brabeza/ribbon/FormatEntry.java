package com.brabeza.ribbon;

import com.brabeza.DateOrder;

/**
 * A date format (or its label) in day-first order and in month-first order, under its format id.
 */
class FormatEntry {
	private final String pattern;
	private final String swappedPattern;
	private final int id;

	FormatEntry(String pattern, String swappedPattern, int id) {
		this.pattern = pattern;
		this.swappedPattern = swappedPattern;
		this.id = id;
	}

	String getPattern(String dateOrder) {
		// Only month-first order takes the swapped pattern; every other order gets the day-first
		// one.
		return DateFormats.dateOrderOf(dateOrder) == DateOrder.MDY ? swappedPattern : pattern;
	}

	int getId() {
		return id;
	}
}
