package com.brabeza;

/** The kind of data in a task column. */
public enum ColumnType {
	/**
	 * Item2.getValue converts by this kind: dates to Date, percents to Integer, flags to Boolean.
	 */
	TEXT, NAME, DATE, DURATION, PERCENT, FLAG
}
