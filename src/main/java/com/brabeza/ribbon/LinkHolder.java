package com.brabeza.ribbon;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * The View menu: an item for each view, whose RibbonMenuAction opens it, and the mark on the view open. A switch
 * announced by beforeViewChange is recorded for back and forward.
 */
public class LinkHolder extends JMenu {
	// the views by the numbers RibbonMenuAction knows them by; 12 and 13 are the task sheet with other filters
	private static final int[] views = { 0, 1, 2, 3, 4, 9, 10, 11, 12, 13 };
	/**
	 * One group, so only one view is marked at a time.
	 */
	private final ButtonGroup group = new ButtonGroup();
	private boolean record;

	public LinkHolder() {
		for (int view : views) {
			RibbonMenuAction action = new RibbonMenuAction(this);
			action.putValue(Action.ACTION_COMMAND_KEY, Integer.toString(view));
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(action);
			group.add(item);
			add(item);
		}
	}

	/** The switch that follows is recorded for back and forward. */
	public void beforeViewChange() {
		record = true;
	}

	/** Marks the view's item; records the switch to it when one was announced. */
	public void setSelectedView(int id) {
		for (int i = 0; i < views.length; i++) {
			// Item i stands for views[i], so the items must stay in the array's order with nothing
			// added before them.
			if (views[i] == id) {
				getItem(i).setSelected(true);
			}
		}
		if (record) {
			// Views above 11 (12 and 13, the task sheet with other filters) are recorded as view
			// 0.
			AppState.recordViewState(new ViewState(id > 11 ? 0 : id, "", this, null, null));
		}
		// The flag is cleared even when nothing was recorded, so an announcement covers only the
		// next switch.
		record = false;
	}
}
