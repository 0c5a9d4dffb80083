package com.brabeza;

/** A file or address a task links to. */
public class LinkEntry {

	private final String path;

	LinkEntry(String path) {
		this.path = path;
	}

	public boolean isLink() {
		// Entries built by ItemSummary always have a path, so they report true.
		return path.length() > 0;
	}

	public String getPath() {
		return path;
	}
}
