package com.brabeza.ribbon;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import com.brabeza.DateOrder;
import com.brabeza.Document;
import com.brabeza.Item;
import com.brabeza.Item2;
import com.brabeza.ResultRow;

// the search of the open schedule, and the terms searched so far (latest first)
public class SearchTerms {
	private final LinkedList<String> terms = new LinkedList<String>();

	public LinkedList<String> getTerms() {
		return terms;
	}

	// finds the words of the term (a word that reads as a date in the given order is searched as that date)
	// in the resource names and, from task number start on, in the task names, notes, text fields and dates;
	// one hit per resource or task and column, under the column the results view counts it in
	public Vector<ResultRow> find(String term, int start, DateOrder order, Document doc) {
		// Moves a repeated term to the front instead of listing it twice.
		terms.remove(term);
		terms.addFirst(term);
		Vector matches = new Vector();
		// A blank term gives one empty word, which is skipped; with no words nothing matches and
		// no rows come back.
		for (String word : term.trim().split("\\s+")) {
			if (word.length() > 0) {
				Date date = toDate(word, order);
				matches.add(null == date ? word : date);
			}
		}
		Vector<ResultRow> rows = new Vector<ResultRow>();
		for (Item item : doc.getItems()) {
			if (found(item.getName(), matches)) {
				rows.add(new ResultRow(item, new int[] { 6 }, matches));
			}
		}
		// start must lie from 0 to the task count, or listIterator throws.
		for (Iterator<Item2> i = doc.getTasks().listIterator(start); i.hasNext(); ) {
			Item2 task = i.next();
			if (task.isGroup() || Integer.valueOf(0).equals(task.getValue(0))) {
				continue;
			}
			add(rows, task, matches, 1);
			add(rows, task, matches, 184);
			for (int column = 150; column <= 179; column++) {
				add(rows, task, matches, column);
			}
			// start and finish, actual, baseline and preleveled dates count under their start column
			add(rows, task, matches, 2, 3);
			add(rows, task, matches, 17, 14);
			add(rows, task, matches, 22, 21);
			add(rows, task, matches, 131, 130);
			// the custom dates 39-48, finishes 62-71 and starts 140-149
			for (int column = 39; column <= 48; column++) {
				add(rows, task, matches, column);
				add(rows, task, matches, column + 23);
				add(rows, task, matches, column + 101);
			}
		}
		return rows;
	}

	private static void add(Vector<ResultRow> rows, Item2 task, Vector matches, int... columns) {
		for (int column : columns) {
			if (found(task.getValue(column), matches)) {
				// One row per column group, under its first column: a hit on finish (3) is listed
				// under start (2).
				rows.add(new ResultRow(task, new int[] { columns[0] }, matches));
				return;
			}
		}
	}

	private static boolean found(Object value, Vector matches) {
		for (Object match : matches) {
			// Dates match by calendar day in the system zone; words match as case-blind
			// substrings.
			if (match instanceof Date ? value instanceof Date && day((Date) value).equals(day((Date) match))
					: value instanceof String && ((String) value).toLowerCase().contains(((String) match).toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	private static LocalDate day(Date date) {
		return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	// three numbers in the given order of day, month and year, or null
	private static Date toDate(String word, DateOrder order) {
		// Runs of non-digits split: 12/03/2024 gives 12, 03, 2024; a leading separator leaves an
		// empty first part.
		String[] parts = word.split("\\D+");
		if (parts.length != 3 || parts[0].isEmpty()) {
			return null;
		}
		try {
			int first = Integer.parseInt(parts[0]);
			int second = Integer.parseInt(parts[1]);
			int third = Integer.parseInt(parts[2]);
			// Any order but YMD and MDY is read day, month, year. Out-of-range fields like 31/02
			// throw and give null.
			LocalDate date = order == DateOrder.YMD ? LocalDate.of(year(first), second, third)
					: order == DateOrder.MDY ? LocalDate.of(year(third), first, second)
					: LocalDate.of(year(third), second, first);
			return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static int year(int year) {
		// Two-digit years fall in the 2000s: 24 becomes 2024, 99 becomes 2099.
		return year < 100 ? year + 2000 : year;
	}
}
