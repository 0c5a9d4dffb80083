package com.brabeza.ribbon;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ListDataEvent;

/**
 * A combo box that keeps the place of its selected item. JComboBox finds the selection by equals, so it cannot
 * select among equal items, and labels read from the hidden strings may all be the same blank.
 */
public class IndexedComboBox extends JComboBox {
	/**
	 * -1 means no remembered place, and the superclass lookup by equals answers instead.
	 */
	private int index = -1;

	public IndexedComboBox() {
	}

	public IndexedComboBox(Vector<String> items) {
		super(items);
	}

	public IndexedComboBox(String[] items) {
		super(items);
	}

	@Override
	public void setSelectedIndex(int anIndex) {
		index = anIndex;
		super.setSelectedIndex(anIndex);
	}

	@Override
	public int getSelectedIndex() {
		// The remembered place counts only while it is in range and still holds an item equal to
		// the selection; a selection made some other way falls back to the equals lookup.
		if (index >= 0 && index < getItemCount() && getItemAt(index).equals(getSelectedItem()))
			return index;
		return super.getSelectedIndex();
	}

	@Override
	public void setModel(ComboBoxModel model) {
		index = -1;
		super.setModel(model);
	}

	@Override
	public void intervalRemoved(ListDataEvent e) {
		// Removed items shift the places of those after them, so the remembered one is dropped.
		index = -1;
		super.intervalRemoved(e);
	}
}
