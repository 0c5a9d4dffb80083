package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/** Tasks in a range: started by its end and finished after its start, as those starting or finishing in it. */
public class DateRangeFilter {

	public static LinkedList<FilterCondition> create(Date from, Date to) {
		// The same conditions as PeriodFilter.
		return PeriodFilter.create(from, to);
	}
}
