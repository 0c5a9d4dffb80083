package com.brabeza.ribbon;

import java.util.LinkedList;

import com.brabeza.Assignment;
import com.brabeza.Item;

/** A row of ItemTableModel2: a resource followed by its assignments. */
public class TableRow {
	private final Item item;
	/**
	 * Assignments stay in the order they were added.
	 */
	private final LinkedList<Assignment> assignments = new LinkedList<Assignment>();
	// true when the assignments are hidden
	private boolean collapsed = false;

	public TableRow(ItemTableModel2 model, Item item) {
		this.item = item;
	}

	public void addAssignment(Assignment assignment) {
		assignments.add(assignment);
	}

	public Item getItem() {
		return item;
	}

	/**
	 * The row's own list is returned, so a caller's changes change the row.
	 */
	public LinkedList<Assignment> getAssignments() {
		return assignments;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}
}
