package com.brabeza.ribbon;

import java.util.HashMap;

/** The column filters of the task tables: by column, the text its cells must hold. */
public class ColumnMenuModel extends HashMap<Integer, String> {
	public Object getFilter(int column) {
		// Null when the column has no filter.
		return get(column);
	}
}
