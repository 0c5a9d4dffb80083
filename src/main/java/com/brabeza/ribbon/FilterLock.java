package com.brabeza.ribbon;

/** Held while the history shows the view of a state it goes back or forward to: the view's filter bar then takes its filter from that state only. */
class FilterLock {
	/**
	 * Static, so one lock covers every filter bar.
	 */
	static boolean locked;

	static boolean isLocked() {
		return locked;
	}
}
