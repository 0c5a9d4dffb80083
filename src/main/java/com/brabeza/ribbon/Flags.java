package com.brabeza.ribbon;

import java.util.HashMap;

/**
 * A column of a table: its key, alignment, and what a click on it opens (1 the item, 2 the date).
 */
public class Flags {

	// click type of each column, under its class and index
	private static final HashMap<String, Integer> types = new HashMap<String, Integer>();

	public String key;
	public int alignment;

	public Flags(String key, int width, int alignment, int index) {
		this.key = key;
		this.alignment = alignment;
	}

	protected void setClickType(int index, int type) {
		// The key is the runtime class name plus the index (Flags and 3 give
		// "com.brabeza.ribbon.Flags3"); the map is shared by all instances.
		types.put(getClass().getName() + index, type);
	}

	public static int clickTypeOf(String key) {
		Integer type = types.get(key);
		// Columns that were never set report 0, which isClickable treats as not clickable.
		return type == null ? 0 : type;
	}

	public static boolean isClickable(int type) {
		return type == 1 || type == 2;
	}
}
