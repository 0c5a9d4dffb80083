package com.brabeza.ribbon;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Assignment;
import com.brabeza.Currency;
import com.brabeza.Document;
import com.brabeza.Item;

/**
 * The time-phased grid of the resource usage view: a row for each row of its resource table (ItemTableModel2),
 * a column for each period, the work done in the period.
 */
public class TableModelImpl extends AbstractTableModel {
	private final SplitTablePanel owner;
	private int zoomLevel = 0;
	private Date[] periods = new Date[0];

	public TableModelImpl(SplitTablePanel owner) {
		this.owner = owner;
	}

	public void load(Document document) {
		// The document is not read here; reloading means re-taking the periods at the current
		// zoom, then refreshing.
		setZoomLevel(zoomLevel);
		refresh();
	}

	void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
		periods = DocumentSupport.getPeriods(zoomLevel);
		// The column count follows the periods, so the structure changes, not just the data.
		fireTableStructureChanged();
	}

	/** Both sides show the rows of the resource table as they are now (a group opened or closed, a document loaded). */
	public void refresh() {
		owner.getModel().fireTableDataChanged();
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return owner.getModel().getRowCount();
	}

	@Override
	public int getColumnCount() {
		// The periods are boundaries: n dates make n-1 columns; fewer than two give 0, not -1.
		return Math.max(periods.length - 1, 0);
	}

	@Override
	public Object getValueAt(int row, int column) {
		Object rowItem = ((ItemTableModel2) owner.getModel()).getRowItem(row);
		List<Assignment> assignments = rowItem instanceof Item ? DocumentSupport.getAssignments(((Item) rowItem).getId())
				: Collections.singletonList((Assignment) rowItem);
		double work = 0;
		Currency unit = null;
		for (Assignment assignment : assignments) {
			work += workIn(assignment, periods[column], periods[column + 1]);
			// The unit is the last assignment's; with no assignments the cell is null.
			unit = assignment.getDetail().getUnit();
		}
		return unit == null ? null : new TimeSpan(work, unit);
	}

	// the share of the assignment's work that falls between from and to, the work spread evenly from start to finish
	private static double workIn(Assignment assignment, Date from, Date to) {
		if (assignment.getStart() == null || assignment.getFinish() == null)
			return 0;
		long start = assignment.getStart().getTime();
		long finish = assignment.getFinish().getTime();
		long overlap = Math.min(finish, to.getTime()) - Math.max(start, from.getTime());
		// E.g. 8 work over 4 days with 1 day inside the period: 8*1/4 = 2. When finish equals
		// start the overlap is never positive, so there is no division by zero.
		return overlap <= 0 ? 0 : assignment.getDetail().getAmount() * overlap / (finish - start);
	}
}
