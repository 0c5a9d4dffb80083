/*
 * A popup body panel that paints only its RibbonDropdownPanel's rounded frame and skips JPanel's
 * default background fill.
 */
package com.brabeza.ribbon;

import java.awt.Graphics;

import javax.swing.JPanel;

class PopupBodyPanel extends JPanel {
	private final RibbonDropdownPanel owner;

	PopupBodyPanel(RibbonDropdownPanel owner) {
		this.owner = owner;
	}

	@Override
	protected void paintComponent(Graphics g) {
		owner.paintRoundedFrame(g);
	}
}
