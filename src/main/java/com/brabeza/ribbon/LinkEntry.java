package com.brabeza.ribbon;

// one link of an HTML page: its target and where its text lies in the document
class LinkEntry {
	private final String href;
	/**
	 * start and end are character offsets in the document, as the HTML iterator gave them.
	 */
	final int start;
	final int end;

	LinkEntry(String href, int start, int end) {
		this.href = href;
		this.start = start;
		this.end = end;
	}

	String getHref() {
		return href;
	}
}
