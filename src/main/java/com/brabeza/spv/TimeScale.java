package com.brabeza.spv;

import java.util.Date;

/** Maps dates to x positions: the origin at 0, a fixed width per day. */
public class TimeScale {
	private static final float DAY = 86400000F;
	private final long origin;
	final float dayWidth;

	TimeScale(Date origin, float dayWidth) {
		this.origin = origin.getTime();
		this.dayWidth = dayWidth;
	}

	public float toPosition(Date date) {
		// Days since the origin, times the width of a day: 36 hours at 16 per day gives 24. Dates
		// before the origin give negative positions.
		return (date.getTime() - origin) / DAY * dayWidth;
	}

	public Date toDate(float position) {
		// The result is cut to whole milliseconds.
		return new Date(origin + (long) (position / dayWidth * DAY));
	}
}
