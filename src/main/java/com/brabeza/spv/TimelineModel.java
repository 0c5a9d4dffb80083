package com.brabeza.spv;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import com.brabeza.ribbon.CalendarUtil;

/** The time scale of the task sheet's timeline at zoom levels 0 (days) to 4 (years). */
public class TimelineModel {
	// the width of a day at each zoom level
	private static final float[] dayWidths = { 16F, 6F, 3F, 1.5F, 0.4F };
	private int zoomLevel;
	private TimeScale scale;
	private Date end;

	public TimelineModel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	/** A project without a start or finish date gives the timeline no range. */
	public void setRange(Date start, Date finish) {
		// If either date is missing, the scale and end keep their earlier values, which are null
		// before the first range.
		if (start == null || finish == null)
			return;
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(start);
		// the scale starts on the first day of a week (level 0) or of a month
		CalendarUtil.truncate(calendar, zoomLevel > 0);
		if (zoomLevel == 0) {
			// Moves back within the same week to the first day of the week of the default locale.
			calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		}
		// The zoom level must be 0 to 4 here, the indexes of dayWidths.
		scale = new TimeScale(calendar.getTime(), dayWidths[zoomLevel]);
		calendar.setTime(finish);
		// The end lies one week, or one month, past the finish, leaving room after the last bar.
		calendar.add(zoomLevel == 0 ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, 1);
		end = calendar.getTime();
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public void setZoomLevel(int level) {
		// The scale is not rebuilt here; the new width applies from the next setRange.
		zoomLevel = level;
	}

	public void increaseZoom() {
		setZoomLevel(zoomLevel + 1);
	}

	public void decreaseZoom() {
		setZoomLevel(zoomLevel - 1);
	}

	public TimeScale getScale() {
		return scale;
	}

	public Date getEnd() {
		return end;
	}

	/** The width of the day the calendar stands on. */
	public float unitWidth(Calendar day) {
		// Every day has the same width, so the calendar is not read.
		return scale.dayWidth;
	}
}
