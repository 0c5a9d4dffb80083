package com.brabeza;

import java.util.LinkedList;

import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.TestOperator;

/** A task filter saved in the schedule file. */
public class SavedFilter {

	public static LinkedList<FilterCondition> load(String name, Document document) {
		LinkedList<FilterCondition> conditions = new LinkedList<FilterCondition>();
		add(conditions, document.file.getFilters().getFilterByName(name).getCriteria(), true);
		return conditions;
	}

	private static void add(LinkedList<FilterCondition> conditions, GenericCriteria criteria, boolean and) {
		TestOperator operator = criteria.getOperator();
		if (operator == TestOperator.AND || operator == TestOperator.OR) {
			for (GenericCriteria part : criteria.getCriteriaList()) {
				add(conditions, part, operator == TestOperator.AND);
			}
		} else {
			conditions.add(new FilterCondition(ColumnInfo.indexOf(criteria.getLeftValue()), ConditionOperator.valueOf(operator.name()),
					criteria.getValue(0), criteria.getValue(1), and));
		}
	}
}
