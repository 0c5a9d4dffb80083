package com.brabeza;

/** One link to another task. */
public class ChildNode {

	/**
	 * Null when the linked task is not in the document.
	 */
	private final Item2 item;

	ChildNode(Item2 item) {
		this.item = item;
	}

	public Item2 getItem() {
		return item;
	}
}
