package com.brabeza.ribbon;

/** A view whose selection can be copied. */
public interface TextItem {
	void selectAll();

	void copySelection();
}
