package com.brabeza.ribbon;

/** Puts the filter of a state the history goes back or forward to into its filter bar, when the view shown is the bar's. */
class FilterWatcher {
	private final FilterToolBar bar;

	FilterWatcher(FilterToolBar bar) {
		this.bar = bar;
		// Registered in the constructor, so every bar that is built hears of each history move.
		Workspace.getInstance().addWatcher(this);
	}

	void restore(ViewState state) {
		ActionItem view = AppState.instance.getSelectedItem();
		// A state shown in another view, or in a view with another bar, leaves this bar alone.
		if (!(view instanceof FilterOwner) || ((FilterOwner) view).getFilterState() != bar)
			return;
		// a state without a filter is the view with none
		if (state.getOptions() instanceof SeriesSpec)
			bar.setFilter((SeriesSpec) state.getOptions());
		else
			bar.resetFilters();
		((FilterOwner) view).updateModel(false, bar);
	}
}
