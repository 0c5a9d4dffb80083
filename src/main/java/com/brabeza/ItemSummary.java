package com.brabeza;

import java.util.LinkedList;

/** What a task carries besides its fields: its notes and the file it links to. */
public class ItemSummary {

	private final String notes;
	private final LinkedList<LinkEntry> links = new LinkedList<LinkEntry>();

	ItemSummary(String notes, String link) {
		// Missing notes become empty text.
		this.notes = notes == null ? "" : notes;
		// Only a non-empty address adds a link, so getFileCount is 0 or 1.
		if (link != null && link.length() > 0) {
			links.add(new LinkEntry(link));
		}
	}

	public LinkedList<LinkEntry> getLinks() {
		return links;
	}

	public int getFileCount() {
		return links.size();
	}

	public String getNotes() {
		return notes;
	}
}
