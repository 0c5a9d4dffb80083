package com.brabeza;

import java.util.Vector;

/** A search hit: the task or resource found, the columns it was found in and the terms that matched. */
public class ResultRow {

	private final RowData data;
	private final int[] columns;
	private final Vector matches;

	/**
	 * The array and vector are kept as passed, so the caller's later changes show through.
	 */
	public ResultRow(RowData data, int[] columns, Vector matches) {
		this.data = data;
		this.columns = columns;
		this.matches = matches;
	}

	public RowData getData() {
		return data;
	}

	public int[] getColumns() {
		return columns;
	}

	public Vector getMatches() {
		return matches;
	}
}
