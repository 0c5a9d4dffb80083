/*
 * Tests the task details form, finding controls by walking the component tree. find collects every
 * descendant of a type, texts reads the SizedLabel captions, and shownRows switches the view mode
 * and reads column 1 of the tables placed in the form. The main test opens Design from the first
 * task sheet, steps between tasks with the form's buttons and checks both tables in each view
 * mode. It then makes a progress update to Code and checks that the form follows the sheet's
 * selection. A daemon thread disposes every showing JDialog every 100 ms, so messages raised
 * during the update never block it.
 */
package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import com.brabeza.Document;
import com.brabeza.Item2;
import com.brabeza.spv.TableHolder;

public class TaskDetailPanelTest {
	/**
	 * Pre-order depth first, so indexes such as buttons.get(0) depend on the order in which
	 * components were added to the layout.
	 */
	private static <T> List<T> find(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				find(child, type, found);
		return found;
	}

	private static List<String> texts(Component c) {
		List<String> texts = new ArrayList<>();
		for (SizedLabel label : find(c, SizedLabel.class, new ArrayList<>()))
			texts.add(label.getText());
		return texts;
	}

	/** the first cell of each row of the two tables shown under the form */
	private static List<String> shownRows(ViewMode mode) throws Exception {
		EventQueue.invokeAndWait(() -> TaskDetailPanel.setViewMode(mode));
		List<String> rows = new ArrayList<>();
		for (JTable table : find(TaskDetailPanel.getInstance(), JTable.class, new ArrayList<>()))
			if (table.getParent().getParent().getParent() != null)
				for (int row = 0; row < table.getRowCount(); row++)
					rows.add(String.valueOf(table.getValueAt(row, 1)));
		return rows;
	}

	private static void click(AbstractButton button) throws Exception {
		EventQueue.invokeAndWait(button::doClick);
	}

	@Test
	public void theNoteDialogOpensWithTheNoteKeptBeforeIt() throws Exception {
		// The message is set before the dialog is built, and the dialog opens with it.
		TextDialog.setMessage("Call the supplier");
		EventQueue.invokeAndWait(() -> new TextDialog(null));
		assertEquals("Call the supplier", TextDialog.getTextArea().getText());
	}

	@Test
	public void theFormShowsStepsListsAndUpdatesTheTask() throws Exception {
		Document doc = new Document(new File("src/test/resources/test.xml").getAbsolutePath());
		TestWindow.open(doc);
		// the messages of the progress update are closed as they open
		Thread closer = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing())
						EventQueue.invokeLater(w::dispose);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// Interruption is the only exit. Nothing here interrupts the thread, and as a
					// daemon it does not keep the JVM running.
					return;
				}
			}
		});
		closer.setDaemon(true);
		closer.start();

		TableHolder sheet = AppState.getFirstTab();
		Item2 design = sheet.getModel().entryAtView(1);
		EventQueue.invokeAndWait(() -> sheet.openDetails(design));
		TaskDetailPanel form = TaskDetailPanel.getInstance();
		assertTrue(AppState.showsDetails() && javax.swing.SwingUtilities.isDescendingFrom(form, AppState.instance));
		// Columns 2 and 3 of the entry are compared in display format, and column 5 as its string
		// form.
		assertTrue(texts(form).containsAll(Arrays.asList("Design", DateFormats.formatForDisplay((Date) design.getValue(2)),
				DateFormats.formatForDisplay((Date) design.getValue(3)), "3", String.valueOf(design.getValue(5)))));

		List<JButton> buttons = find(form, JButton.class, new ArrayList<>());
		// From Design, button 1 shows Code. Button 0 twice goes back to Build, and button 1 twice
		// returns the form to Design for the table checks.
		click(buttons.get(1));
		assertTrue(texts(form).contains("Code"));
		click(buttons.get(0));
		click(buttons.get(0));
		assertTrue(texts(form).contains("Build"));
		click(buttons.get(1));
		click(buttons.get(1));

		assertEquals(Arrays.asList("Bob", "Design"), shownRows(ViewMode.RESOURCE_PREDECESSOR));
		assertEquals(Arrays.asList("Bob", "Done"), shownRows(ViewMode.RESOURCE_CRITICAL));
		assertEquals(Arrays.asList("Design", "Done"), shownRows(ViewMode.PREDECESSOR_SUCCESSOR));

		// progress update of Code: not started, from a new start for a duration
		Item2 code = sheet.getModel().entryAtView(2);
		TransactionPanel update = find(form, TransactionPanel.class, new ArrayList<>()).get(0);
		JTabbedPane tabs = find(form, JTabbedPane.class, new ArrayList<>()).get(0);
		EventQueue.invokeAndWait(() -> tabs.setSelectedComponent(update));
		// The first radio button is selected on the opening page before the last button moves to
		// the next page.
		click(find(update, JRadioButton.class, new ArrayList<>()).get(0));
		List<JButton> pageButtons = find(update, JButton.class, new ArrayList<>());
		click(pageButtons.get(pageButtons.size() - 1));
		JTextField dateField = find(update, DateField.class, new ArrayList<>()).get(0);
		// The first radio button on the new page, and the number 2 as the duration.
		click(find(update, JRadioButton.class, new ArrayList<>()).get(0));
		find(update, NumberField.class, new ArrayList<>()).get(0).setText("2");
		Date before = (Date) code.getValue(2);
		// An unreadable date must leave the task's start unchanged when the update is submitted.
		EventQueue.invokeAndWait(() -> dateField.setText("x"));
		click(pageButtons.get(pageButtons.size() - 1));
		assertEquals(before, code.getValue(2));

		// 7 × 86,400,000 ms is one week after the old start.
		Date start = new Date(before.getTime() + 7 * 86400000L);
		EventQueue.invokeAndWait(() -> dateField.setText(DateFormats.formatDate(start)));
		click(pageButtons.get(pageButtons.size() - 1));
		// Both dates go through formatDate, so only what that format shows has to match.
		assertEquals(DateFormats.formatDate(start), DateFormats.formatDate((Date) code.getValue(2)));
		assertTrue(texts(form).contains(DateFormats.formatForDisplay((Date) code.getValue(2))));

		// the form follows the selection of the task sheet
		EventQueue.invokeAndWait(() -> sheet.selectEntry(sheet.getModel().entryAtView(3)));
		assertTrue(texts(form).contains("Done"));
		// and a plain click on a row of it
		DataTable table = sheet.getTableView();
		Rectangle cell = table.getCellRect(0, 0, true);
		// A single unmodified click on row 0 of the sheet moves the form to Build.
		EventQueue.invokeAndWait(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0,
				cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1)));
		assertTrue(texts(form).contains("Build"));
	}
}
