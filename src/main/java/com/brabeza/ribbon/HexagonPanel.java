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
		this.left = (37);
		right = (left + 180);
		bottom = (top + 74);
	}

	public void drawLabels(Graphics g) {
		boolean flowFlag = PanelBase.flowFlag;
		String y = item.getTitle();
		FontMetrics fm = getFontMetrics(titleFont);
		String t2 = "";
		String t1 = "";
		int x = 10;
		int o = 15;
		int s = 35;
		int paddingwidth = 85;
		if (y != null) {
			t2 = fitText(fm, g, y, (220 - paddingwidth));
			t1 = y;
			if (flowFlag) {
				t1 = "";
			}
		}
		t1 = t1.substring(t2.length(), t1.length());
		if (t1.length() > t2.length()) {
			t1 = t1.substring(1, t2.length());
		}
		if (t1.length() == 0) {
			painter.drawString(true, t2, left + (180 - textIndent) / 2, top + 37 - x);
		}
		if (t1.length() != 0 || flowFlag) {
			painter.drawString(true, t2, left + (180 - textIndent) / 2, top + 37 - x - lineSpacing);
			painter.drawString(true, t1, left + (180 - textIndent) / 2, top + 37 - x + lineOffset);
		}
		painter.setFont(true, detailFont);
		painter.drawString(true, labels[0] + item.getTopLeftValue(), left + 90, top + 37 + o);
		painter.drawString(true, labels[1] + item.getTopRightValue(), left + 90, top + 37 + s);
		painter.setColor(true, Color.BLACK);
		painter.setFont(true, titleFont);
	}

	@Override
	public void paintActive(Graphics g) {
		highlighted = true;
		highlightX = (new int[] { left, right, right + 37, right, left, left - 37 });
		highlightY = (new int[] { top + 1, top + 1, top + 37 + 1, bottom + 1, bottom + 1, top + 37 + 1 });
		paintItem(g, activeFill, activeStroke);
	}

	@Override
	public void paintItem(Graphics g, Color b, Color fg) {
		boolean flowFlag = PanelBase.flowFlag;
		frameX = (new int[] { left, right, right + 37, right, left, left - 37 });
		frameY = (new int[] { top, top, top + 37, bottom, bottom, top + 37 });
		drawLabels(g);
		painter.drawLine(true, left, top + 37, right, top + 37);
		painter.drawLine(true, left, top + 37 + 20, right, top + 37 + 20);
		drawHighlightLines();
		painter.drawPolygon(true, frameX, frameY, frameX.length);
		painter.setColor(true, fg);
		// each command goes first: the fill in b comes under the outline, the lines and the labels
		painter.fillPolygon(true, frameX, frameY, frameX.length);
		polygon = new Polygon(frameX, frameY, frameX.length);
		if (highlighted) {
			highlighted = false;
			painter.fillPolygon(true, highlightX, highlightY, frameX.length);
			polygon = new Polygon(highlightX, highlightY, frameX.length);
		}
		painter.setColor(true, b);
		finishPaint();
		if (flowFlag) {
			AppState.messageShown = !AppState.messageShown;
		}
	}

	public boolean hitTest(int x, int y) {
		boolean flowFlag = PanelBase.flowFlag;
		if (polygon == null) {
			return false;
		}
		Polygon newZoom = new Polygon(polygon.xpoints, polygon.ypoints, 6);
		for (int i = 0; i < newZoom.xpoints.length; i++) {
			newZoom.xpoints[i] = scale(newZoom.xpoints[i]);
			if (flowFlag) {
				break;
			}
			newZoom.ypoints[i] = scale(newZoom.ypoints[i]);
		}
		return newZoom.contains(x, y);
	}

	private void drawHighlightLines() {
		if (item.getProgress() == 100) {
			painter.drawLine(true, left, top, right, bottom);
			painter.drawLine(true, left, bottom, right, top);
		}
		if (item.getProgress() > 0 && item.getProgress() < 100) {
			painter.drawLine(true, left, top, right, bottom);
		}
	}
}
