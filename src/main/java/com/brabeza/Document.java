/*
 * Reads a schedule file with the library's universal reader and builds wrappers over it in one
 * pass: tasks indexed by unique id, then resources, then assignments linked to both, then task
 * views. These wrappers later answer settings, number formats and lookups. A filter selection
 * string is mapped back to its conditions through a map that toSelectionString fills. save writes
 * the library model back out in MSPDI form.
 */
package com.brabeza;

import java.awt.Font;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;

import net.sf.mpxj.Filter;
import net.sf.mpxj.MPXJException;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectProperties;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Table;
import net.sf.mpxj.Task;
import net.sf.mpxj.View;
import net.sf.mpxj.mspdi.MSPDIWriter;
import net.sf.mpxj.reader.UniversalProjectReader;

/**
 * The open schedule file: its tasks, resources, assignments, views and saved filters.
 */
public class Document {

	/**
	 * Static and shared by all documents; CellStyle reads it whenever a style names no font.
	 */
	static String fontName = Font.DIALOG;

	private final String path;
	final ProjectFile file;
	private final ProjectProperties properties;
	private final LinkedList<Item2> tasks = new LinkedList<Item2>();
	private final LinkedList<Item> items = new LinkedList<Item>();
	private final LinkedList<Assignment> assignments = new LinkedList<Assignment>();
	private final HashMap<Integer, Item2> tasksById = new HashMap<Integer, Item2>();
	private final LinkedList<Cache> views = new LinkedList<Cache>();

	public Document(String path) throws Exception {
		this.path = path;
		file = new UniversalProjectReader().read(path);
		// A null result becomes an invalid-format exception, so a constructed document always has
		// a file.
		if (file == null) {
			throw new MPXJException(MPXJException.INVALID_FORMAT);
		}
		properties = file.getProjectProperties();
		// Tasks are indexed before anything else because the assignment loop below, and every
		// later findItem call, look tasks up in tasksById.
		for (Task task : file.getTasks()) {
			Item2 item = new Item2(this, task);
			tasks.add(item);
			tasksById.put(task.getUniqueID(), item);
		}
		// Resources are indexed only locally, since only the assignment loop needs them.
		HashMap<Integer, Item> itemsById = new HashMap<Integer, Item>();
		for (Resource resource : file.getResources()) {
			Item item = new Item(this, resource);
			items.add(item);
			itemsById.put(resource.getUniqueID(), item);
		}
		for (ResourceAssignment assignment : file.getResourceAssignments()) {
			Item2 task = tasksById.get(assignment.getTaskUniqueID());
			Item resource = itemsById.get(assignment.getResourceUniqueID());
			// An assignment whose task or resource is missing is dropped and adds nothing to the
			// lists or to the resource's count.
			if (task != null && resource != null) {
				Assignment a = new Assignment(this, assignment, task, resource);
				assignments.add(a);
				task.getAssignments().add(a);
				resource.count++;
			}
		}
		for (View view : file.getViews()) {
			Table table = view.getTable();
			// Only task tables become views; views without a table and resource tables are left
			// out.
			if (table != null && !table.getResourceFlag()) {
				views.add(new Cache(view, table));
			}
		}
		// Keeps getViews non-empty: a file with no task view gets the built-in default entry
		// table.
		if (views.isEmpty()) {
			views.add(new Cache());
		}
	}

	public static void setFontName(String name) {
		fontName = name;
	}

	public String getPath() {
		return path;
	}

	public void save(String target) throws SaveException {
		try {
			new MSPDIWriter().write(file, target);
		} catch (IOException e) {
			throw new SaveException(e);
		}
	}

	public String getTitle() {
		String title = properties.getProjectTitle();
		return title == null ? "" : title;
	}

	public Date getStartDate() {
		return toDate(properties.getStartDate());
	}

	public Date getFinishDate() {
		return toDate(properties.getFinishDate());
	}

	/** The first day of the week as a java.util.Calendar day. */
	public int getFirstDayOfWeek() {
		// Worked: a value of 7 gives 7 % 7 + 1 = 1 and a value of 1 gives 2, which are
		// Calendar.SUNDAY and Calendar.MONDAY when the value counts ISO days from Monday as 1.
		return properties.getWeekStartDay().getValue() % 7 + 1;
	}

	public Currency getDefaultUnit() {
		return Currency.of(properties.getDefaultDurationUnits());
	}

	public int getMinutesPerDay() {
		return properties.getMinutesPerDay().intValue();
	}

	public NumberFormat getNumberFormat() {
		return withSeparators(NumberFormat.getNumberInstance());
	}

	/** Percentages are held as 0..100. */
	public NumberFormat getPercentFormat() {
		DecimalFormat format = withSeparators(NumberFormat.getPercentInstance());
		// A multiplier of 1 stops the percent format from scaling by 100, so a stored 45 prints as
		// 45% rather than 4,500%.
		format.setMultiplier(1);
		return format;
	}

	private DecimalFormat withSeparators(NumberFormat numberFormat) {
		DecimalFormat format = (DecimalFormat) numberFormat;
		DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
		// Separators come from the project properties rather than the locale, so numbers print as
		// the file sets them.
		symbols.setDecimalSeparator(properties.getDecimalSeparator());
		symbols.setGroupingSeparator(properties.getThousandsSeparator());
		format.setDecimalFormatSymbols(symbols);
		return format;
	}

	/** All tasks in file order, the project summary task (ID 0) included. */
	public LinkedList<Item2> getTasks() {
		return tasks;
	}

	/** The resources. */
	public LinkedList<Item> getItems() {
		return items;
	}

	public LinkedList<Assignment> getAssignments() {
		return assignments;
	}

	public Item2 findItem(Integer key) {
		return tasksById.get(key);
	}

	/** The task views with their column sets; a default one when the file has none. */
	public LinkedList<Cache> getViews() {
		return views;
	}

	public Set<String> getSavedFilterNames() {
		Set<String> names = new LinkedHashSet<String>();
		for (Filter filter : file.getFilters().getTaskFilters()) {
			names.add(filter.getName());
		}
		return names;
	}

	public String toSelectionString(LinkedList<FilterCondition> conditions) {
		// The conditions' text is both the map key and the returned selection; lists with equal
		// text share one key, and the newest list replaces the stored one.
		selections.put(conditions.toString(), conditions);
		return conditions.toString();
	}

	/**
	 * Filled only by toSelectionString; no entry is ever removed.
	 */
	private final HashMap<String, LinkedList<FilterCondition>> selections = new HashMap<String, LinkedList<FilterCondition>>();

	/** Whether a task passes a filter selection (toSelectionString); a selection made of none, as a bar's default label, passes all. */
	public boolean selects(String selection, Item2 task) {
		return !selections.containsKey(selection) || FilterCondition.test(selections.get(selection), task);
	}

	// Nothing in a schedule file restricts the viewer: no column is blocked and every selection is allowed.
	public ArrayList<Integer> getBlockedIds() {
		return new ArrayList<Integer>();
	}

	public boolean isRestricted() {
		return false;
	}

	/** Whether a filter selection (toSelectionString) lets every task through. */
	public boolean isUnrestricted(String selection) {
		// Builds the single any-value condition and compares its text; the call also stores that
		// selection in the map.
		return selection.equals(toSelectionString(FilterCondition.list(new FilterCondition(0, ConditionOperator.IS_ANY_VALUE, null, null, true))));
	}

	Duration toDuration(net.sf.mpxj.Duration duration) {
		// A missing duration becomes zero in the file's default unit, so callers never receive
		// null.
		if (duration == null) {
			return new Duration(0, getDefaultUnit(), this);
		}
		// Elapsed units map to their plain unit, so 3 elapsed days read as 3 days.
		return new Duration(duration.getDuration(), Currency.of(duration.getUnits()), this);
	}

	static Date toDate(LocalDateTime time) {
		// The local date-time is placed in the JVM's default time zone; null stays null.
		return time == null ? null : Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
	}
}
