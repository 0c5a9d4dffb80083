package com.brabeza.ribbon;

import java.util.Date;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import com.brabeza.DateOrder;

/**
 * The tabs of the options, one for each setting the program reads, in the order of the settings store:
 * the date separator, the date format, the date order and the registration.
 */
class MyOptionPane extends JTabbedPane {
	private final JList separators = new JList(new OptionListModel(this));
	private final JList formats;
	private final JList orders = new JList(DateOrder.values());
	/**
	 * Starts with the stored registration, 20 columns wide.
	 */
	private final JTextField registration = new JTextField(Preferences.getInstance().getValue(), 20);

	MyOptionPane() {
		String order = Preferences.getDateOrder().getValue();
		// true scrolls the list to the item; a stored value not in the list leaves nothing
		// selected.
		separators.setSelectedValue(Preferences.getDateSeparator().getValue(), true);
		// the formats are shown by today's date in each of them
		formats = new JList(DateFormats.formatAll(new Date(), order));
		// formats is built here because it needs the stored date order read just above.
		formats.setSelectedIndex(DateFormats.detectFormatKey());
		orders.setSelectedValue(DateFormats.dateOrderOf(order), true);
		addTab("", new JScrollPane(separators));
		addTab("", new JScrollPane(formats));
		addTab("", new JScrollPane(orders));
		JPanel panel = new JPanel();
		panel.add(registration);
		addTab("", panel);
	}

	/** Keeps the chosen values; the formats are built again with the new separator. */
	void save() {
		if (separators.getSelectedValue() != null) {
			Preferences.getDateSeparator().setValue(separators.getSelectedValue());
		}
		if (orders.getSelectedValue() != null) {
			Preferences.getDateOrder().setValue(((DateOrder) orders.getSelectedValue()).name());
		}
		// Runs after the separator and order are stored, so the pattern below is built from the
		// new values.
		DateFormats.initFormats();
		// a format whose parts are hidden strings is blank, and would blank every date: the short format stays
		String pattern = formats.getSelectedIndex() < 0 ? "" : DateFormats.formatPattern(formats.getSelectedIndex(), Preferences.getDateOrder().getValue());
		if (!pattern.isEmpty()) {
			Preferences.getDateFormat().setValue(pattern);
		}
		// The registration is stored as typed, even when empty.
		Preferences.getInstance().setValue(registration.getText());
	}
}
