/*
 * Recorded drawing operations, each holding the arguments of one Graphics2D call and replaying it
 * when draw is given a target. Most shape commands first ask DrawCommandList whether their bounds
 * are visible and skip the call otherwise. The colour, font, image, rotated-text and
 * centred-string commands, and a string without a shape, always draw. Colour and font commands
 * change the graphics state for every command replayed after them, so the list's order is the
 * drawing order, while the text commands restore any transform, font or clip they change.
 */
package com.brabeza.ribbon;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;

/** One recorded drawing operation of a DrawCommandList. */
abstract class DrawCommand {
	/**
	 * The list the command was recorded into; the visibility helpers take it as their first
	 * argument.
	 */
	final DrawCommandList list;

	DrawCommand(DrawCommandList list) {
		this.list = list;
	}

	abstract void draw(Graphics2D g2);

	/**
	 * Shared visibility test for the float shapes; subclasses holding integer bounds call
	 * isRectVisible directly instead.
	 */
	boolean visible(Graphics2D g2, Shape shape) {
		return DrawCommandList.isShapeVisible(list, g2, shape);
	}
}

class DrawCommandImage extends DrawCommand {
	private final Image image; private final float x, y; private final ImageObserver observer;

	DrawCommandImage(DrawCommandList list, Image image, float x, float y, ImageObserver observer) {
		super(list); this.image = image; this.x = x; this.y = y; this.observer = observer;
	}

	void draw(Graphics2D g2) {
		// Coordinates are truncated to whole pixels, so 12.9 becomes 12, and no visibility test is
		// made.
		g2.drawImage(image, (int) x, (int) y, observer);
	}
}

/** Text drawn at a point, turned by an angle in degrees, optionally scaled. */
class DrawCommandTextX extends DrawCommand {
	private final String text; private final double x, y, angle; private final Font font; private final Double scaleX, scaleY;

	DrawCommandTextX(DrawCommandList list, String text, double x, double y, double angle, Font font, Double scaleX, Double scaleY) {
		super(list); this.text = text; this.x = x; this.y = y; this.angle = angle; this.font = font; this.scaleX = scaleX; this.scaleY = scaleY;
	}

	void draw(Graphics2D g2) {
		// The transform and font are saved so the translation, rotation, scale and font apply to
		// this text only and later commands draw unchanged.
		AffineTransform saved = g2.getTransform();
		Font savedFont = g2.getFont();
		g2.translate(x, y);
		g2.rotate(Math.toRadians(angle));
		// Scaling needs both factors; if either is null the text is drawn at its font's own size.
		if (scaleX != null && scaleY != null)
			g2.scale(scaleX, scaleY);
		g2.setFont(font);
		g2.drawString(text, 0, 0);
		g2.setFont(savedFont);
		g2.setTransform(saved);
	}
}

class DrawCommandSetColour extends DrawCommand {
	private final Color color;

	DrawCommandSetColour(DrawCommandList list, Color color) {
		super(list); this.color = color;
	}

	void draw(Graphics2D g2) {
		g2.setColor(color);
	}
}

class DrawCommandSetFont extends DrawCommand {
	private final Font font;

	DrawCommandSetFont(DrawCommandList list, Font font) {
		super(list); this.font = font;
	}

	void draw(Graphics2D g2) {
		g2.setFont(font);
	}
}

class DrawCommandPolygon extends DrawCommand {
	final int[] xs, ys; final int n;

	DrawCommandPolygon(DrawCommandList list, int[] xs, int[] ys, int n) {
		// The arrays are copied, so the caller can refill its buffers after recording; only the
		// first n points are used.
		super(list); this.xs = xs.clone(); this.ys = ys.clone(); this.n = n;
	}

	void draw(Graphics2D g2) {
		if (DrawCommandList.isRectVisible(list, g2, DrawCommandList.boundsOfPoints(list, xs, ys, n)))
			g2.fillPolygon(xs, ys, n);
	}
}

class DrawCommandPolyline extends DrawCommandPolygon {
	DrawCommandPolyline(DrawCommandList list, int[] xs, int[] ys, int n) {
		super(list, xs, ys, n);
	}

	void draw(Graphics2D g2) {
		if (DrawCommandList.isRectVisible(list, g2, DrawCommandList.boundsOfPoints(list, xs, ys, n)))
			g2.drawPolyline(xs, ys, n);
	}
}

class DrawCommandFillRect extends DrawCommand {
	final Rectangle2D.Float rect;

	DrawCommandFillRect(DrawCommandList list, float x, float y, float w, float h) {
		super(list); rect = new Rectangle2D.Float(x, y, w, h);
	}

	void draw(Graphics2D g2) {
		if (visible(g2, rect))
			g2.fill(rect);
	}
}

class DrawCommandDrawRect extends DrawCommandFillRect {
	DrawCommandDrawRect(DrawCommandList list, float x, float y, float w, float h) {
		super(list, x, y, w, h);
	}

	void draw(Graphics2D g2) {
		if (visible(g2, rect))
			g2.draw(rect);
	}
}

class DrawCommandClearRect extends DrawCommandFillRect {
	DrawCommandClearRect(DrawCommandList list, float x, float y, float w, float h) {
		super(list, x, y, w, h);
	}

	void draw(Graphics2D g2) {
		// clearRect takes ints, so the float rectangle is widened to the smallest integer
		// rectangle enclosing it.
		Rectangle r = rect.getBounds();
		if (DrawCommandList.isRectVisible(list, g2, r))
			g2.clearRect(r.x, r.y, r.width, r.height);
	}
}

/** A filled circle of the given size whose top left corner is at x, y. */
class DrawCommandFillOval extends DrawCommand {
	private final Rectangle bounds;

	DrawCommandFillOval(DrawCommandList list, float x, float y, float size) {
		super(list); bounds = DrawCommandList.boundsOfCorners(list, (int) x, (int) y, (int) (x + size), (int) (y + size));
	}

	void draw(Graphics2D g2) {
		// The oval is drawn one pixel inside the bounds on every side, so it is two pixels
		// narrower and shorter than them.
		if (DrawCommandList.isRectVisible(list, g2, bounds))
			g2.fillOval(bounds.x + 1, bounds.y + 1, bounds.width - 2, bounds.height - 2);
	}
}

class DrawCommandDrawArc extends DrawCommand {
	final Arc2D.Float arc;

	DrawCommandDrawArc(DrawCommandList list, float x, float y, float w, float h, float start, float extent) {
		super(list); arc = new Arc2D.Float(x, y, w, h, start, extent, Arc2D.OPEN);
	}

	void draw(Graphics2D g2) {
		if (visible(g2, arc.getBounds2D()))
			g2.draw(arc);
	}
}

class DrawCommandFillArc extends DrawCommandDrawArc {
	DrawCommandFillArc(DrawCommandList list, float x, float y, float w, float h, float start, float extent) {
		super(list, x, y, w, h, start, extent);
		// PIE joins the arc's ends to its centre so fill covers the whole wedge; the inherited
		// OPEN type stays for outlines.
		arc.setArcType(Arc2D.PIE);
	}

	void draw(Graphics2D g2) {
		if (visible(g2, arc.getBounds2D()))
			g2.fill(arc);
	}
}

/** A string at x, y; with a shape, drawn only where that shape is visible and clipped to it. */
class DrawCommandString extends DrawCommand {
	final String text; final float x, y; private final Shape shape;

	DrawCommandString(DrawCommandList list, String text, float x, float y) {
		this(list, text, x, y, null);
	}

	DrawCommandString(DrawCommandList list, String text, float x, float y, Shape shape) {
		super(list); this.text = text; this.x = x; this.y = y; this.shape = shape;
	}

	void draw(Graphics2D g2) {
		if (shape == null) {
			g2.drawString(text, x, y);
		} else if (visible(g2, shape)) {
			// The clip is saved and put back so the shape limits only this string.
			Shape clip = g2.getClip();
			g2.clip(shape);
			g2.drawString(text, x, y);
			g2.setClip(clip);
		}
	}
}

class DrawCommandStringCentred extends DrawCommandString {
	DrawCommandStringCentred(DrawCommandList list, String text, float x, float y) {
		super(list, text, x, y);
	}

	void draw(Graphics2D g2) {
		// Centred on x with the current font: a string 40 pixels wide at x 100 starts at 80. No
		// visibility test is made.
		g2.drawString(text, x - g2.getFontMetrics().stringWidth(text) / 2f, y);
	}
}
