package com.brabeza.ribbon;

import com.brabeza.Item2;

// the selection of a single task, for opening its details from a link or a report row
public class TableController implements TableSelectionListener {
	private Item2 entry;

	public TableController(Item2 entry) {
		this.entry = entry;
	}

	public void select(Object item) {
		entry = (Item2) item;
	}

	/**
	 * Ignored; the index is always 0.
	 */
	public void setCurrentIndex(int index) {
	}

	public int getCurrentIndex() {
		return 0;
	}

	public Item2 getCurrentItem() {
		return entry;
	}

	/**
	 * next and previous keep the same task and canNavigate is false, so paging never leaves it.
	 */
	public Item2 next() {
		return entry;
	}

	public Item2 previous() {
		return entry;
	}

	public boolean canNavigate() {
		return false;
	}
}
