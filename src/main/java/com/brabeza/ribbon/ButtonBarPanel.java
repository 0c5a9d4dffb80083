package com.brabeza.ribbon;

import java.awt.Dimension;

import javax.swing.JPanel;

/** The bar of the content view's buttons: as high as its buttons, however tall the view. */
public class ButtonBarPanel extends JPanel {

	public ButtonBarPanel(ContentPanel owner) {
	}

	@Override
	public Dimension getMaximumSize() {
		// Any width, but capped at the preferred height, so layouts that honour maximum size do
		// not stretch it.
		return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
	}
}
