/*
 * Declares four callbacks a listener implements: refresh, clear, a parent's changed children, and
 * changed entries.
 */
package com.brabeza.ribbon;

import java.util.List;

import com.brabeza.Item;
import com.brabeza.Item2;

/** A listener of ChangeNotifier. */
public interface DataChangeListener {
	void onRefresh();

	void onClear();

	void onItemsChanged(Item2 parent, List<Item2> children);

	void onEntriesChanged(List<Item> items);
}
