/*
 * Each test opens the test schedule in the test window, with a saved task filter added to its
 * project first, then works the first tab's filter bar on the event thread and reads which task
 * names the sheet's model still lists. The tests cover each list of the bar, the saved filter,
 * back and forward, a return from another view, and the date range dialog driven by a timer.
 */
package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Function;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Before;
import org.junit.Test;

import com.brabeza.Document;

import net.sf.mpxj.Duration;
import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TestOperator;
import net.sf.mpxj.TimeUnit;

// test.xml: Build (summary, 4-8 March 2024) holds Design (50 %, Ann, 4-6) and Code (Bob, 7-8); Done is a milestone (8)
public class FilterToolBarTest {
	private FilterToolBar bar;

	/**
	 * The filter is added before the window opens, so the bar's lists are built with it already in
	 * the project.
	 */
	@Before
	public void openTheTestSchedule() throws Exception {
		Document doc = new Document(new File("src/test/resources/test.xml").getAbsolutePath());
		saveAFilter(doc);
		TestWindow.open(doc);
		bar = AppState.getFirstTab().getFilterState();
	}

	// picks an item of one of the bar's lists, then reads the task sheet's rows
	private List<String> choose(Function<FilterToolBar, JComboBox> list, int index) throws Exception {
		// invokeAndWait lets the selection's listeners finish on the event thread before the rows
		// are read.
		EventQueue.invokeAndWait(() -> list.apply(bar).setSelectedIndex(index));
		return rows();
	}

	private static List<String> rows() {
		EntryTableModel model = AppState.getFirstTab().getModel();
		List<String> names = new ArrayList<>();
		for (int row = 0; row < model.getRowCount(); row++)
			names.add(String.valueOf(model.getValueAt(row, 1)));
		return names;
	}

	@Test
	public void statusSelectsTheTasksByProgress() throws Exception {
		assertEquals(Arrays.asList("Build", "Design"), choose(b -> b.getStatusCombo(false), 3)); // active
		assertEquals(Arrays.asList("Build", "Code", "Done"), choose(b -> b.getStatusCombo(false), 4)); // pending
	}

	@Test
	public void typeSelectsMilestonesOrPlainTasks() throws Exception {
		assertEquals(Arrays.asList("Done"), choose(b -> b.getTypeCombo(false), 2));
		assertEquals(Arrays.asList("Build", "Design", "Code"), choose(b -> b.getTypeCombo(false), 4));
	}

	@Test
	public void dateSelectsTheTasksInProgressOnADay() throws Exception {
		// GregorianCalendar counts months from 0, so 2 is the third month; at noon on the 5th only
		// the summary and its first child are in progress.
		EventQueue.invokeAndWait(() -> bar.applyDateRange(1, new GregorianCalendar(2024, 2, 5, 12, 0)));
		assertEquals(Arrays.asList("Build", "Design"), rows());
	}

	@Test
	public void levelSelectsTheTopOfTheOutline() throws Exception {
		assertEquals(Arrays.asList("Build", "Done"), choose(b -> b.getLevelCombo(false), 2)); // down to level 1
	}

	@Test
	public void resourceSelectsTheTasksOfOneResource() throws Exception {
		assertEquals(Arrays.asList("Build", "Design"), choose(b -> b.getResourceCombo(false), 1)); // Ann
	}

	// the file's filter "at least 2 days, starting from 6 March": Code only
	private static void saveAFilter(Document doc) throws Exception {
		// Document keeps its project in a private field named file; reflection reaches it so the
		// filter goes straight into the loaded project.
		java.lang.reflect.Field field = Document.class.getDeclaredField("file");
		field.setAccessible(true);
		ProjectFile file = (ProjectFile) field.get(doc);
		GenericCriteria both = criteria(file, null, TestOperator.AND, null);
		both.addCriteria(criteria(file, TaskField.DURATION, TestOperator.IS_GREATER_THAN_OR_EQUAL_TO, Duration.getInstance(2, TimeUnit.DAYS)));
		both.addCriteria(criteria(file, TaskField.START, TestOperator.IS_GREATER_THAN_OR_EQUAL_TO, LocalDateTime.of(2024, 3, 6, 0, 0)));
		Filter filter = new Filter();
		filter.setName("Late long tasks");
		filter.setIsTaskFilter(true);
		filter.setCriteria(both);
		file.getFilters().addFilter(filter);
	}

	private static GenericCriteria criteria(ProjectFile file, TaskField field, TestOperator operator, Object value) {
		GenericCriteria criteria = new GenericCriteria(file.getProjectProperties());
		criteria.setLeftValue(field);
		criteria.setOperator(operator);
		criteria.setRightValue(0, value);
		return criteria;
	}

	@Test
	public void savedFilterSelectsItsTasks() throws Exception {
		// Only Code passes both tests; Build starts before the filter's start day, so it is listed
		// as Code's summary.
		assertEquals(Arrays.asList("Build", "Code"), choose(b -> b.getResourceCombo(false), 3)); // after Ann and Bob
	}

	@Test
	public void backThenForwardRestoresAFilterState() throws Exception {
		// Two choices make two steps: back undoes only the type choice and leaves the status one,
		// and forward applies the type again.
		choose(b -> b.getStatusCombo(false), 4); // pending
		assertEquals(Arrays.asList("Done"), choose(b -> b.getTypeCombo(false), 2));
		EventQueue.invokeAndWait(() -> AppState.getMenuBuilder().undoItem.getAction().actionPerformed(null));
		assertEquals(Arrays.asList("Build", "Code", "Done"), rows());
		EventQueue.invokeAndWait(() -> AppState.getMenuBuilder().redoItem.getAction().actionPerformed(null));
		assertEquals(Arrays.asList("Done"), rows());
	}

	// back on the task sheet from another view, the lists are reset and so are the rows; back shows the filter again
	@Test
	public void backOnTheSheetTheListsAndRowsAgree() throws Exception {
		choose(b -> b.getResourceCombo(false), 1); // Ann
		// Item 2 of the view links leaves the sheet and item 0 returns to it, which resets the
		// lists.
		LinkHolder views = new LinkHolder();
		EventQueue.invokeAndWait(() -> views.getItem(2).doClick());
		EventQueue.invokeAndWait(() -> views.getItem(0).doClick());
		assertEquals(0, bar.getResourceCombo(false).getSelectedIndex());
		assertEquals(Arrays.asList("Build", "Design", "Code", "Done"), rows());
		for (int i = 0; i < 2; i++)
			EventQueue.invokeAndWait(() -> AppState.getMenuBuilder().undoItem.getAction().actionPerformed(null));
		assertEquals(Arrays.asList("Build", "Design"), rows());
	}

	// "date range...": a date that does not parse, then a start after the end, are refused with a warning; 7 March alone is taken
	@Test
	public void dateRangeRefusesBadDates() throws Exception {
		// One pair per attempt: an unparseable start, then a start after the end, then the same
		// day as both start and end.
		String[] from = { "x", day(7), day(7) }, to = { day(5), day(5), day(7) };
		int[] step = { 0 }, warnings = { 0 };
		// The dialog is modal, so the event thread stays inside applyDateRange while this Swing
		// timer still fires there every 100 ms. Each tick first closes one showing message pane
		// and counts it, and only when none is showing fills the range dialog for the next
		// attempt.
		Timer timer = new Timer(100, e -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					warnings[0]++;
					w.dispose();
					return;
				}
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof DateRangeDialog && step[0] < 3) {
					List<JTextField> fields = fields((Container) w, new ArrayList<>());
					fields.get(0).setText(from[step[0]]);
					fields.get(1).setText(to[step[0]++]);
					// The click is queued to run after this tick returns, so a modal warning it
					// opens does not hold the tick open.
					SwingUtilities.invokeLater(((DateRangeDialog) w).getRootPane().getDefaultButton()::doClick);
				}
		});
		EventQueue.invokeAndWait(() -> {
			timer.start();
			bar.applyDateRange(2, null);
		});
		timer.stop();
		assertEquals(2, warnings[0]);
		assertEquals(Arrays.asList("Build", "Code"), rows());
	}

	private static String day(int day) {
		// The text uses the program's own date format, so it parses whatever date order the
		// settings hold.
		return DateFormats.dateFormatter().format(new GregorianCalendar(2024, 2, day).getTime());
	}

	/**
	 * Searches depth-first in component order; the test takes the first field found as the start
	 * and the second as the end.
	 */
	private static List<JTextField> fields(Container c, List<JTextField> found) {
		for (Component child : c.getComponents())
			if (child instanceof JTextField)
				found.add((JTextField) child);
			else if (child instanceof Container)
				fields((Container) child, found);
		return found;
	}
}
