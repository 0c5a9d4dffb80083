/*
 * Holds one comparison of a task column against one or two values, and test folds a list of them
 * left to right. Each condition joins the running result by its own and-flag. A condition reads
 * its column through Item2.getValue and compares numbers numerically, like-typed comparables by
 * their own order, and anything else as case-insensitive text. toString gives the text Document
 * uses as a selection key.
 */
package com.brabeza;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Objects;

/** One test of a filter on a task column; joined to the one before by "and" or by "or". */
public class FilterCondition {

	private final int field;
	private final ConditionOperator operator;
	private final Object value;
	private final Object secondValue;
	private final boolean and;

	public FilterCondition(int field, ConditionOperator operator, Object value, Object secondValue, boolean and) {
		this.field = field;
		this.operator = operator;
		this.value = value;
		this.secondValue = secondValue;
		this.and = and;
	}

	public static LinkedList<FilterCondition> list(FilterCondition... conditions) {
		return new LinkedList<FilterCondition>(Arrays.asList(conditions));
	}

	/** Whether a task passes the conditions, each joined to the result of those before it. */
	public static boolean test(LinkedList<FilterCondition> conditions, Item2 task) {
		// Null means no condition seen yet: the first result is taken whatever its flag, and an
		// empty list passes.
		Boolean result = null;
		for (FilterCondition condition : conditions) {
			boolean passes = condition.passes(task);
			// No precedence: A, then B joined by or, then C joined by and gives (A or B) and C.
			result = result == null ? passes : condition.and ? result && passes : result || passes;
		}
		return result == null || result;
	}

	boolean passes(Item2 task) {
		// IS_ANY_VALUE skips reading the column and reaches the default branch, which passes.
		return test(operator == ConditionOperator.IS_ANY_VALUE ? null : task.getValue(field));
	}

	private boolean test(Object cell) {
		switch (operator) {
		case IS_WITHIN:
			// Both ends are inclusive.
			return compare(cell, value) >= 0 && compare(cell, secondValue) <= 0;
		case IS_GREATER_THAN:
			return compare(cell, value) > 0;
		case IS_LESS_THAN:
			return compare(cell, value) < 0;
		case IS_GREATER_THAN_OR_EQUAL_TO:
			return compare(cell, value) >= 0;
		case IS_LESS_THAN_OR_EQUAL_TO:
			return compare(cell, value) <= 0;
		case EQUALS:
			return compare(cell, value) == 0;
		case CONTAINS_EXACTLY: // one of the items of a list, as the resource names
			// The cell's text is split on commas without trimming, and the value must equal one
			// whole piece: "A" matches "B,A" but not "B, A"; a null cell is split as empty text.
			return Arrays.asList(Objects.toString(cell, "").split(",")).contains(value);
		default:
			return true;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object cell, Object value) {
		// Numbers of different classes, as an Integer cell against a Double value, compare by
		// their double values.
		if (cell instanceof Number && value instanceof Number)
			return Double.compare(((Number) cell).doubleValue(), ((Number) value).doubleValue());
		// Only when the value is an instance of the cell's class, as a Date against a Date.
		if (cell instanceof Comparable && cell.getClass().isInstance(value))
			return ((Comparable) cell).compareTo(value);
		// Other pairs, including a null cell, compare as text with null as empty, so a null cell
		// fails IS_GREATER_THAN against a non-empty value and passes IS_LESS_THAN.
		return Objects.toString(cell, "").compareToIgnoreCase(Objects.toString(value, ""));
	}

	@Override
	public String toString() {
		// The and-flag comes first, then field, operator and both values, so conditions with equal
		// parts give equal text.
		return Arrays.asList(and, field, operator, value, secondValue).toString();
	}
}
