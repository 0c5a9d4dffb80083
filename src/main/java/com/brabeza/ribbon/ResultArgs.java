/*
 * Carries a result vector together with a view mode, a group column and a page number; all four
 * fields are final and are set once in the constructor.
 */
package com.brabeza.ribbon;

import java.util.Vector;

import com.brabeza.ResultRow;

// what the search results view (view 7) shows: the hits, the category, the column and the page
public class ResultArgs {
	private final Vector<ResultRow> results;
	private final int viewMode;
	private final int groupColumn;
	private final int pageNumber;

	/**
	 * The three-argument form delegates to the full constructor with page number 1.
	 */
	public ResultArgs(Vector<ResultRow> results, int viewMode, int groupColumn) {
		this(results, viewMode, groupColumn, 1);
	}

	public ResultArgs(Vector<ResultRow> results, int viewMode, int groupColumn, int pageNumber) {
		this.results = results;
		this.viewMode = viewMode;
		this.groupColumn = groupColumn;
		this.pageNumber = pageNumber;
	}

	public Vector<ResultRow> getResults() {
		return results;
	}

	public int getViewMode() {
		return viewMode;
	}

	public int getGroupColumn() {
		return groupColumn;
	}

	public int getPageNumber() {
		return pageNumber;
	}
}
