package com.brabeza.ribbon;

import java.awt.Color;
import java.awt.Font;

/** The display list a network-diagram node records its drawing in; a leading true puts the command first. */
public class NodePainter extends DrawCommandList {

	public void drawString(boolean first, String text, int x, int y) {
		addString(first, text, x, y);
	}

	public void setFont(boolean first, Font font) {
		addSetFont(first, font);
	}

	public void setColor(boolean first, Color color) {
		addSetColour(first, color);
	}

	public void fillPolygon(boolean first, int[] xs, int[] ys, int n) {
		addPolygon(first, xs, ys, n);
	}

	/** The outline: a polyline back to the first point. */
	public void drawPolygon(boolean first, int[] xs, int[] ys, int n) {
		// copyOf makes room for the first point to repeat at the end; a triangle's 3 points become
		// 4, the last equal to the first, and the caller's arrays stay as they were.
		int[] closedX = java.util.Arrays.copyOf(xs, n + 1);
		int[] closedY = java.util.Arrays.copyOf(ys, n + 1);
		closedX[n] = xs[0];
		closedY[n] = ys[0];
		addPolyline(first, closedX, closedY, n + 1);
	}

	public void drawLine(boolean first, int x1, int y1, int x2, int y2) {
		// A line is recorded as a two-point polyline.
		addPolyline(first, new int[] { x1, x2 }, new int[] { y1, y2 }, 2);
	}
}
