package com.brabeza.ribbon;

/** The length of a date report, in the order of the report's period list. */
public enum Period {
	DAY, WEEK, MONTH, QUARTER, YEAR
}
