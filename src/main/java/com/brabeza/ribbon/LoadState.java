package com.brabeza.ribbon;

/** The report table being loaded; the ordinals are the tab indices, NONE last. */
enum LoadState {
	/**
	 * The ordinals pick the tab, so reordering these changes the tab each state maps to.
	 */
	STARTING, ENDING, IN_PROGRESS, NONE
}
