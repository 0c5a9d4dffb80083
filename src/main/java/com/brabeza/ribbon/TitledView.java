package com.brabeza.ribbon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import com.brabeza.Assignment;
import com.brabeza.Cache;
import com.brabeza.Document;
import com.brabeza.Item;
import com.brabeza.Item2;

/**
 * The resource graph (view 9): for one resource at a time, the units it works in each day, blue up to full time and
 * red above; its name, red when it is over-allocated. The left and right keys step through the resources.
 */
public class TitledView implements ActionItem, Listener {
	// the width of a day: the width of ColumnHeader's columns
	private static final int COLUMN_WIDTH = ColumnHeader.COLUMN_WIDTH;
	private final ColumnHeader header = new ColumnHeader();
	private final Status status = new Status();
	private final JPanel graph = new JPanel() {
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			paintGraph(g);
		}
	};
	private final JPanel root = new JPanel(new BorderLayout());
	private LinkedList<Item> resources = new LinkedList<Item>();
	/**
	 * Index into resources; only show changes it, and only to an index in range.
	 */
	private int current;
	/**
	 * Per-day total of the resource's assignment units in percent, one pixel a percent; empty
	 * until a document is loaded.
	 */
	private int[] units = new int[0];

	public TitledView() {
		graph.setBackground(Color.WHITE);
		// Focusable so that the key listener receives the left and right keys.
		graph.setFocusable(true);
		graph.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT) {
					// Stepping past either end does nothing, since show ignores an index out of
					// range.
					show(current + (e.getKeyCode() == KeyEvent.VK_LEFT ? -1 : 1));
				}
			}
		});
		JScrollPane scrollPane = new JScrollPane(graph);
		scrollPane.setColumnHeaderView(header);
		// The width is fixed at 170; the height of 0 is ignored, as BorderLayout stretches the
		// west side.
		status.setPreferredSize(new Dimension(170, 0));
		status.setVerticalAlignment(SwingConstants.TOP);
		root.add(status, BorderLayout.WEST);
		root.add(scrollPane, BorderLayout.CENTER);
	}

	public JPanel getHeader() {
		return header;
	}

	/** The graph, which takes the keys. */
	public JComponent getContent() {
		return graph;
	}

	public Status getStatus() {
		return status;
	}

	@Override
	public void load(Document document) {
		DocumentSupport.prepare(document);
		resources = document.getItems();
		header.setZoomLevel(0);
		show(0);
	}

	/** Shows the resource at this index, if there is one. */
	void show(int index) {
		if (index < 0 || index >= resources.size()) {
			return;
		}
		current = index;
		// These are boundaries: n dates give n - 1 days, and zero or one date gives no days.
		Date[] days = DocumentSupport.getPeriods(0);
		units = new int[Math.max(days.length - 1, 0)];
		int peak = 0;
		for (int day = 0; day < units.length; day++) {
			for (Assignment assignment : DocumentSupport.getAssignments(resources.get(index).getId())) {
				// An assignment counts on a day when it overlaps it, starting before the day's end
				// and finishing after its start; one without both dates is skipped, and a null
				// status adds 0.
				if (assignment.getStart() != null && assignment.getFinish() != null && assignment.getStart().before(days[day + 1])
						&& assignment.getFinish().after(days[day])) {
					units[day] += assignment.getStatus() == null ? 0 : assignment.getStatus().intValue();
				}
			}
			peak = Math.max(peak, units[day]);
		}
		status.setText(resources.get(index).getName());
		// Over-allocated when any day exceeds 100: units of 60 and 50 on one day give 110, and the
		// name turns red and bold.
		status.error = peak > 100;
		status.setForeground(status.error ? Color.RED : Color.BLACK);
		status.setFont(status.getFont().deriveFont(status.error ? Font.BOLD : Font.PLAIN));
		// One column a day, matching the header, and at least 120 pixels high so a full-time bar
		// and a margin of 20 always fit.
		graph.setPreferredSize(new Dimension(units.length * COLUMN_WIDTH, Math.max(peak, 100) + 20));
		graph.revalidate();
		graph.repaint();
	}

	// a bar a day, one pixel a percent: blue up to 100, red above
	private void paintGraph(Graphics g) {
		// Bars grow upward from the bottom edge.
		int base = graph.getHeight();
		for (int day = 0; day < units.length; day++) {
			// Inset 4 pixels on each side, with a width of COLUMN_WIDTH - 8.
			int x = day * COLUMN_WIDTH + 4;
			// With 130 units: a blue bar of 100 from base - 100, then a red bar of 30 from base -
			// 130 up to it.
			int allocated = Math.min(units[day], 100);
			bar(g, x, base - allocated, allocated, new Color(200, 200, 255), Color.BLUE);
			if (units[day] > 100) {
				bar(g, x, base - units[day], units[day] - 100, new Color(255, 200, 200), Color.RED);
			}
		}
	}

	private static void bar(Graphics g, int x, int y, int height, Color fill, Color line) {
		// A day with no units draws nothing.
		if (height > 0) {
			g.setColor(fill);
			g.fillRect(x, y, COLUMN_WIDTH - 8, height);
			g.setColor(line);
			g.drawRect(x, y, COLUMN_WIDTH - 8, height);
		}
	}

	@Override
	public int getViewType() {
		return 9;
	}

	@Override
	public JComponent getComponent() {
		return root;
	}

	@Override
	public Cache getParentWorkbook() {
		// This view has no parent workbook, so callers get null.
		return null;
	}

	@Override
	public void openDetails(Item2 item) {
	}

	/** The name of the resource shown; an error when it is over-allocated. */
	public static class Status extends JLabel {
		/**
		 * Set only by show in the outer class.
		 */
		private boolean error;

		public boolean isError() {
			return error;
		}
	}
}
