package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

/** Tasks finished in the last year. */
public class PreviousYearFilter {

	public static LinkedList<FilterCondition> create() {
		// From one year before now up to now, by finish date.
		return ScheduleFilter.finishedWithin(Calendar.YEAR, 1);
	}
}
