package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreferencesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void settingsWrittenAreReadBackByANewStore() {
		File file = new File(folder.getRoot(), "settings");
		ArrayList<Integer> order = new ArrayList<Integer>(Arrays.asList(3, 0, 7));
		Preferences store = new Preferences(file);
		store.get(Preferences.Key.COLUMN_ORDER).setValues(order);
		store.get(Preferences.Key.LAST_PATH).setLastPath(new File(folder.getRoot(), "plan.xml").getPath());

		Preferences next = new Preferences(file);
		assertEquals(order, next.get(Preferences.Key.COLUMN_ORDER).getValues());
		assertEquals(folder.getRoot().getPath(), next.get(Preferences.Key.LAST_PATH).getLastDirectory());
	}
}
