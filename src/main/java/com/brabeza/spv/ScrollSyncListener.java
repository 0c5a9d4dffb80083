package com.brabeza.spv;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/** Repaints the timeline's rows when the task table scrolls. */
class ScrollSyncListener implements AdjustmentListener {
	private final TableHolder owner;

	ScrollSyncListener(TableHolder owner) {
		this.owner = owner;
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Every scroll step repaints the timeline, so its bars stay level with the rows.
		owner.getRowHeader().repaint();
	}
}
