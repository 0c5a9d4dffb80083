package com.brabeza.ribbon;

/** The owner of a FilterToolBar, which refilters its table when the filter changes. */
public interface FilterOwner {
	EntryTableModel getModel();

	DataTable getTableView();

	/**
	 * Must return the bar itself, because FilterWatcher compares it by identity.
	 */
	FilterToolBar getFilterState();

	void updateModel(boolean reSort, FilterToolBar filterState);
}
