package com.brabeza.ribbon;

import java.util.ArrayList;

/** The navigation history: the states of the views in the order they were recorded, for back and forward. */
public class Workspace {
	private static final Workspace instance = new Workspace();
	private final ArrayList<ViewState> states = new ArrayList<ViewState>();
	private final ArrayList<FilterWatcher> watchers = new ArrayList<FilterWatcher>();
	/**
	 * Index of the current state; it always points into states, which is never empty.
	 */
	private int position = 0;
	private boolean restoring;

	private Workspace() {
		// the history starts on the task sheet, the view the window opens on
		states.add(new ViewState(0, "", null, null, null));
	}

	public static Workspace getInstance() {
		return instance;
	}

	public ViewState getCurrent() {
		return states.get(position);
	}

	/** Records a state after the current one, dropping the states that were ahead of it. */
	public void add(ViewState state) {
		// Ignored while restoring, so showing a recorded view neither records it again nor drops
		// the forward states.
		if (restoring)
			return;
		// With states A, B, C at position 0, adding D drops B and C, leaving A, D at position 1.
		states.subList(position + 1, states.size()).clear();
		states.add(state);
		position++;
	}

	public void back() {
		if (position > 0) {
			position--;
			restore();
		}
	}

	public void forward() {
		if (position < states.size() - 1) {
			position++;
			restore();
		}
	}

	void addWatcher(FilterWatcher watcher) {
		watchers.add(watcher);
	}

	private void restore() {
		ViewState state = getCurrent();
		restoring = true;
		// Filters stay locked while the view is shown; the watchers then put back the state's own
		// filter.
		FilterLock.locked = true;
		AppState.showView(state.getViewId(), state.getParam());
		FilterLock.locked = false;
		for (FilterWatcher watcher : watchers)
			watcher.restore(state);
		restoring = false;
	}
}
