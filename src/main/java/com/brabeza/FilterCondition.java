package com.brabeza;

import java.util.Arrays;
import java.util.LinkedList;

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

	static LinkedList<FilterCondition> list(FilterCondition... conditions) {
		return new LinkedList<FilterCondition>(Arrays.asList(conditions));
	}

	@Override
	public String toString() {
		return Arrays.asList(and, field, operator, value, secondValue).toString();
	}
}
