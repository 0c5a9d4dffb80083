package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/** Tasks whose date in one column (2 start, 3 finish) falls in a range. */
public class ScheduleFilter {

	public static LinkedList<FilterCondition> create(int field, Date from, Date to) {
		return FilterCondition.list(new FilterCondition(field, ConditionOperator.IS_WITHIN, from, to, true));
	}

	/** Tasks finished in the time before now. */
	static LinkedList<FilterCondition> finishedWithin(int calendarField, int amount) {
		// Column 3 is the finish date; the range ends at the moment of the call.
		return create(3, ago(calendarField, amount), new Date());
	}

	static Date ago(int calendarField, int amount) {
		// Counts back in the default time zone; for example, WEEK_OF_YEAR and 1 give the same time
		// seven days earlier.
		Calendar calendar = Calendar.getInstance();
		calendar.add(calendarField, -amount);
		return calendar.getTime();
	}
}
