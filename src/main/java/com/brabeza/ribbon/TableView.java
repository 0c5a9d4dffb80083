package com.brabeza.ribbon;

import com.brabeza.Cache;
import com.brabeza.spv.TableHolder;

/** View 1: the task table of a view of the document, without the timeline. */
public class TableView extends TableHolder {

	public TableView(Cache parent) {
		super(parent);
	}

	@Override
	public int getViewType() {
		// View type 1; the other views return their own numbers, such as 2 and 9.
		return 1;
	}
}
