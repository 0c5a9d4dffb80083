package com.brabeza.ribbon;

/**
 * The header and footer bands of the printed pages: a header of three cells (left, centre, right), a footer of
 * three columns of three lines and a summary. The program sets up no cells, so there is nothing to print and
 * TablePrinter leaves the bands out.
 */
class HeaderFooter {
	private final HeaderCell headerCell = new HeaderCell();
	private final FooterCell footerCell = new FooterCell();

	/**
	 * True when any band has something to show; with all three flags returning false, this is
	 * always false.
	 */
	boolean isAvailable() {
		return hasHeader() || hasFooter() || hasSummary();
	}

	/** Tells the cells the page printed next; no cell shows page numbers. */
	void setPageInfo(int totalPages, int pageIndex) {
	}

	boolean hasHeader() {
		return false;
	}

	/** room for an image of 24 pixels and its margins */
	int getHeaderHeight() {
		return 32;
	}

	boolean hasFooter() {
		return false;
	}

	/** room for three lines */
	int getFooterHeight() {
		return 48;
	}

	boolean hasSummary() {
		return false;
	}

	int getSummaryHeight() {
		return 0;
	}

	/**
	 * All three header getters return the one shared cell, so a setting made through one shows
	 * through the others.
	 */
	HeaderCell getHeaderLeft() {
		return headerCell;
	}

	HeaderCell getHeaderCenter() {
		return headerCell;
	}

	HeaderCell getHeaderRight() {
		return headerCell;
	}

	// the footer's columns, each of three lines
	FooterCell getFooterTopLeft() {
		// The nine footer getters likewise share a single FooterCell.
		return footerCell;
	}

	FooterCell getFooterTopCenter() {
		return footerCell;
	}

	FooterCell getFooterTopRight() {
		return footerCell;
	}

	FooterCell getFooterMiddleLeft() {
		return footerCell;
	}

	FooterCell getFooterMiddleCenter() {
		return footerCell;
	}

	FooterCell getFooterMiddleRight() {
		return footerCell;
	}

	FooterCell getFooterBottomLeft() {
		return footerCell;
	}

	FooterCell getFooterBottomCenter() {
		return footerCell;
	}

	FooterCell getFooterBottomRight() {
		return footerCell;
	}
}
