/*
 * Holds a start date and a finish date, both final and set only here; no check orders them or
 * rejects null.
 */
package com.brabeza.ribbon;

import java.util.Date;

/** A date range. */
public class SelectionState {
	private final Date start;
	private final Date finish;

	public SelectionState(Date start, Date finish) {
		this.start = start;
		this.finish = finish;
	}

	public Date getStart() {
		return start;
	}

	public Date getFinish() {
		return finish;
	}
}
