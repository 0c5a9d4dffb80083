package com.brabeza.spv;

import com.brabeza.ColumnType;

/** The export's cases by Alignment (1 left, 2 center, 3 right) and by ColumnType (1 name, 2 date). */
class TypeSwitchMaps {
	static final int[] columnType = { 1, 2, 3 };
	/**
	 * Sized for every ColumnType. Any type other than NAME and DATE stays 0, the no-case value.
	 */
	static final int[] dataType = new int[ColumnType.values().length];

	static {
		dataType[ColumnType.NAME.ordinal()] = 1;
		dataType[ColumnType.DATE.ordinal()] = 2;
	}
}
