/*
 * Applies the owner's scale through PrintSetupPanel.accessApplyScale.
 */
package com.brabeza.ribbon;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ScaleSliderListener implements ChangeListener {
	private final PrintSetupPanel owner;

	ScaleSliderListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	public void stateChanged(ChangeEvent e) {
		// Skips changes while the slider is still being dragged, so the scale is applied once when
		// the knob settles.
		if (!((JSlider) e.getSource()).getValueIsAdjusting())
			PrintSetupPanel.accessApplyScale(owner);
	}
}
