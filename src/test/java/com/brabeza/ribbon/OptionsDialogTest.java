/*
 * Changes the date order through the options pane, saves, and checks that a fresh Preferences read
 * from the settings file returns it; then sets a new separator and checks both stored date
 * patterns for year-first order.
 */
package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.brabeza.DateOrder;
import com.brabeza.spv.StoragePath;

public class OptionsDialogTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	@Test
	public void aChangedOptionIsReadBackByANewStore() throws Exception {
		// The home folder points at a temporary one before the pane or the store reads it, so the
		// settings file is written there.
		System.setProperty("user.home", home.getRoot().getPath());
		MyOptionPane pane = new MyOptionPane();
		JList orders = (JList) ((JScrollPane) pane.getComponentAt(2)).getViewport().getView();
		orders.setSelectedValue(DateOrder.YMD, false);
		pane.save();

		Preferences next = new Preferences(new File(new StoragePath(Preferences.getStorageBase(),
				Preferences.getStorageName()).getDirectory(), "settings.properties"));
		assertEquals(DateOrder.YMD.name(), next.get(Preferences.Key.DATE_ORDER).getValue());
		assertEquals(DateOrder.YMD, DateFormats.dateOrderOf(Preferences.getDateOrder().getValue()));

		// a new separator reaches the full date and the year-first date too
		Preferences.getDateSeparator().setValue("-");
		// The formats are built again so the new separator takes effect before the patterns are
		// compared.
		DateFormats.initFormats();
		assertEquals(DateFormats.dateFull, DateFormats.formatPattern(DateFormats.dateFullKey, DateOrder.YMD.name()));
		assertEquals(DateFormats.isoDate, DateFormats.formatPattern(DateFormats.isoDateKey, DateOrder.YMD.name()));
	}
}
