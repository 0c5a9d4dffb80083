/*
 * Panel that paints nothing itself: all of its painting is handed to the owning PanelHost's
 * paintTabBar.
 */
package com.brabeza.spv;

import java.awt.Graphics;

import javax.swing.JPanel;

class OwnerPanel extends JPanel {
	private final PanelHost owner;

	OwnerPanel(PanelHost owner) {
		this.owner = owner;
	}

	@Override
	protected void paintComponent(Graphics g) {
		owner.paintTabBar(g);
	}
}
