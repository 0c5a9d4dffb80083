/*
 * Paints its text turned a quarter turn anticlockwise and centred in the label, on a copy of the
 * Graphics so the rotation does not reach later painting.
 */
package com.brabeza.spv;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

/**
 * Title of the narrow side tab, written upwards.
 */
class TitleLabel extends JLabel {

	TitleLabel(PanelHost owner) {
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		FontMetrics metrics = g2.getFontMetrics(getFont());
		g2.rotate(-Math.PI / 2);
		g2.setFont(getFont());
		g2.setColor(getForeground());
		g2.drawString(getText(), -(getHeight() + metrics.stringWidth(getText())) / 2,
				(getWidth() + metrics.getAscent() - metrics.getDescent()) / 2);
		g2.dispose();
	}
}
