package com.brabeza.ribbon;

/** Opens the task details view on the current row of a table. */
public class UpdateEvent {
	public final TableSelectionListener session;
	/**
	 * The row index this event carries for the session.
	 */
	public final int selection;

	public UpdateEvent(TableSelectionListener session, int selection) {
		this.session = session;
		this.selection = selection;
	}
}
