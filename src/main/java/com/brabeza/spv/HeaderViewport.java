package com.brabeza.spv;

import java.awt.Dimension;

import javax.swing.JViewport;

/**
 * The viewport of the task table's header, as high as the timeline's header so the rows of both sides line up; its own
 * height when the timeline has no range.
 */
class HeaderViewport extends JViewport {
	private final TableHolder owner;

	HeaderViewport(TableHolder owner) {
		this.owner = owner;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// Without a column header, or when the timeline has no scale, the viewport keeps its own
		// height.
		if (owner.getColumnHeader() != null && owner.getTimeline().getScale() != null) {
			size.height = owner.getColumnHeader().getPreferredSize().height;
		}
		return size;
	}
}
