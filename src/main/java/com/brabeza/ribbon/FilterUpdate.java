package com.brabeza.ribbon;

/** A state of the history made by a change in a filter bar: the view it was made in and the bar's new filter. */
public class FilterUpdate extends ViewState {
	public FilterUpdate(int viewId, SeriesSpec filter, String label) {
		// Only the view, the label and the filter are kept; the other two values are null.
		super(viewId, label, null, null, filter);
	}
}
