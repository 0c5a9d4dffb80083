package com.brabeza.ribbon;

/** The filters of a FilterToolBar, in the order of its combos. */
public enum FilterField {
	/**
	 * Keep the constants in the order of the bar's combos.
	 */
	STATUS, TYPE, DATE, LEVEL, RESOURCE
}
