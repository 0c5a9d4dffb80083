package com.brabeza.spv;

import java.util.Calendar;
import java.util.Date;

/**
 * The date range shown before a document gives one: from today to a month later.
 */
public class Clock {

	public static Date defaultStart() {
		// The current moment, with its time of day.
		return new Date();
	}

	public static Date defaultFinish() {
		Calendar calendar = Calendar.getInstance();
		// A calendar month later; when the next month is shorter, the day becomes that month's
		// last day.
		calendar.add(Calendar.MONTH, 1);
		return calendar.getTime();
	}
}
