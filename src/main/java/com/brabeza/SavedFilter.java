package com.brabeza;

import java.util.LinkedList;

import net.sf.mpxj.Filter;

/** A task filter saved in the schedule file, which the library evaluates with its groups and units. */
public class SavedFilter extends FilterCondition {

	private final Filter filter;

	private SavedFilter(Filter filter) {
		// There is no column (-1) and no operator; the filter's name stands as the value.
		super(-1, null, filter.getName(), null, true);
		this.filter = filter;
	}

	public static LinkedList<FilterCondition> load(String name, Document document) {
		return FilterCondition.list(new SavedFilter(document.file.getFilters().getFilterByName(name)));
	}

	@Override
	boolean passes(Item2 task) {
		// The library decides, from the saved filter and the task's own record.
		return filter.evaluate(task.getTask(), null);
	}
}
