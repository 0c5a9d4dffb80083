package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

/** Tasks finished in the last quarter. */
public class PreviousQuarterFilter {

	public static LinkedList<FilterCondition> create() {
		// A quarter is taken as three MONTH steps.
		return ScheduleFilter.finishedWithin(Calendar.MONTH, 3);
	}
}
