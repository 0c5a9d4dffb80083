package com.brabeza.ribbon;

/** A line of the printed footer, a prefix and its value; none is set up. */
class FooterCell {
	String getPrefix() {
		return "";
	}

	Object getValue() {
		return "";
	}
}
