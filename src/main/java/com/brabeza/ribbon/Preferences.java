/*
 * Keeps named settings in one Properties store that is read from a file when the class is first
 * used. Each static getter returns a Setting bound to a Key, and a read gives the stored text or,
 * while nothing is stored, the key's fallback. Every write changes the values in memory and then
 * rewrites the whole file, so there is no separate save step. A missing or unreadable file leaves
 * every fallback in force, and a failed write is logged as a warning.
 */
package com.brabeza.ribbon;

import com.brabeza.spv.StoragePath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;

/**
 * The settings kept between runs, in a properties file in the storage folder under the user's home folder.
 */
public class Preferences {

	public static boolean flag;
	public static boolean clearOnEntry;
	public static boolean altMode;

	// each setting is stored under its name, with the value it has until one is written
	enum Key {
		DATE_SEPARATOR(""),
		/**
		 * The fallback is the default locale's short date pattern, taken when the enum is
		 * initialised.
		 */
		DATE_FORMAT(((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern()),
		DATE_ORDER(""),
		REGISTRATION(""),
		DIVIDER_LOCATION("-1"),
		LAYOUT_CHANGED(""),
		COLUMN_ORDER(""),
		COLUMN_WIDTHS(""),
		/**
		 * Nine usage columns by default, in model order, with the widths matching them position
		 * for position.
		 */
		USAGE_COLUMN_ORDER("0,1,2,3,4,5,6,7,8"),
		USAGE_COLUMN_WIDTHS("25,180,60,60,60,60,60,60,60"),
		LAST_PATH(""),
		PANE_WIDTH("0"),
		PAGE_SETUP(""),
		WINDOW_BOUNDS(""),
		RECENT_FILES("");

		final String fallback;

		Key(String fallback) {
			this.fallback = fallback;
		}
	}

	/**
	 * Created during class initialisation, so the file is read before any static getter returns.
	 */
	private static final Preferences store = new Preferences(new File(
			new StoragePath(getStorageBase(), getStorageName()).getDirectory(), "settings.properties"));

	private final File file;
	private final Properties values = new Properties();

	Preferences(File file) {
		this.file = file;
		// A missing file throws here and is caught below, leaving values empty.
		try (FileInputStream in = new FileInputStream(file)) {
			values.load(in);
		} catch (IOException e) {
			// nothing saved yet
		}
	}

	Setting get(Key key) {
		return new Setting(key);
	}

	private void save() {
		// Creates the storage folder on the first write if it is not there yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			values.store(out, null);
		} catch (IOException e) {
			Dialogs.log(e.getMessage(), Level.WARNING);
		}
	}

	public static File getStorageBase() {
		return new File(System.getProperty("user.home"));
	}

	public static String getStorageName() {
		return ".schedule-viewer";
	}

	public static Setting getDateSeparator() {
		return store.get(Key.DATE_SEPARATOR);
	}

	/** the pattern dates are shown in */
	public static Setting getDateFormat() {
		return store.get(Key.DATE_FORMAT);
	}

	public static Setting getDateOrder() {
		return store.get(Key.DATE_ORDER);
	}

	public static Setting getInstance() {
		return store.get(Key.REGISTRATION);
	}

	public static Setting getSplitSettings() {
		return store.get(Key.DIVIDER_LOCATION);
	}

	public static Setting getLayoutState() {
		return store.get(Key.LAYOUT_CHANGED);
	}

	/** the task sheet's columns (model ids) */
	public static Setting getColumnOrder() {
		return store.get(Key.COLUMN_ORDER);
	}

	public static Setting getColumnWidths() {
		return store.get(Key.COLUMN_WIDTHS);
	}

	/** the task usage table's columns */
	public static Setting getUsageColumnOrder() {
		return store.get(Key.USAGE_COLUMN_ORDER);
	}

	public static Setting getUsageColumnWidths() {
		return store.get(Key.USAGE_COLUMN_WIDTHS);
	}

	public static Setting getLastPath() {
		return store.get(Key.LAST_PATH);
	}

	public static Setting getPaneWidth() {
		return store.get(Key.PANE_WIDTH);
	}

	/** the print preview's page setup */
	public static Setting getPageSetup() {
		return store.get(Key.PAGE_SETUP);
	}

	/** the main window's place and size: x, y, width, height */
	public static Setting getWindowBounds() {
		return store.get(Key.WINDOW_BOUNDS);
	}

	/** the recent files, newest first */
	public static Setting getRecentFiles() {
		return store.get(Key.RECENT_FILES);
	}

	public class Setting {
		private final Key key;

		Setting(Key key) {
			this.key = key;
		}

		public String getValue() {
			// The fallback applies only while the key is absent; a stored empty string is returned
			// as it is.
			return values.getProperty(key.name(), key.fallback);
		}

		void setValue(Object value) {
			values.setProperty(key.name(), value.toString());
			save();
		}

		/**
		 * True until the first write, even when the key's fallback has a value.
		 */
		public boolean isMissing() {
			return !values.containsKey(key.name());
		}

		/**
		 * Throws NumberFormatException for text that isn't an integer, for example the empty
		 * fallback that most keys have.
		 */
		public int getDividerLocation() {
			return Integer.parseInt(getValue());
		}

		/**
		 * Only the text "true", in any case, gives true; the empty fallback gives false.
		 */
		public boolean isChanged() {
			return Boolean.parseBoolean(getValue());
		}

		public void setChanged(boolean changed) {
			setValue(changed);
		}

		public ArrayList<Integer> getValues() {
			ArrayList<Integer> list = new ArrayList<Integer>();
			// Empty pieces are skipped, so "" gives an empty list and "3,1,2," gives [3, 1, 2].
			for (String item : getValue().split(",")) {
				if (!item.isEmpty()) {
					list.add(Integer.valueOf(item));
				}
			}
			return list;
		}

		public void setValues(ArrayList<Integer> list) {
			StringBuilder text = new StringBuilder();
			// Each number is followed by a comma, so [3, 1, 2] is stored as "3,1,2,", which
			// getValues reads back.
			for (Integer item : list) {
				text.append(item).append(',');
			}
			setValue(text);
		}

		public String getLastDirectory() {
			// Gives null when the path has no parent folder, as with the empty fallback.
			return new File(getValue()).getParent();
		}

		public void setLastPath(String path) {
			setValue(path);
		}
	}
}
