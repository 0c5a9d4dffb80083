/*
 * Replays recorded colour, fill and outline commands onto a 20 by 20 image and checks single
 * pixels.
 */
package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class DrawCommandListTest {
	@Test
	public void replaysItsCommandsInOrderOntoAnImage() {
		DrawCommandList list = new DrawCommandList();
		list.addSetColour(false, Color.RED);
		list.addFillRect(false, 2, 2, 5, 5);
		list.addSetColour(true, Color.BLUE); // first: the red set after it still wins
		list.addDrawRect(false, 10, 10, 5, 5);
		BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		list.drawAll(g2);
		g2.dispose();
		// Pixel (4,4) lies inside the filled square, (10,12) on the outline's left edge, and
		// (12,12) inside the outline, still the image's initial black.
		assertEquals(Color.RED.getRGB(), image.getRGB(4, 4));
		assertEquals(Color.RED.getRGB(), image.getRGB(10, 12));
		assertEquals(Color.BLACK.getRGB(), image.getRGB(12, 12));
	}
}
