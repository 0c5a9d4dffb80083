package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/** Tasks started or finished in the last week. */
public class RecentFilter {

	public static LinkedList<FilterCondition> create() {
		// From one week before now to the moment this is called.
		return DateRangeFilter.create(ScheduleFilter.ago(Calendar.WEEK_OF_YEAR, 1), new Date());
	}
}
