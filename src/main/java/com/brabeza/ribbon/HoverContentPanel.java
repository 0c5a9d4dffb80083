/*
 * A content panel that paints nothing of its own: paintComponent hands its Graphics to the owner's
 * gradient background.
 */
package com.brabeza.ribbon;

import java.awt.Graphics;

import javax.swing.JPanel;

class HoverContentPanel extends JPanel {
	private final RibbonDropdownPanel owner;

	HoverContentPanel(RibbonDropdownPanel owner) {
		this.owner = owner;
	}

	@Override
	protected void paintComponent(Graphics g) {
		owner.paintGradientBackground(g);
	}
}
