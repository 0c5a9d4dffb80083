package com.brabeza.ribbon;

// told by EditSession when the timeline's orientation or option changes
public interface OrientationListener {
	/**
	 * Each change arrives as the new value, never as a toggle.
	 */
	void setOrientation(Orientation orientation);

	void setCheckBoxSelected(boolean state);
}
