/*
 * Joins two conditions with and: start (column 2) on or after from, finish (column 3) on or before
 * to.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/** Tasks lying wholly in a range. */
public class CustomRangeFilter {

	public static LinkedList<FilterCondition> create(Date from, Date to) {
		return FilterCondition.list(new FilterCondition(2, ConditionOperator.IS_GREATER_THAN_OR_EQUAL_TO, from, null, true),
				new FilterCondition(3, ConditionOperator.IS_LESS_THAN_OR_EQUAL_TO, to, null, true));
	}
}
