package com.brabeza.ribbon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.CellRendererPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/** The header of the resource usage view's grid: the start date of each period, in the look of a table header. */
public class ColumnHeader extends JPanel {
	// the width of a grid column: a new column's width, which DataTable2 keeps
	static final int COLUMN_WIDTH = new TableColumn().getWidth();
	/**
	 * The header of a table never shown lends cells the look of a table header.
	 */
	private final JTableHeader header = new JTable().getTableHeader();
	private final CellRendererPane rendererPane = new CellRendererPane();
	private int zoomLevel = 0;

	public ColumnHeader() {
		add(rendererPane);
	}

	public void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
		revalidate();
		repaint();
	}

	@Override
	public Dimension getPreferredSize() {
		// One column fewer than periods, since each column spans from one start to the next; for
		// example, 13 periods give 12 columns, and none give 0. The height comes from a cell for
		// today.
		return new Dimension(Math.max(DocumentSupport.getPeriods(zoomLevel).length - 1, 0) * COLUMN_WIDTH, cell(new Date()).getPreferredSize().height);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Date[] periods = DocumentSupport.getPeriods(zoomLevel);
		Rectangle clip = g.getClipBounds(new Rectangle(getSize()));
		// Starts at the first column the clip reaches and stops past its right edge, so only
		// visible cells paint.
		for (int i = Math.max(clip.x / COLUMN_WIDTH, 0); i < periods.length - 1 && i * COLUMN_WIDTH < clip.x + clip.width; i++) {
			rendererPane.paintComponent(g, cell(periods[i]), this, i * COLUMN_WIDTH, 0, COLUMN_WIDTH, getHeight(), true);
		}
	}

	private Component cell(Date start) {
		String text = DateFormats.formatForDisplay(start);
		// Row -1 and column 0 ask the renderer for a header cell.
		return header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(), text, false, false, -1, 0);
	}
}
