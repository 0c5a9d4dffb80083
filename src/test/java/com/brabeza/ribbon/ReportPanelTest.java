/*
 * Tests the report panel against the sample schedule at a fixed Friday noon. tabs() selects each
 * of the panel's three tabs in turn and reads the task name of every row. The first test compares
 * those lists for the day period and then the week period. The second test opens the report
 * through the view switch and runs the Ctrl+Shift+D action, then reads the outline from the
 * ReportFrame it opens and opens the details of a report row. All Swing work runs inside
 * EventQueue.invokeAndWait, and results are copied into lists so the assertions can run on the
 * test thread.
 */
package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import org.junit.Test;

import com.brabeza.Document;

public class ReportPanelTest {
	// the task names each tab (starting, finishing, in progress) shows
	private static List<List<String>> tabs() {
		ReportPanel report = ReportPanel.getInstance();
		// The tabbed pane is taken as the panel's third child, so the cast throws
		// ClassCastException if the panel's layout changes.
		JTabbedPane tabs = (JTabbedPane) report.getComponent(2);
		List<List<String>> lists = new ArrayList<>();
		for (int tab = 0; tab < 3; tab++) {
			tabs.setSelectedIndex(tab);
			// getModel is read again after each selection, since each tab is expected to list
			// different rows.
			EntryTableModel model = report.getModel();
			List<String> names = new ArrayList<>();
			for (int row = 0; row < model.getRowCount(); row++)
				names.add(String.valueOf(model.entryAtView(row).getValue(1)));
			lists.add(names);
		}
		return lists;
	}

	/**
	 * Walks the whole tree depth first and collects the text of every SizedLabel, nested ones
	 * included.
	 */
	private static List<String> texts(Component c, List<String> found) {
		if (c instanceof SizedLabel)
			found.add(((SizedLabel) c).getText());
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				texts(child, found);
		return found;
	}

	/**
	 * Only Design, Code and Done are checked: each must be present exactly when it is named in
	 * expected, so assertShows(tab, "Done") fails if Code shows too. Other names, such as Build,
	 * are ignored.
	 */
	private static void assertShows(List<String> shown, String... expected) {
		for (String task : new String[] { "Design", "Code", "Done" })
			assertEquals(task + " in " + shown, List.of(expected).contains(task), shown.contains(task));
	}

	@Test
	public void tabsListTheTasksStartingFinishingAndInProgressOnTheDayThenTheWeek() throws Exception {
		Document doc = new Document(new File("src/test/resources/test.xml").getAbsolutePath());
		// Calendar months count from zero, hence Calendar.MARCH rather than a literal month
		// number.
		Date friday = new GregorianCalendar(2024, Calendar.MARCH, 8, 12, 0).getTime();
		List<List<String>> day = new ArrayList<>();
		List<List<String>> week = new ArrayList<>();
		TestWindow.open(doc);
		EventQueue.invokeAndWait(() -> {
			try {
				// The panel is created before initialize gives it its date range.
				ReportPanel.getInstance();
				ReportPanel.initialize(new DateRange(friday, Period.DAY));
				day.addAll(tabs());
				// the period list: day, week, ...
				((JComboBox) ((Container) ReportPanel.getInstance().getComponent(0)).getComponent(2)).setSelectedIndex(1);
				week.addAll(tabs());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		// For the day, only Done is starting, while Code and Done are finishing and in progress.
		// For the week, all three show in every tab.
		assertShows(day.get(0), "Done");
		assertShows(day.get(1), "Code", "Done");
		assertShows(day.get(2), "Code", "Done");
		for (List<String> tab : week)
			assertShows(tab, "Design", "Code", "Done");
	}

	@Test
	public void aReportRowOpensTheTaskDetailsAndTheDumpWindowListsTheOutline() throws Exception {
		Document doc = new Document(new File("src/test/resources/test.xml").getAbsolutePath());
		Date friday = new GregorianCalendar(2024, Calendar.MARCH, 8, 12, 0).getTime();
		TestWindow.open(doc);
		EventQueue.invokeAndWait(() -> {
			try {
				AppState.showView(6, new DateRange(friday, Period.DAY));
				// The binding is fetched from the root pane and invoked with a null event, as a
				// key press would trigger it.
				AppState.instance.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke("ctrl shift D")).actionPerformed(null);
				// get() throws NoSuchElementException if the action opened no ReportFrame.
				ReportFrame dump = (ReportFrame) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof ReportFrame).findFirst().get();
				String outline = dump.output.getText();
				// The frame is disposed before the assertions, so it closes even when one of them
				// fails.
				dump.dispose();
				for (String task : new String[] { "Build", "Design", "Code", "Done" })
					assertTrue(outline, outline.contains(task));
				// the only task starting that day
				ReportPanel.getInstance().openDetails(ReportPanel.getInstance().getModel().entryAtView(0));
				assertTrue(AppState.showsDetails());
				assertTrue(texts(TaskDetailPanel.getInstance(), new ArrayList<>()).contains("Done"));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}
}
