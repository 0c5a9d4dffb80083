/*
 * Turns the level combo's choice into a filter on column 8 and applies it through the
 * FilterToolBar.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.ConditionOperator;
import com.brabeza.FilterCondition;

/** The outline-level combo of a filter bar: all levels, then down to level 0, 1, 2 ... (column 8). */
class LevelFilterAction extends AbstractAction {
	private final FilterToolBar owner;

	LevelFilterAction(FilterToolBar owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Does nothing while the bar refreshes or applies a filter, or when warnIfRestricted
		// reports a restriction.
		if (owner.refreshing || owner.applying || owner.warnIfRestricted())
			return;
		int index = owner.getLevelCombo(false).getSelectedIndex();
		// Index 0 clears the level filter (null); index 3, for example, keeps rows whose column 8
		// is at most 2.
		owner.applyFilter(FilterField.LEVEL, index < 1 ? null
				: FilterCondition.list(new FilterCondition(8, ConditionOperator.IS_LESS_THAN_OR_EQUAL_TO, index - 1, null, true)), index);
	}
}
