package com.brabeza.ribbon;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

/** The page setup and print options of the print preview; lengths in points. The page setup is kept between runs in the settings. */
public class PageState {
	/**
	 * The scale modes, stored as scaleMode.
	 */
	static final int PERCENT = 0;
	static final int PAGES_WIDE = 1;
	static final int PAGES_TALL = 2;

	private int orientation;
	private double paperWidth;
	private double paperHeight;
	private double leftMargin;
	private double topMargin;
	private double imageableWidth;
	private double imageableHeight;
	private int scaleMode;
	private int scalePercent;
	private int pagesWide;
	private int pagesTall;
	private boolean reversePrint;
	private boolean collated;
	private int outputOption;
	// for this run only
	private boolean fitToPage;
	/**
	 * Copies and the page range are never saved; each run starts with 1 copy and all pages.
	 */
	private int copies = 1;
	private int startPage; // 0: all pages
	private int endPage;

	PageState() {
		Paper paper = new Paper(); // letter with one-inch margins until a page setup is saved
		// The order of these 14 values must match save's order.
		double[] v = { PageFormat.PORTRAIT, paper.getWidth(), paper.getHeight(), paper.getImageableX(), paper.getImageableY(),
				paper.getImageableWidth(), paper.getImageableHeight(), PERCENT, 100, 1, 1, 0, 0, 0 };
		// save ends with a comma, which split drops, giving 14 parts; an empty or other-length
		// value keeps the defaults.
		String[] saved = Preferences.getPageSetup().getValue().split(",");
		if (saved.length == v.length)
			for (int i = 0; i < v.length; i++)
				v[i] = Double.parseDouble(saved[i]);
		orientation = (int) v[0];
		paperWidth = v[1];
		paperHeight = v[2];
		leftMargin = v[3];
		topMargin = v[4];
		imageableWidth = v[5];
		imageableHeight = v[6];
		// Ints were stored as doubles: "100.0" reads back as 100.
		scaleMode = (int) v[7];
		scalePercent = (int) v[8];
		pagesWide = (int) v[9];
		pagesTall = (int) v[10];
		reversePrint = v[11] != 0;
		collated = v[12] != 0;
		outputOption = (int) v[13];
	}

	/** Keeps the page setup for the next runs. */
	public void save() {
		// Booleans are stored as 1 or 0, and every value is written as a double, e.g. 100 as
		// "100.0".
		double[] v = { orientation, paperWidth, paperHeight, leftMargin, topMargin, imageableWidth, imageableHeight,
				scaleMode, scalePercent, pagesWide, pagesTall, reversePrint ? 1 : 0, collated ? 1 : 0, outputOption };
		StringBuilder text = new StringBuilder();
		for (double d : v)
			text.append(d).append(',');
		// setValue writes the settings file at once.
		Preferences.getPageSetup().setValue(text);
	}

	/** PageFormat.PORTRAIT or LANDSCAPE */
	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public double getPaperWidth() {
		return paperWidth;
	}

	public void setPaperWidth(double paperWidth) {
		this.paperWidth = paperWidth;
	}

	public double getPaperHeight() {
		return paperHeight;
	}

	public void setPaperHeight(double paperHeight) {
		this.paperHeight = paperHeight;
	}

	public double getLeftMargin() {
		return leftMargin;
	}

	public void setLeftMargin(double leftMargin) {
		this.leftMargin = leftMargin;
	}

	public double getTopMargin() {
		return topMargin;
	}

	public void setTopMargin(double topMargin) {
		this.topMargin = topMargin;
	}

	public double getImageableWidth() {
		return imageableWidth;
	}

	public void setImageableWidth(double imageableWidth) {
		this.imageableWidth = imageableWidth;
	}

	public double getImageableHeight() {
		return imageableHeight;
	}

	public void setImageableHeight(double imageableHeight) {
		this.imageableHeight = imageableHeight;
	}

	/** PERCENT, PAGES_WIDE or PAGES_TALL */
	public int getScaleMode() {
		return scaleMode;
	}

	public void setScaleMode(int scaleMode) {
		this.scaleMode = scaleMode;
	}

	public int getScalePercent() {
		return scalePercent;
	}

	public void setScalePercent(int scalePercent) {
		this.scalePercent = scalePercent;
	}

	/** the number of pages wide to fit to */
	public int getPagesWide() {
		return pagesWide;
	}

	public void setPagesWide(int pagesWide) {
		this.pagesWide = pagesWide;
	}

	/** the number of pages tall to fit to */
	public int getPagesTall() {
		return pagesTall;
	}

	public void setPagesTall(int pagesTall) {
		this.pagesTall = pagesTall;
	}

	public boolean isReversePrint() {
		return reversePrint;
	}

	public void setReversePrint(boolean reversePrint) {
		this.reversePrint = reversePrint;
	}

	public boolean isCollated() {
		return collated;
	}

	public void setCollated(boolean collated) {
		this.collated = collated;
	}

	/** the index of the choice of the setup's output box */
	public int getOutputOption() {
		return outputOption;
	}

	public void setOutputOption(int outputOption) {
		this.outputOption = outputOption;
	}

	/** the task sheet is printed without its chart */
	public boolean isFitToPage() {
		return fitToPage;
	}

	public void setFitToPage(boolean fitToPage) {
		this.fitToPage = fitToPage;
	}

	public int getCopies() {
		return copies;
	}

	public void setCopies(int copies) {
		this.copies = copies;
	}

	public int getStartPage() {
		return startPage;
	}

	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	public int getEndPage() {
		return endPage;
	}

	public void setEndPage(int endPage) {
		this.endPage = endPage;
	}

	/** The setup offers no choice: every page shows its number and the column headers. */
	public boolean showPageNumber() {
		return true;
	}

	public boolean isHeaderRepeat() {
		return true;
	}
}
