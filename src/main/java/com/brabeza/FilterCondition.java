package com.brabeza;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Objects;

import net.sf.mpxj.TimeUnit;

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
		Boolean result = null;
		for (FilterCondition condition : conditions) {
			boolean passes = condition.test(condition.operator == ConditionOperator.IS_ANY_VALUE ? null : task.getValue(condition.field));
			result = result == null ? passes : condition.and ? result && passes : result || passes;
		}
		return result == null || result;
	}

	private boolean test(Object cell) {
		switch (operator) {
		case IS_WITHIN:
			return compare(cell, value) >= 0 && compare(cell, secondValue) <= 0;
		case IS_NOT_WITHIN:
			return compare(cell, value) < 0 || compare(cell, secondValue) > 0;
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
		case DOES_NOT_EQUAL:
			return compare(cell, value) != 0;
		case CONTAINS:
		case DOES_NOT_CONTAIN:
			return Objects.toString(cell, "").toLowerCase().contains(Objects.toString(value, "").toLowerCase()) == (operator == ConditionOperator.CONTAINS);
		case CONTAINS_EXACTLY: // one of the items of a list, as the resource names
			return Arrays.asList(Objects.toString(cell, "").split(",")).contains(value);
		default:
			return true;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object cell, Object value) {
		if (value instanceof LocalDateTime) // a saved filter of the file holds the library's dates and durations
			value = Document.toDate((LocalDateTime) value);
		if (cell instanceof Duration && value instanceof net.sf.mpxj.Duration) {
			Duration duration = (Duration) cell;
			cell = net.sf.mpxj.Duration.convertUnits(duration.getAmount(), TimeUnit.valueOf(duration.getUnit().name()), ((net.sf.mpxj.Duration) value).getUnits(), duration.getSettings().file.getProjectProperties());
		}
		if (cell instanceof Number && value instanceof Number)
			return Double.compare(((Number) cell).doubleValue(), ((Number) value).doubleValue());
		if (cell instanceof Comparable && cell.getClass().isInstance(value))
			return ((Comparable) cell).compareTo(value);
		return Objects.toString(cell, "").compareToIgnoreCase(Objects.toString(value, ""));
	}

	@Override
	public String toString() {
		return Arrays.asList(and, field, operator, value, secondValue).toString();
	}
}
