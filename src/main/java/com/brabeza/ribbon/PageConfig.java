package com.brabeza.ribbon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.JPanel;

/** The pages of the print preview: mode 0 the current page at its size, 1 the current page fitted to the window, 2 all pages fitted to the window as they lie across and down. */
public class PageConfig extends JPanel {
	/**
	 * Static, so every preview panel shares one mode, and a new panel starts in the last mode set.
	 */
	static int mode;
	private TablePrinter printer;

	PageConfig(TablePrinter printer) {
		this.printer = printer;
		setBackground(Color.GRAY);
	}

	void setPrinter(TablePrinter printer) {
		this.printer = printer;
	}

	public void setMode(int mode) {
		PageConfig.mode = mode;
		revalidate();
		repaint();
	}

	private int across() {
		// In modes 0 and 1 a single page is laid out.
		return mode == 2 ? printer.getPagesAcross() : 1;
	}

	private int down() {
		return mode == 2 ? printer.getPagesDown() : 1;
	}

	// the page's width and height in points, as it is turned
	private double[] pageSize() {
		// Landscape swaps the sides: a 612 by 792 point page becomes 792 by 612.
		PageState settings = AppState.getPrintSettings();
		boolean landscape = settings.getOrientation() == PageFormat.LANDSCAPE;
		return new double[] { landscape ? settings.getPaperHeight() : settings.getPaperWidth(),
				landscape ? settings.getPaperWidth() : settings.getPaperHeight() };
	}

	private double scale(double[] page) {
		// Mode 0, or no parent to fit to yet, draws at full size.
		if (mode == 0 || getParent() == null)
			return 1;
		// The grid of pages must fit both ways: 2 pages of 612 across in a 918 wide parent gives
		// 0.75, unless the height allows less.
		return Math.min(getParent().getWidth() / (across() * page[0]), getParent().getHeight() / (down() * page[1]));
	}

	@Override
	public Dimension getPreferredSize() {
		double[] page = pageSize();
		double scale = scale(page);
		// Truncated to whole pixels.
		return new Dimension((int) (across() * page[0] * scale), (int) (down() * page[1] * scale));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		double[] page = pageSize();
		double scale = scale(page);
		// In modes other than 2, every page but the current one is skipped.
		for (int index = 0; index < printer.getTotalPages(); index++) {
			if (mode != 2 && index != printer.getCurrentPage())
				continue;
			// the page is drawn on its own image: the printer sets its clips regardless of the window
			BufferedImage image = new BufferedImage((int) page[0] - 1, (int) page[1] - 1, BufferedImage.TYPE_INT_RGB);
			Graphics2D pageGraphics = image.createGraphics();
			pageGraphics.setColor(Color.WHITE);
			pageGraphics.fillRect(0, 0, image.getWidth(), image.getHeight());
			try {
				printer.print(pageGraphics, new PageFormat(), index);
			} catch (PrinterException e) {
				// A failed page shows the error and is still drawn, blank white; the loop goes on.
				Dialogs.error(e.getMessage());
			}
			pageGraphics.dispose();
			// pages are numbered down each column first; a single page lies at the origin
			int slot = mode == 2 ? index : 0;
			Graphics2D g2 = (Graphics2D) g.create();
			g2.scale(scale, scale);
			// Column is slot / down, row is slot % down: with 3 down, page 4 lies in column 1, row
			// 1.
			g2.drawImage(image, (int) (slot / down() * page[0]), (int) (slot % down() * page[1]), null);
			g2.dispose();
		}
	}
}
