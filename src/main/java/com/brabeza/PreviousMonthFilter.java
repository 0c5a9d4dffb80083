package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

/** Tasks finished in the last month. */
public class PreviousMonthFilter {

	public static LinkedList<FilterCondition> create() {
		// One MONTH step stands for one month.
		return ScheduleFilter.finishedWithin(Calendar.MONTH, 1);
	}
}
