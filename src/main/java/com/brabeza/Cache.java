package com.brabeza;

import java.util.LinkedList;

import net.sf.mpxj.Table;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewType;
import net.sf.mpxj.mpp.FontStyle;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.TableFontStyle;

/**
 * A task view of the document: its title, its column set and the text styles of its rows and cells.
 */
public class Cache {

	/**
	 * Fallback styles for views that are not Gantt charts or give no font: size 8, black.
	 */
	public static final CellStyle highlightStyle = new CellStyle(true);
	public static final CellStyle plainStyle = new CellStyle(false);

	// the columns of a file without tables: the entry table (ID, indicators, name, duration, start, finish,
	// predecessors, resource names) with the task sheet's widths
	private static final int[] defaultColumns = { 0, 190, 1, 4, 2, 3, 9, 6 };

	// the file gives column widths in characters
	private static final int characterWidth = 7;

	private final String title;
	private final boolean extended;
	private final ColumnSet columnSet = new ColumnSet();
	private final GanttChartView gantt;

	/**
	 * The view used when a file has no task table: no title and no Gantt styles, so every style
	 * getter returns a fallback.
	 */
	Cache() {
		title = "";
		extended = true;
		gantt = null;
		// Widths: ID 25, name 280, resource names 210, all others 60; only name and resource names
		// are left-aligned.
		for (int id : defaultColumns) {
			boolean text = id == 1 || id == 6;
			int width = id == 0 ? 25 : id == 1 ? 280 : id == 6 ? 210 : 60;
			columnSet.columns.add(new Column(id, text ? Alignment.LEFT : Alignment.RIGHT, width));
		}
	}

	Cache(View view, Table table) {
		title = view.getName();
		// Only Gantt chart views get the timeline beside the table.
		extended = view.getType() == ViewType.GANTT_CHART;
		gantt = view instanceof GanttChartView ? (GanttChartView) view : null;
		for (net.sf.mpxj.Column column : table.getColumns()) {
			// Alignment codes 1 to 3 map to LEFT to RIGHT, and a code outside that throws; a width
			// of 10 characters becomes 70 pixels. A field with no task column gives id -1.
			columnSet.columns.add(new Column(ColumnInfo.indexOf(column.getFieldType()), Alignment.values()[column.getAlignData() - 1],
					column.getWidth() * characterWidth, column.getTitle()));
		}
	}

	public String getTitle() {
		return title;
	}

	/** A chart view: the table is shown beside a timeline. */
	public boolean isExtended() {
		return extended;
	}

	public ColumnSet getColumnSet() {
		return columnSet;
	}

	/** The view's column showing a task column, or null. */
	public Column getColumn(int id) {
		for (Column column : columnSet.columns) {
			if (column.getId() == id) {
				return column;
			}
		}
		return null;
	}

	/** The style the file gives one cell (task key, column), or null. */
	public CellStyle findStyle(int column, Integer key) {
		// Null for a view that is not a Gantt chart or has no per-cell styles.
		if (gantt == null || gantt.getTableFontStyles() == null) {
			return null;
		}
		for (TableFontStyle style : gantt.getTableFontStyles()) {
			// A null key throws NullPointerException; the first matching style wins.
			if (style.getRowUniqueID() == key.intValue() && ColumnInfo.indexOf(style.getFieldType()) == column) {
				return new CellStyle(style);
			}
		}
		return null;
	}

	/** Critical tasks. */
	public CellStyle warningStyle() {
		// Each task style falls back to plainStyle, except summary tasks, which fall back to the
		// bold highlightStyle.
		return gantt == null ? plainStyle : style(gantt.getCriticalTasksFontStyle(), plainStyle);
	}

	/** Summary tasks. */
	public CellStyle selectedStyle() {
		return gantt == null ? highlightStyle : style(gantt.getSummaryTasksFontStyle(), highlightStyle);
	}

	/** Milestones. */
	public CellStyle linkStyle() {
		return gantt == null ? plainStyle : style(gantt.getMilestoneTasksFontStyle(), plainStyle);
	}

	/** External tasks. */
	public CellStyle errorStyle() {
		return gantt == null ? plainStyle : style(gantt.getExternalTasksFontStyle(), plainStyle);
	}

	/** Other tasks. */
	public CellStyle defaultStyle() {
		return gantt == null ? plainStyle : style(gantt.getNonCriticalTasksFontStyle(), plainStyle);
	}

	private static CellStyle style(FontStyle style, CellStyle fallback) {
		return style == null ? fallback : new CellStyle(style);
	}

	/** The columns of a view, in order. */
	public static class ColumnSet {

		private final LinkedList<Column> columns = new LinkedList<Column>();

		public LinkedList<Column> getColumns() {
			return columns;
		}
	}
}
