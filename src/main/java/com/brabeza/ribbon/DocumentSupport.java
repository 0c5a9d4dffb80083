package com.brabeza.ribbon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import com.brabeza.Assignment;
import com.brabeza.Document;

/** What the resource usage view's grid takes from a document: the dates it spans and each resource's assignments. */
public class DocumentSupport {
	// the period of a grid column at each zoom level: a day, a week, a month, a quarter, a year
	private static final int[] fields = { Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.MONTH, Calendar.YEAR };
	/**
	 * Quarters step by three months; fields and amounts are both indexed by the zoom level.
	 */
	private static final int[] amounts = { 1, 1, 1, 3, 1 };
	/**
	 * Static: holds the last prepared document for every grid, and prepare clears it.
	 */
	private static final HashMap<Integer, LinkedList<Assignment>> assignments = new HashMap<Integer, LinkedList<Assignment>>();
	private static Date start;
	private static Date finish;
	private static int firstDayOfWeek = Calendar.SUNDAY;

	public static void prepare(Document document) {
		assignments.clear();
		start = null;
		finish = null;
		firstDayOfWeek = document.getFirstDayOfWeek();
		for (Assignment assignment : document.getAssignments()) {
			// Assignments are grouped under their resource's id in document order; a resource
			// without assignments gets no entry.
			assignments.computeIfAbsent(assignment.getResource().getId(), id -> new LinkedList<Assignment>()).add(assignment);
			if (assignment.getStart() != null && (start == null || assignment.getStart().before(start)))
				start = assignment.getStart();
			if (assignment.getFinish() != null && (finish == null || assignment.getFinish().after(finish)))
				finish = assignment.getFinish();
		}
	}

	/** The assignments of the resource with this id. */
	static LinkedList<Assignment> getAssignments(Integer resourceId) {
		// A resource without assignments gets a new empty list, so callers need no null check;
		// adding to that list changes nothing that is kept.
		return assignments.getOrDefault(resourceId, new LinkedList<Assignment>());
	}

	/** The starts of the grid's columns at a zoom level, followed by the end of the last one; none before a document. */
	static Date[] getPeriods(int zoomLevel) {
		ArrayList<Date> periods = new ArrayList<Date>();
		if (start != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setFirstDayOfWeek(firstDayOfWeek);
			calendar.setTime(start);
			CalendarUtil.truncate(calendar, zoomLevel > 1);
			// Weeks go back to the first day of the week, quarters to their first month (May, 4,
			// becomes April, 3), and years to January.
			if (zoomLevel == 1)
				calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
			else if (zoomLevel > 2)
				calendar.set(Calendar.MONTH, zoomLevel == 3 ? calendar.get(Calendar.MONTH) / 3 * 3 : Calendar.JANUARY);
			periods.add(calendar.getTime());
			// Steps until a period starts after finish, so the last date closes the period that
			// holds finish; at zoom 0, with start and finish on one day, there are two dates.
			while (!calendar.getTime().after(finish)) {
				calendar.add(fields[zoomLevel], amounts[zoomLevel]);
				periods.add(calendar.getTime());
			}
		}
		return periods.toArray(new Date[0]);
	}
}
