package com.brabeza.ribbon;

import static com.brabeza.ConditionOperator.EQUALS;
import static com.brabeza.ConditionOperator.IS_GREATER_THAN;
import static com.brabeza.ConditionOperator.IS_LESS_THAN;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.LinkedList;

import com.brabeza.ConditionOperator;
import com.brabeza.FilterCondition;

/** The status combo of a filter bar: the tasks by their progress (column 5, % complete) and dates. */
class StatusFilterAction implements ActionListener {
	private final FilterToolBar owner;

	// the items are told apart by their place, as their labels may be blank: the first, allLabel, lets every task through
	StatusFilterAction(FilterToolBar owner, String allLabel) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.refreshing || owner.applying || owner.warnIfRestricted())
			return;
		int index = owner.getStatusCombo(false).getSelectedIndex();
		owner.applyFilter(FilterField.STATUS, conditionsFor(index), index);
	}

	private static LinkedList<FilterCondition> conditionsFor(int index) {
		// Taken once, so both conditions of a case compare with the same instant.
		Date now = new Date();
		switch (index) {
		case 1: // open: not complete
			return FilterCondition.list(percent(IS_LESS_THAN, 100));
		case 2: // closed: complete
			return FilterCondition.list(percent(EQUALS, 100));
		case 3: // active: in progress
			return FilterCondition.list(percent(IS_GREATER_THAN, 0), percent(IS_LESS_THAN, 100));
		case 4: // pending: not started
			return FilterCondition.list(percent(EQUALS, 0));
		case 5: // other: late, not complete by its finish
			return FilterCondition.list(percent(IS_LESS_THAN, 100), new FilterCondition(3, IS_LESS_THAN, now, null, true));
		case 6: // new: not started and starting later
			return FilterCondition.list(percent(EQUALS, 0), new FilterCondition(2, IS_GREATER_THAN, now, null, true));
		case 7: // resolved: started
			return FilterCondition.list(percent(IS_GREATER_THAN, 0));
		// Index 0, the all item, and -1 when nothing is selected give null: no status conditions.
		default:
			return null;
		}
	}

	private static FilterCondition percent(ConditionOperator operator, int value) {
		return new FilterCondition(5, operator, value, null, true);
	}
}
