package com.brabeza.ribbon;

/** A cell of the printed header: nothing (0), a text (1) or an image (2); none is set up. */
class HeaderCell {
	int getType() {
		return 0;
	}

	String getText() {
		return "";
	}

	/** the path of the image file */
	String getImageSource() {
		return "";
	}
}
