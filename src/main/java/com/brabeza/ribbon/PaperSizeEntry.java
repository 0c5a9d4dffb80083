package com.brabeza.ribbon;

import javax.print.attribute.standard.MediaSizeName;

/** A paper size the setup names by its own label. */
class PaperSizeEntry {
	private final String label;
	private final MediaSizeName mediaSizeName;

	/**
	 * Pairs the label the setup shows with its standard media size.
	 */
	PaperSizeEntry(String label, MediaSizeName mediaSizeName) {
		this.label = label;
		this.mediaSizeName = mediaSizeName;
	}

	String getLabel() {
		return label;
	}

	MediaSizeName getMediaSizeName() {
		return mediaSizeName;
	}
}
