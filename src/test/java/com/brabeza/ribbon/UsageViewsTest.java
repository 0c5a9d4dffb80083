/*
 * Opens the sample schedule once for the class and drives the resource and task usage views from
 * the view menu on the event thread. All tests share that window, so changes made to a table have
 * to be undone. names reads column 1 of each row. copied selects a block from the top-left cell,
 * presses Ctrl+C through the key bindings and reads the system clipboard. The tests check the
 * listing, the copied tab-separated text, collapsing by click or key, and an Alt+click that opens
 * the report panel.
 */
package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.Document;
import com.brabeza.spv.ResultTable;

public class UsageViewsTest {
	private static Document doc;

	@BeforeClass
	public static void open() throws Exception {
		doc = new Document(new File("src/test/resources/test.xml").getAbsolutePath());
		TestWindow.open(doc);
	}

	private static List<Object> names(JTable table) {
		List<Object> names = new ArrayList<>();
		for (int row = 0; row < table.getRowCount(); row++)
			names.add(table.getValueAt(row, 1));
		return names;
	}

	// Ctrl+C on a selection of the table
	private static String copied(JTable table, int rows, int columns) throws Exception {
		// The first call anchors the selection at the top-left cell. The second, with extend set,
		// stretches it to rows by columns cells.
		table.changeSelection(0, 0, false, false);
		table.changeSelection(rows - 1, columns - 1, false, true);
		TestWindow.pressCtrl(table, KeyEvent.VK_C);
		// Ctrl+C must have put plain text on the system clipboard, or the cast fails.
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	@Test
	public void resourceUsageListsEachResourceWithItsAssignments() throws Exception {
		EventQueue.invokeAndWait(() -> {
			try {
				new LinkHolder().getItem(2).doClick();
				SplitTablePanel view = (SplitTablePanel) AppState.instance.getSelectedItem();
				JTable table = view.getTable();
				assertEquals(Arrays.asList("Ann", "Design", "Bob", "Code"), names(table));
				// Cells are joined by tabs and rows end with a newline; an empty cell stays empty
				// between its tabs.
				assertEquals("1\tAnn\t\n\tDesign\t24\n", copied(table, 2, 3));
				Rectangle cell = table.getCellRect(0, 0, true);
				// A plain click on Ann's first cell folds her assignment away, so Design leaves
				// the list.
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
				assertEquals(Arrays.asList("Ann", "Bob", "Code"), names(table));
				// Showing view 2 again with a vector holding 2 leaves only Bob and his assignment.
				AppState.showView(2, new Vector<>(Arrays.asList(2)));
				assertEquals(Arrays.asList("Bob", "Code"), names(table));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void taskUsageListsEachTaskWithItsAssignments() throws Exception {
		EventQueue.invokeAndWait(() -> {
			try {
				new LinkHolder().getItem(3).doClick();
				ResultTable table = (ResultTable) ((ViewHost) AppState.instance.getSelectedItem()).getTable();
				assertEquals(Arrays.asList("Build", "Design", "Ann", "Code", "Bob", "Done"), names(table));
				assertEquals("1\tBuild\n2\tDesign\n\tAnn\n", copied(table, 3, 2));
				// next() after selecting the schedule's last task must give the Done row.
				table.select(doc.getTasks().getLast());
				assertEquals("Done", table.next().getValue(1));
				table.changeSelection(0, 1, false, false);
				// The '-' arrives as a key char with VK_UNDEFINED. On the Build row it hides the
				// rows under it, leaving Build and Done.
				table.keyPressed(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, '-'));
				assertEquals(Arrays.asList("Build", "Done"), names(table));
				// a saved column order that shows the start date first and the caption third
				table.moveColumn(4, 0);
				table.changeSelection(0, 2, false, false);
				// '+' on the top row unfolds it again, bringing back Design under Build.
				table.keyPressed(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, '+'));
				// Row 0's moved start-date cell now comes first and is empty, hence each copied
				// row begins with a tab.
				assertEquals("\t1\tBuild\n\t2\tDesign\n", copied(table, 2, 3));
				Rectangle cell = table.getCellRect(1, 0, true);
				// Alt+click on a row must switch the window to the report panel.
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, InputEvent.ALT_DOWN_MASK, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
				assertSame(ReportPanel.getInstance(), AppState.instance.getSelectedItem());
				// with nothing selected a message shows, closed here
				table.clearSelection();
				// The timer disposes any showing JDialog, which closes the message the
				// empty-selection copy raises.
				Timer close = new Timer(100, e -> Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing()).forEach(Window::dispose));
				close.start();
				TestWindow.pressCtrl(table, KeyEvent.VK_C);
				close.stop();
				// Moves the column back, so later use of the shared window sees the original
				// order.
				table.moveColumn(0, 4);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}
}
