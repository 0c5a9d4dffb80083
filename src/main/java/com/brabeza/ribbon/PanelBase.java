package com.brabeza.ribbon;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JPanel;

import com.brabeza.Item2;

/**
 * A task's node in the network diagram, drawn as a plain box; HexagonPanel draws milestones and HoverPreviewPanel
 * summaries. A node records its drawing in {@link #painter} in its own units and replays it at the diagram's zoom.
 */
public class PanelBase extends JPanel {
	/**
	 * Static, so it is one node shared by the whole diagram.
	 */
	public static PanelBase selectedPanel;
	public static boolean flowFlag;
	public boolean selected;
	public Item2 task;
	protected final PanelOwner owner;
	protected final Node item = new Node();
	protected NodePainter painter;
	private Graphics2D graphics;
	protected int left, right, top, bottom;
	protected int[] frameX, frameY, highlightX, highlightY;
	protected final Font titleFont, detailFont;
	protected final Color normalFill, normalStroke, activeFill, activeStroke;

	public PanelBase(PanelTheme theme, PanelOwner owner) {
		this.owner = owner;
		titleFont = theme.titleFont;
		detailFont = theme.detailFont;
		normalFill = theme.normalFill;
		normalStroke = theme.normalStroke;
		activeFill = theme.activeFill;
		activeStroke = theme.activeStroke;
		setOpaque(false);
	}

	public int getItemWidth() {
		// The node's size in its own units; the box below is drawn inside it.
		return 267;
	}

	public int getItemHeight() {
		return 76;
	}

	public void paintActive(Graphics g) {
		paintItem(g, activeFill, activeStroke);
	}

	public void paintNormal(Graphics g) {
		paintItem(g, normalFill, normalStroke);
	}

	/** The plain box: the name, then start and ID, finish and duration, % complete. */
	public void paintItem(Graphics g, Color fill, Color stroke) {
		// A fixed box inside the 267 by 76 node, leaving 4 units at the left.
		left = 4;
		top = 0;
		right = 262;
		bottom = 74;
		frameX = new int[] { left, right, right, left };
		frameY = new int[] { top, top, bottom, bottom };
		painter.setColor(false, fill);
		painter.fillPolygon(false, frameX, frameY, 4);
		painter.setColor(false, stroke);
		painter.drawPolygon(false, frameX, frameY, 4);
		painter.setColor(false, Color.BLACK);
		painter.setFont(false, titleFont);
		// The title is cut to 262 - 4 - 10 = 248 units, leaving 5 on each side.
		painter.drawString(false, fitText(getFontMetrics(titleFont), g, item.getTitle(), right - left - 10), left + 5, top + 16);
		painter.setFont(false, detailFont);
		painter.drawString(false, item.getTopLeftValue(), left + 5, top + 34);
		painter.drawString(false, String.valueOf(item.getTopRightValue()), left + 115, top + 34);
		painter.drawString(false, item.getBottomLeftValue(), left + 5, top + 52);
		painter.drawString(false, String.valueOf(item.getBottomRightValue()), left + 115, top + 52);
		// Progress runs 0 to 100, so 45 is shown as 45%.
		painter.drawString(false, NumberFormat.getPercentInstance().format(item.getProgress() / 100.0), left + 5, top + 70);
		finishPaint();
	}

	public boolean hitTest(int x, int y) {
		return contains(x, y);
	}

	/** A band along the top edge of a box slanted by 20 (a summary), darker than the given colour. */
	protected void paintTopBand(int left, int top, int right, Color color) {
		painter.setColor(true, Color.BLACK);
		// The band is shifted 20 at its top edge and 18 at its bottom edge, 4 down, to follow the
		// slant.
		painter.fillPolygon(true, new int[] { left + 20, right + 20, right + 18, left + 18 }, new int[] { top, top, top + 4, top + 4 }, 4);
		// Ends by leaving the darker colour set for whatever the caller draws next.
		painter.setColor(true, color.darker());
	}

	/** The longest start of the text that fits the width. */
	protected String fitText(FontMetrics fm, Graphics g, String text, int maxWidth) {
		int end = text.length();
		// Drops one character at a time from the end; if even the first does not fit, the result
		// is empty.
		while (end > 0 && fm.stringWidth(text.substring(0, end)) > maxWidth) {
			end--;
		}
		return text.substring(0, end);
	}

	/** Replays the recorded drawing. */
	protected void finishPaint() {
		// Only valid during paintComponent, which sets both graphics and painter.
		painter.drawAll(graphics);
	}

	/** A length in the node's units at the diagram's zoom. */
	protected int scale(int length) {
		return owner.getContent().scale(length);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Drawn on a copy, so the zoom does not carry over to other painting of the component.
		graphics = (Graphics2D) g.create();
		graphics.scale(owner.getContent().zoom, owner.getContent().zoom);
		// A new painter each time, so earlier drawing is never replayed.
		painter = new NodePainter();
		if (selected) {
			paintActive(graphics);
		} else {
			paintNormal(graphics);
		}
		graphics.dispose();
	}

	/** What the node shows of its task. */
	protected class Node {

		public String getTitle() {
			Object name = task.getValue(1);
			// A missing name shows as empty.
			return name == null ? "" : name.toString();
		}

		public String getTopLeftValue() {
			return format((Date) task.getValue(2));
		}

		public Object getTopRightValue() {
			return task.getValue(0);
		}

		public String getBottomLeftValue() {
			return format((Date) task.getValue(3));
		}

		public Object getBottomRightValue() {
			return task.getValue(4);
		}

		public int getProgress() {
			// Value 5 must be an Integer; null fails on unboxing.
			return (Integer) task.getValue(5);
		}

		public boolean isSelected() {
			return selected;
		}

		private String format(Date date) {
			// A missing date shows as empty.
			return date == null ? "" : DateFormats.formatForDisplay(date);
		}
	}
}
