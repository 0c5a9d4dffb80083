/*
 * Draws one bar per visible table row on the time scale of the owner's timeline, and reads each
 * row's task through the owner's model, so bars follow the table's view order and sorting. The
 * public table field must be set before layout or painting, since the size and row bounds come
 * from it. refresh revalidates only after setDirty(true), then repaints; the selected key and
 * print mode only change colours.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTable;

import com.brabeza.Item2;
import com.brabeza.ribbon.EntryTableModel;

/** The timeline beside the task table: each task's bar from its start to its finish, row by row. */
public class RowHeaderView extends JPanel {
	public JTable table;
	private final TableHolder owner;
	private Integer selectedKey;
	private boolean dirty;
	private boolean printMode;

	public RowHeaderView(TableHolder owner) {
		this.owner = owner;
	}

	public void initialize() {
		setLayout(null);
		setOpaque(true);
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/** Repaints the bars; after a change of rows or scale also the size. */
	public void refresh() {
		if (dirty) {
			revalidate();
			dirty = false;
		}
		repaint();
	}

	/** While printing, the selected task's bar is drawn like the others. */
	public void setPrintMode(boolean printMode) {
		this.printMode = printMode;
	}

	public void setSelectedKey(Integer key) {
		selectedKey = key;
		repaint();
	}

	@Override
	public Dimension getPreferredSize() {
		TimelineModel timeline = owner.getTimeline();
		// The width is the end date's position, or 0 while no range has set a scale yet.
		int width = timeline.getScale() == null ? 0 : (int) timeline.getScale().toPosition(timeline.getEnd());
		return new Dimension(width, table.getRowCount() * table.getRowHeight());
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		TimeScale scale = owner.getTimeline().getScale();
		if (scale == null) {
			return;
		}
		EntryTableModel model = owner.getModel();
		int height = table.getRowHeight();
		Rectangle clip = g.getClipBounds();
		// Only rows touching the clip are painted: with row height 20 and a clip starting at y 45
		// and 30 high, rows 2 to 3 are drawn, capped at the last row of the table.
		int last = Math.min(table.getRowCount() - 1, (clip.y + clip.height) / height);
		for (int viewRow = clip.y / height; viewRow <= last; viewRow++) {
			int row = model.modelRow(viewRow);
			Item2 task = model.entryAt(row);
			Date start = (Date) task.getValue(2);
			Date finish = (Date) task.getValue(3);
			if (task.isGroup() || start == null || finish == null) {
				continue;
			}
			int x = (int) scale.toPosition(start);
			int width = (int) scale.toPosition(finish) - x;
			int y = viewRow * height;
			boolean summary = model.hasDetails(row);
			g.setColor(!printMode && task.getId().equals(selectedKey) ? Color.RED : summary ? Color.BLACK : new Color(70, 110, 200));
			if (width == 0) {
				// a milestone: a diamond
				int r = height / 4;
				// With row height 20, r is 5, so the diamond spans x-5 to x+5 and y+5 to y+15,
				// centred on the row.
				g.fillPolygon(new int[] { x - r, x, x + r, x }, new int[] { y + 2 * r, y + r, y + 2 * r, y + 3 * r }, 4);
			} else if (summary) {
				g.fillRect(x, y + height / 3, width, height / 4);
			} else {
				g.fillRect(x, y + height / 4, width, height / 2);
			}
		}
	}
}
