package com.brabeza;

import javax.swing.SwingConstants;

/** The alignment of a column; in the order of the schedule file's codes (1 left, 2 center, 3 right). */
public enum Alignment {
	/**
	 * Declaration order matters: Cache indexes these by the file's code minus one.
	 */
	LEFT(SwingConstants.LEFT), CENTER(SwingConstants.CENTER), RIGHT(SwingConstants.RIGHT);

	private final int swingAlignment;

	Alignment(int swingAlignment) {
		this.swingAlignment = swingAlignment;
	}

	public int getJLableAlign() {
		return swingAlignment;
	}
}
