package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/** Tasks in progress on a day. */
public class DateFilter {

	/**
	 * 86399999 ms is 24 × 3600 × 1000 − 1, so a day given at midnight ends at 23:59:59.999.
	 */
	public static LinkedList<FilterCondition> create(Date day) {
		return PeriodFilter.create(day, new Date(day.getTime() + 86399999L)); // to the day's last moment
	}
}
