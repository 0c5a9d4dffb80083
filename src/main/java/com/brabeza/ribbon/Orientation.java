package com.brabeza.ribbon;

// page direction of the timeline view
public enum Orientation {
	LANDSCAPE, PORTRAIT;

	/**
	 * Landscape is the timeline's default direction.
	 */
	public static Orientation getDefaultOrientation() {
		return LANDSCAPE;
	}
}
