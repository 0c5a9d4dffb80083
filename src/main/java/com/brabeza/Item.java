package com.brabeza;

import net.sf.mpxj.Resource;

/** A resource of the document. */
public class Item implements RowData {

	private final Document document;
	private final Resource resource;
	/**
	 * Document adds one for each assignment it keeps.
	 */
	int count;

	Item(Document document, Resource resource) {
		this.document = document;
		this.resource = resource;
	}

	/** The unique id: the key of the resource. */
	public Integer getId() {
		return resource.getUniqueID();
	}

	/** The resource's ID. */
	public Integer getPart() {
		return resource.getID();
	}

	public String getName() {
		return resource.getName();
	}

	/** The work of the resource. */
	public Duration getPlot() {
		// Zero in the default unit when the resource has no work.
		return document.toDuration(resource.getWork());
	}

	/** The number of its assignments. */
	public int getNumber() {
		return count;
	}
}
