package com.brabeza.ribbon;

import java.awt.Toolkit;

import javax.swing.JTable;
import javax.swing.TransferHandler;

/** The time-phased grid of the resource usage view, beside its resource table. */
public class DataTable2 extends JTable {

	public DataTable2(SplitTablePanel owner) {
		super(new TableModelImpl(owner));
		// the columns keep their width, the one ColumnHeader gives its periods
		setAutoResizeMode(AUTO_RESIZE_OFF);
		// Cells, not only whole rows, can be selected, so a rectangle of periods can be marked and
		// copied.
		setCellSelectionEnabled(true);
	}

	/** One column for each period of the zoom level (0 to 4). */
	public void reloadColumns(int zoomLevel) {
		((TableModelImpl) getModel()).setZoomLevel(zoomLevel);
	}

	/** Puts the selected cells on the clipboard as tab-separated lines. */
	public void copySelectedCells() {
		// The table's own transfer handler writes the selection: rows as lines, cells split by
		// tabs.
		getTransferHandler().exportToClipboard(this, Toolkit.getDefaultToolkit().getSystemClipboard(), TransferHandler.COPY);
	}
}
