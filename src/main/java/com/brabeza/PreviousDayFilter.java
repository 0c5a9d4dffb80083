package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

/** Tasks finished in the last day. */
public class PreviousDayFilter {

	public static LinkedList<FilterCondition> create() {
		// One DAY_OF_YEAR step stands for one day.
		return ScheduleFilter.finishedWithin(Calendar.DAY_OF_YEAR, 1);
	}
}
