package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/** Tasks that start or finish in a range. */
public class DateRangeFilter {

	public static LinkedList<FilterCondition> create(Date from, Date to) {
		return FilterCondition.list(new FilterCondition(2, ConditionOperator.IS_WITHIN, from, to, true),
				new FilterCondition(3, ConditionOperator.IS_WITHIN, from, to, false));
	}
}
