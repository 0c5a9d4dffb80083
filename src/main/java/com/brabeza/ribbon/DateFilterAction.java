package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The date combo of a filter bar. */
class DateFilterAction implements ActionListener {
	private final FilterToolBar owner;

	// the items are told apart by their place (FilterToolBar.applyDateRange), as their labels may be blank
	DateFilterAction(FilterToolBar owner, String allLabel) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Selections made by the bar itself while refreshing or applying are ignored, as are those
		// that warnIfRestricted turns away.
		if (owner.refreshing || owner.applying || owner.warnIfRestricted())
			return;
		owner.applyDateRange("", null);
	}
}
