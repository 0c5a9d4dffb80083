package com.brabeza;

import java.util.LinkedList;

/** Tasks assigned to a resource (column 6, the resource names). */
public class ResourceFilter {

	public static LinkedList<FilterCondition> create(String resourceName) {
		// Column 6 must hold the name under CONTAINS_EXACTLY; there is no second value.
		return FilterCondition.list(new FilterCondition(6, ConditionOperator.CONTAINS_EXACTLY, resourceName, null, true));
	}
}
