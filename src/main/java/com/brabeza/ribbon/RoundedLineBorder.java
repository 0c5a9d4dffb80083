/*
 * Paints a thin anti-aliased rounded rectangle in the border's line colour, restoring the caller's
 * colour and stroke afterwards.
 */
package com.brabeza.ribbon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Path2D;

import javax.swing.border.LineBorder;

public class RoundedLineBorder extends LineBorder {
	public RoundedLineBorder(Color color, int thickness, boolean roundedCorners) {
		super(color, thickness, roundedCorners);
	}

	@Override
	public boolean isBorderOpaque() {
		return false;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color oldColor = g.getColor();
		g.setColor(lineColor);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Stroke oldStroke = g2d.getStroke();
		g2d.setStroke(new BasicStroke(0.2f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
		// The rectangle spans width - 1 by height - 1 so its right and bottom edges stay inside
		// the component, and the arc size of 10 sets the corner rounding.
		g.drawRoundRect(x + 0 + 0, y + 0 + 0, width - 0 - 0 - 1, height - 0 - 0 - 1, 10, 10);
		Path2D path = new Path2D.Float();
		path.moveTo(x + 2, y + 2);
		path.lineTo(x + 1 + width - 2, y + 1);
		path.lineTo(x + 1 + width - 2, y + 1 + height - 2);
		path.lineTo(x + 2, y + 1 + height - 2);
		path.closePath();
		g2d.setColor(oldColor);
		g2d.setStroke(oldStroke);

	}
}
