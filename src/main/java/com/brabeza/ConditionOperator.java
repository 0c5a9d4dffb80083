package com.brabeza;

/** The test of a filter condition, named as in the schedule file's filters. */
public enum ConditionOperator {
	/**
	 * IS_ANY_VALUE passes every task without reading the column.
	 */
	IS_ANY_VALUE, IS_WITHIN, IS_GREATER_THAN, IS_LESS_THAN, IS_GREATER_THAN_OR_EQUAL_TO, IS_LESS_THAN_OR_EQUAL_TO,
	EQUALS, CONTAINS_EXACTLY
}
