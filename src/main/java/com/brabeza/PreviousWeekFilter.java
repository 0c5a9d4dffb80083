package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

/** Tasks finished in the last week. */
public class PreviousWeekFilter {

	public static LinkedList<FilterCondition> create() {
		// From one week before now up to now, by finish date.
		return ScheduleFilter.finishedWithin(Calendar.WEEK_OF_YEAR, 1);
	}
}
