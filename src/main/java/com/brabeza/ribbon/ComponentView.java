package com.brabeza.ribbon;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.brabeza.Cache;
import com.brabeza.Document;
import com.brabeza.Item2;
import com.brabeza.TaskItem;
import com.brabeza.spv.data.shadowData.SPVProjectData;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.data.shadowData.TimelineData;

/**
 * The timeline view (view 11): the tasks chosen in EditSession as bars beside a time line from the project's start
 * to its finish, across the page (landscape) or down it (portrait); the option shows or hides the timeline.
 */
public class ComponentView extends JPanel implements ActionItem, OrientationListener {
	private static final int MARGIN = 20, BAR = 16, STEP = 24;
	private Vector<TaskItem> shown = new Vector<TaskItem>();

	public ComponentView() {
		setBackground(Color.WHITE);
		EditSession.getInstance().addListener(this);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Document document = AppState.getDocument();
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		// Without project data, a new TimelineData is used, and its defaults decide visibility.
		TimelineData data = projectData == null || projectData.getTimelineData() == null ? new TimelineData() : projectData.getTimelineData();
		if (document == null || !data.isVisible() || document.getStartDate() == null || document.getFinishDate() == null) {
			return;
		}
		Vector<TaskItem> tasks = EditSession.getInstance().getTasks();
		if (!tasks.equals(shown)) {
			// the choice changed (the chooser closed over part of the view): draw it all again
			shown = tasks;
			repaint();
		}
		boolean landscape = data.getOrientation() != Orientation.PORTRAIT;
		long start = document.getStartDate().getTime();
		// Pixels per millisecond, with the span at least 1 ms so equal start and finish do not
		// divide by zero; for example, 800 wide less 40 of margins over 76 days gives 10 pixels a
		// day.
		double perMs = ((landscape ? getWidth() : getHeight()) - 2 * MARGIN) / (double) Math.max(document.getFinishDate().getTime() - start, 1);
		// The axis sits 30 below the top margin, leaving room for the date labels 20 above it.
		int axis = MARGIN + 30;
		g.setColor(Color.GRAY);
		area(g, landscape, MARGIN, axis - 2, (int) ((document.getFinishDate().getTime() - start) * perMs), 4, true);
		text(g, landscape, date(document.getStartDate()), MARGIN, axis - 20);
		// The finish label starts 60 back from the far margin.
		text(g, landscape, date(document.getFinishDate()), (landscape ? getWidth() : getHeight()) - MARGIN - 60, axis - 20);
		int row = 0;
		for (TaskItem task : tasks) {
			// Every chosen task must be an Item2; columns 2 and 3 hold its start and finish.
			Date from = (Date) ((Item2) task).getValue(2);
			Date to = (Date) ((Item2) task).getValue(3);
			// Tasks without a start or finish are skipped and take no row.
			if (from == null || to == null) {
				continue;
			}
			int along = MARGIN + (int) ((from.getTime() - start) * perMs);
			// At least 2 pixels, so zero-length and very short tasks still show.
			int length = Math.max((int) ((to.getTime() - from.getTime()) * perMs), 2);
			// Rows start 20 past the axis, 24 apart, leaving 8 between bars 16 wide.
			int across = axis + 20 + row++ * STEP;
			g.setColor(new Color(170, 200, 235));
			area(g, landscape, along, across, length, BAR, true);
			g.setColor(Color.BLACK);
			// The outline is drawn after the fill, so the border stays on top.
			area(g, landscape, along, across, length, BAR, false);
			text(g, landscape, ((Item2) task).getValue(1) + " " + date(from) + " - " + date(to), along + 4, across + 2);
		}
	}

	// a rectangle given along and across the time line
	private static void area(Graphics g, boolean landscape, int along, int across, int length, int width, boolean fill) {
		// In portrait the roles swap: along becomes y, and across becomes x.
		int x = landscape ? along : across, y = landscape ? across : along;
		int w = landscape ? length : width, h = landscape ? width : length;
		if (fill) {
			g.fillRect(x, y, w, h);
		} else {
			g.drawRect(x, y, w, h);
		}
	}

	// a line of text from a point along the time line, in a band 12 high from the given point across it
	private static void text(Graphics g, boolean landscape, String text, int along, int across) {
		if (landscape) {
			g.drawString(text, along, across + 12);
		} else {
			// A copy is turned a quarter turn so the text runs down; disposing of it leaves g as
			// it was.
			Graphics2D g2 = (Graphics2D) g.create();
			g2.translate(across, along);
			g2.rotate(Math.PI / 2);
			g2.drawString(text, 0, 0);
			g2.dispose();
		}
	}

	private static String date(Date date) {
		return DateFormats.formatForDisplay(date);
	}

	@Override
	public void setOrientation(Orientation orientation) {
		repaint();
	}

	@Override
	public void setCheckBoxSelected(boolean state) {
		repaint();
	}

	@Override
	public int getViewType() {
		return 11;
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public Cache getParentWorkbook() {
		return null;
	}

	@Override
	public void openDetails(Item2 item) {
	}
}
