package com.brabeza.ribbon;

import static com.brabeza.ConditionOperator.EQUALS;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import com.brabeza.FilterCondition;

/** The type combo of a filter bar: summary tasks (column 7), milestones (11), critical tasks (191) and the rest. */
class TypeFilterAction implements ActionListener {
	private final FilterToolBar owner;

	// the items are told apart by their place, as their labels may be blank: the first, allLabel, lets every task through
	TypeFilterAction(FilterToolBar owner, String allLabel) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Nothing happens while the bar is refreshing or applying, so a selection set by the bar
		// itself does not filter again; nothing happens either when warnIfRestricted returns true.
		if (owner.refreshing || owner.applying || owner.warnIfRestricted())
			return;
		int index = owner.getTypeCombo(false).getSelectedIndex();
		// The index goes with the conditions, because only the position tells the items apart.
		owner.applyFilter(FilterField.TYPE, conditionsFor(index), index);
	}

	private static LinkedList<FilterCondition> conditionsFor(int index) {
		switch (index) {
		case 1:
			return FilterCondition.list(is(7, true));
		case 2:
			return FilterCondition.list(is(11, true));
		case 3:
			return FilterCondition.list(is(191, true));
		case 4: // neither summary task nor milestone
			return FilterCondition.list(is(7, false), is(11, false));
		case 5: // the tasks without subtasks
			return FilterCondition.list(is(7, false));
		// Index 0, all tasks, and any unknown index give null: no type condition.
		default:
			return null;
		}
	}

	private static FilterCondition is(int flagColumn, boolean value) {
		// Each condition is an equality test of one flag column against the given value.
		return new FilterCondition(flagColumn, EQUALS, value, null, true);
	}
}
