/*
 * Draws a one-pixel frame set in by a gap, each side in its own colour, and reserves the gap plus
 * the line as insets; being not opaque, it leaves the gap showing whatever the component painted
 * there.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * One-pixel border with its own colour on each side, inset by the given gap.
 */
class PanelBorder implements Border {
	private final int gap;
	private final Color top;
	private final Color left;
	private final Color bottom;
	private final Color right;

	PanelBorder(PanelHost owner, int gap, Color top, Color left, Color bottom, Color right) {
		this.gap = gap;
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(gap + 1, gap + 1, gap + 1, gap + 1);
	}

	public boolean isBorderOpaque() {
		return false;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// With width 10 and gap 2 the left and right sides fall at columns 2 and 7; the sides
		// share corner pixels, so each corner takes the colour of the side drawn last.
		int x1 = x + gap;
		int y1 = y + gap;
		int x2 = x + width - 1 - gap;
		int y2 = y + height - 1 - gap;
		g.setColor(top);
		g.drawLine(x1, y1, x2, y1);
		g.setColor(left);
		g.drawLine(x1, y1, x1, y2);
		g.setColor(bottom);
		g.drawLine(x1, y2, x2, y2);
		g.setColor(right);
		g.drawLine(x2, y1, x2, y2);
	}
}
