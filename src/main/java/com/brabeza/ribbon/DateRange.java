package com.brabeza.ribbon;

import java.util.Date;

/** The date and period a date report is opened on. */
public class DateRange {
	/**
	 * Final and package-visible: set once and read without getters.
	 */
	final Date date;
	final Period period;

	public DateRange(Date date, Period period) {
		this.date = date;
		this.period = period;
	}
}
