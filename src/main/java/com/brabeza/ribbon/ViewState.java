package com.brabeza.ribbon;

/** A state of a view as the navigation history records it: the view's number, a label, the view, the argument it was shown with, and its filter. */
public class ViewState {
	private final int viewId;
	private final String label;
	private final Object owner;
	private final Object param;
	/**
	 * The filter the view had; all fields are final, so a recorded state never changes.
	 */
	private final Object options;

	public ViewState(int viewId, String label, Object owner, Object param, Object options) {
		this.viewId = viewId;
		this.label = label;
		this.owner = owner;
		this.param = param;
		this.options = options;
	}

	public int getViewId() {
		return viewId;
	}

	public String getLabel() {
		return label;
	}

	public Object getOwner() {
		return owner;
	}

	public Object getParam() {
		return param;
	}

	public Object getOptions() {
		return options;
	}
}
