package com.brabeza.ribbon;

import java.util.Calendar;

public class CalendarUtil {
	/** Clears the time of day, and with toMonthStart goes back to the first of the month. */
	public static void truncate(Calendar calendar, boolean toMonthStart) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if (toMonthStart) {
			calendar.set(Calendar.DAY_OF_MONTH, 1);
		}
	}

	/** The quarter (1 to 4) of a month (0 to 11). */
	public static int quarterOf(int month) {
		// Integer division: months 0 to 2 give 1, 3 to 5 give 2, and 11 gives 4.
		return month / 3 + 1;
	}
}
