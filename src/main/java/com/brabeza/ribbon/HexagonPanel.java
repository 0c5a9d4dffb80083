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
	public int getPanelWidth() {
		return panelWidth;
	}

	@Override
	public int getPanelHeight() {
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
		String y = StatusSource.getTitle();
		FontMetrics fm = getFontMetrics(labelFont);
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
			ListMouseListener.drawString(true, t2, left + (180 - textIndent) / 2, top + 37 - x);
		}
		if (t1.length() != 0 || flowFlag) {
			ListMouseListener.drawString(true, t2, left + (180 - textIndent) / 2, top + 37 - x - lineSpacing);
			ListMouseListener.drawString(true, t1, left + (180 - textIndent) / 2, top + 37 - x + lineOffset);
		}
		ListMouseListener.setFont(true, detailFont);
		ListMouseListener.drawString(true, labels[0] + StatusSource.getUpperDetail(), left + 90, top + 37 + o);
		ListMouseListener.drawString(true, labels[1] + StatusSource.getLowerDetail(), left + 90, top + 37 + s);
		ListMouseListener.setColor(true, Color.BLACK);
		ListMouseListener.setFont(true, labelFont);
	}

	@Override
	public void paintHighlighted(Graphics g) {
		highlighted = true;
		highlightXPoints = (new int[] { left, right, right + 37, right, left, left - 37 });
		highlightYPoints = (new int[] { top + 1, top + 1, top + 37 + 1, bottom + 1, bottom + 1, top + 37 + 1 });
		paintShape(g, backgroundColor, foregroundColor);
	}

	@Override
	public void paintShape(Graphics g, Color b, Color fg) {
		boolean flowFlag = PanelBase.flowFlag;
		xPoints = (new int[] { left, right, right + 37, right, left, left - 37 });
		yPoints = (new int[] { top, top, top + 37, bottom, bottom, top + 37 });
		drawLabels(g);
		ListMouseListener.fillPolygon(true, xPoints, yPoints, xPoints.length);
		polygon = new Polygon(xPoints, yPoints, xPoints.length);
		if (highlighted) {
			ListMouseListener.fillPolygon(true, highlightXPoints, highlightYPoints, xPoints.length);
			polygon = new Polygon(highlightXPoints, highlightYPoints, xPoints.length);
		}
		ListMouseListener.drawLine(true, left, top + 37, right, top + 37);
		ListMouseListener.drawLine(true, left, top + 37 + 20, right, top + 37 + 20);
		drawHighlightLines();
		ListMouseListener.setColor(true, fg);
		ListMouseListener.drawPolygon(true, xPoints, yPoints, xPoints.length);
		finishPaint();
		if (flowFlag) {
			AppState.messageShown = !AppState.messageShown;
		}
	}

	public boolean containsPoint(int x, int y) {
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
		if (StatusSource.getPercentComplete() == 100) {
			ListMouseListener.drawLine(true, left, top, right, bottom);
			ListMouseListener.drawLine(true, left, bottom, right, top);
		}
		if (StatusSource.getPercentComplete() > 0 && StatusSource.getPercentComplete() < 100) {
			ListMouseListener.drawLine(true, left, top, right, bottom);
		}
	}
}
