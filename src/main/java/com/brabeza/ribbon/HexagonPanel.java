/*
 * Draws one item as a six-sided outline with its title, two detail values and a progress mark, and
 * tests mouse points against that outline. paintItem computes the vertices from the left, right,
 * top and bottom fields, queues labels, lines and shapes on the painter, and stores the drawn
 * shape in polygon. hitTest reads that shape, so it reports false until the first paint.
 * paintActive sets a one-shot flag so the next paintItem also fills a shape one pixel lower and
 * keeps it as the hit area.
 */
package com.brabeza.ribbon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class HexagonPanel extends PanelBase {
	private int lineSpacing = 10;
	private int lineOffset = 5;
	private int textIndent = 20;
	private boolean highlighted = false;
	/**
	 * Width and height are static, so every instance reports the same size: 180 + 87 = 267 by 76.
	 */
	private static int rectWidth = 87;
	public static int panelWidth;
	public static int panelHeight;
	private Polygon polygon = null;
	public PanelOwner owner = null;
	private static final String[] labels;
	static {
		String[] rsrc = new String[2];
		String[] encoded = { "", "" };
		for (int i = 0; i < encoded.length; i++) {
			char[] data = encoded[i].toCharArray();
			for (int index = 0; index < data.length; index++) {
				data[index] = ((char) ((data[index]) ^ ((index % 5 == 0) ? 32 : ((index % 5 == 1) ? 80 : ((index % 5 == 2)
						? 43
						: ((index % 5 == 3) ? 55 : 110))))));
			}
			rsrc[i] = new String(data).intern();
		}
		labels = rsrc;
		rectWidth = 87;
		panelWidth = 180 + rectWidth;
		panelHeight = 76;
	}

	@Override
	public int getItemWidth() {
		return panelWidth;
	}

	@Override
	public int getItemHeight() {
		return panelHeight;
	}

	public HexagonPanel(PanelTheme theme, PanelOwner panelOwner) {
		super(theme, panelOwner);
		this.setPreferredSize(new Dimension(panelWidth, panelHeight));
		// With left 37 and right 217, the pointed ends at left - 37 and right + 37 span x from 0
		// to 254, inside the 267 width; bottom is 74 below top.
		this.left = (37);
		right = (left + 180);
		bottom = (top + 74);
	}

	public void drawLabels(Graphics g) {
		boolean flowFlag = PanelBase.flowFlag;
		String title = item.getTitle();
		FontMetrics fm = getFontMetrics(titleFont);
		String firstLine = "";
		String secondLine = "";
		int titleLift = 10;
		int firstDetailOffset = 15;
		int secondDetailOffset = 35;
		int paddingWidth = 85;
		if (title != null) {
			// The first line is what fitText keeps of the title within 220 - 85 = 135 pixels; the
			// remainder of the title feeds the second line.
			firstLine = fitText(fm, g, title, (220 - paddingWidth));
			secondLine = title;
			if (flowFlag) {
				secondLine = "";
			}
		}
		secondLine = secondLine.substring(firstLine.length(), secondLine.length());
		if (secondLine.length() > firstLine.length()) {
			secondLine = secondLine.substring(1, firstLine.length());
		}
		// Title text is placed at x left + 80 = 117: a single line at top + 27, or two lines at
		// top + 17 and top + 32.
		if (secondLine.length() == 0) {
			painter.drawString(true, firstLine, left + (180 - textIndent) / 2, top + 37 - titleLift);
		}
		if (secondLine.length() != 0 || flowFlag) {
			painter.drawString(true, firstLine, left + (180 - textIndent) / 2, top + 37 - titleLift - lineSpacing);
			painter.drawString(true, secondLine, left + (180 - textIndent) / 2, top + 37 - titleLift + lineOffset);
		}
		painter.setFont(true, detailFont);
		// Both detail values are placed at x left + 90, at top + 52 and top + 72, in the detail
		// font.
		painter.drawString(true, labels[0] + item.getTopLeftValue(), left + 90, top + 37 + firstDetailOffset);
		painter.drawString(true, labels[1] + item.getTopRightValue(), left + 90, top + 37 + secondDetailOffset);
		painter.setColor(true, Color.BLACK);
		painter.setFont(true, titleFont);
	}

	@Override
	public void paintActive(Graphics g) {
		highlighted = true;
		// The same six vertices as the frame, shifted one pixel down.
		highlightX = (new int[] { left, right, right + 37, right, left, left - 37 });
		highlightY = (new int[] { top + 1, top + 1, top + 37 + 1, bottom + 1, bottom + 1, top + 37 + 1 });
		paintItem(g, activeFill, activeStroke);
	}

	@Override
	public void paintItem(Graphics g, Color fill, Color stroke) {
		boolean flowFlag = PanelBase.flowFlag;
		frameX = (new int[] { left, right, right + 37, right, left, left - 37 });
		frameY = (new int[] { top, top, top + 37, bottom, bottom, top + 37 });
		drawLabels(g);
		// Horizontal lines at top + 37 and top + 57 separate the title area from the detail rows.
		painter.drawLine(true, left, top + 37, right, top + 37);
		painter.drawLine(true, left, top + 37 + 20, right, top + 37 + 20);
		drawProgressLines();
		painter.drawPolygon(true, frameX, frameY, frameX.length);
		painter.setColor(true, stroke);
		// each command goes first: the fill, in the fill colour, comes under the outline, the lines and the labels
		painter.fillPolygon(true, frameX, frameY, frameX.length);
		polygon = new Polygon(frameX, frameY, frameX.length);
		// The flag from paintActive is cleared here, so the highlight lasts one paint and the hit
		// area becomes the shifted shape.
		if (highlighted) {
			highlighted = false;
			painter.fillPolygon(true, highlightX, highlightY, frameX.length);
			polygon = new Polygon(highlightX, highlightY, frameX.length);
		}
		painter.setColor(true, fill);
		finishPaint();
		if (flowFlag) {
			// With the flag set, each paint flips AppState.messageShown.
			AppState.messageShown = !AppState.messageShown;
		}
	}

	public boolean hitTest(int x, int y) {
		boolean flowFlag = PanelBase.flowFlag;
		if (polygon == null) {
			return false;
		}
		// The stored vertices are passed through scale before the containment test, so x and y are
		// compared with the scaled shape.
		Polygon scaled = new Polygon(polygon.xpoints, polygon.ypoints, 6);
		for (int i = 0; i < scaled.xpoints.length; i++) {
			scaled.xpoints[i] = scale(scaled.xpoints[i]);
			if (flowFlag) {
				break;
			}
			scaled.ypoints[i] = scale(scaled.ypoints[i]);
		}
		return scaled.contains(x, y);
	}

	private void drawProgressLines() {
		// Progress 100 draws both diagonals as a cross, values strictly between 0 and 100 draw one
		// diagonal, and any other value draws neither.
		if (item.getProgress() == 100) {
			painter.drawLine(true, left, top, right, bottom);
			painter.drawLine(true, left, bottom, right, top);
		}
		if (item.getProgress() > 0 && item.getProgress() < 100) {
			painter.drawLine(true, left, top, right, bottom);
		}
	}
}
