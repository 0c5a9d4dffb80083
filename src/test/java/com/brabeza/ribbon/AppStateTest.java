package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.brabeza.Document;
import com.brabeza.spv.TableHolder;

public class AppStateTest {
	private static List<String> names(EntryTableModel model) {
		List<String> names = new ArrayList<>();
		for (int row = 0; row < model.getRowCount(); row++)
			names.add(String.valueOf(model.entryAtView(row).getValue(1)));
		return names;
	}

	@Test
	public void openingAScheduleFillsTheTaskSheetInOutlineOrder() throws Exception {
		Document doc = new Document(new File("src/test/resources/test.xml").getAbsolutePath());
		EventQueue.invokeAndWait(() -> {
			try {
				new JFrameRibbonTest().documentLoaded(doc);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		TableHolder sheet = AppState.getFirstTab();
		EntryTableModel model = sheet.getModel();
		assertEquals(sheet, AppState.getCurrentTab());
		assertEquals(Arrays.asList("Build", "Design", "Code", "Done"), names(model));
		EventQueue.invokeAndWait(() -> model.collapseAll());
		assertEquals(Arrays.asList("Build", "Done"), names(model));
	}
}
