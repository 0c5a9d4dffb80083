package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/** Tasks in progress on a day. */
public class DateFilter {

	public static LinkedList<FilterCondition> create(Date day) {
		return PeriodFilter.create(day, day);
	}
}
