package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.brabeza.Document;
import com.brabeza.spv.TableHolder;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mspdi.MSPDIWriter;

public class AppStateTest {
	private static List<String> names(EntryTableModel model) {
		List<String> names = new ArrayList<>();
		// Reads through the view, so collapsing and sorting show up in the names.
		for (int row = 0; row < model.getRowCount(); row++)
			names.add(String.valueOf(model.entryAtView(row).getValue(1)));
		return names;
	}

	@Test
	public void openingAScheduleFillsTheTaskSheetInOutlineOrder() throws Exception {
		Document doc = new Document(new File("src/test/resources/test.xml").getAbsolutePath());
		TestWindow.open(doc);
		TableHolder sheet = AppState.getFirstTab();
		EntryTableModel model = sheet.getModel();
		assertEquals(sheet, AppState.getCurrentTab());
		assertEquals(Arrays.asList("Build", "Design", "Code", "Done"), names(model));
		// The model is changed on the event thread; the names are read once invokeAndWait has
		// returned.
		EventQueue.invokeAndWait(() -> model.collapseAll());
		assertEquals(Arrays.asList("Build", "Done"), names(model));
		EventQueue.invokeAndWait(() -> {
			// Expanded first, so all four rows take part in the sort.
			model.expandAll();
			// Sorting by name puts Code before Design under Build. The change is fired so the view
			// takes the new order.
			model.sortBy(1);
			sheet.fireTableChanged();
		});
		assertEquals(Arrays.asList("Build", "Code", "Design", "Done"), names(model));
		// Ctrl+A and Ctrl+C run the sheet's own copy: dates as the sheet shows them
		EventQueue.invokeAndWait(() -> {
			TestWindow.pressCtrl(sheet.getTableView(), KeyEvent.VK_A);
			TestWindow.pressCtrl(sheet.getTableView(), KeyEvent.VK_C);
		});
		// Reads the system clipboard, so the test needs a display and clipboard access.
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertTrue(copied, copied.contains("Code\t") && copied.split("\n").length >= 4);
		// The raw Date's text must not appear, so the copy is taken to use the sheet's own date
		// format.
		assertFalse(copied, copied.contains(String.valueOf(model.entryAtView(0).getValue(2))));
	}

	private static Document written(ProjectFile project) throws Exception {
		project.addDefaultBaseCalendar();
		// createTempFile needs the target folder to exist, or it throws.
		File file = File.createTempFile("schedule", ".xml", new File("target"));
		new MSPDIWriter().write(project, file.getPath());
		return new Document(file.getPath());
	}

	// one with no tasks enables the ribbon, but for the mode group that nothing stands behind; one whose project has
	// no dates opens with its task
	@Test
	public void schedulesWithoutTasksOrDatesOpen() throws Exception {
		TestWindow.open(written(new ProjectFile()));
		RibbonPanel bar = JFrameRibbonTest.ribbon.getRibbonBar();
		assertTrue(bar.topLeftButton.isEnabled() && JFrameRibbonTest.ribbon.homeMenu.openButton.isEnabled());
		assertFalse(bar.radioOne.isEnabled() || bar.radioTwo.isEnabled() || bar.modeButton.isEnabled());
		ProjectFile undated = new ProjectFile();
		undated.addTask().setName("Undated");
		TestWindow.open(written(undated));
		assertEquals(Arrays.asList("Undated"), names(AppState.getFirstTab().getModel()));
	}

	// another schedule opened in the same window, one without tasks too, takes the place of the last one in the
	// filter bar's levels and resources, the task usage and the sheet's model, which knows none of its keys
	@Test
	public void anotherScheduleInTheSameWindowReplacesTheRowsOfTheLast() throws Exception {
		TestWindow.open(new Document(new File("src/test/resources/test.xml").getAbsolutePath()));
		EntryTableModel sheet = AppState.getFirstTab().getModel();
		EventQueue.invokeAndWait(() -> AppState.showView(3, null));
		assertEquals(6, ((ViewHost) AppState.instance.getSelectedItem()).getTable().getRowCount());
		Document empty = written(new ProjectFile());
		EventQueue.invokeAndWait(() -> {
			try {
				// documentLoaded throws a checked exception, which the lambda may not pass on, so
				// it fails the test as an AssertionError.
				JFrameRibbonTest.frame.documentLoaded(empty);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			AppState.showView(3, null);
		});
		// no resource but the blank entry, no level but the two fixed entries
		RibbonPanel bar = JFrameRibbonTest.ribbon.getRibbonBar();
		assertEquals(Arrays.asList(1, 2), Arrays.asList(bar.subtypeCombo.getItemCount(), bar.groupCombo.getItemCount()));
		assertEquals(0, ((ViewHost) AppState.instance.getSelectedItem()).getTable().getRowCount());
		// Key 3 belonged to the previous schedule and must be unknown now.
		assertEquals(-1, AppState.getFirstTab().getModel().indexOfKey(3));
		assertFalse(AppState.getFirstTab().getModel().isVisibleKey(3));
		// a model loaded again, as the date report's are with each schedule
		sheet.load(empty);
		assertEquals(0, sheet.getRowCount());
	}
}
