package com.brabeza.ribbon;

import com.brabeza.Item2;

/** A task table that shows a task chosen elsewhere. */
public interface SelectionListener {
	void scrollToEntry(Integer key, boolean scroll);

	void selectEntry(Item2 entry);
}
