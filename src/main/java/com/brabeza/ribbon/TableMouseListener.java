package com.brabeza.ribbon;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import com.brabeza.Item2;
import com.brabeza.spv.AnnotationLinker;

/**
 * Forwards a task table's mouse events to its view: the popup trigger, entering and moving; a click on the
 * outline icon of a summary task opens or closes it, another click hands its row on, a double click opens the task's
 * details.
 */
public class TableMouseListener extends MouseAdapter {
	private final MouseHandler handler;

	public TableMouseListener(MouseHandler handler) {
		this.handler = handler;
	}

	public void setSourceName(String sourceName) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// The popup trigger arrives on press on some platforms and on release on others, so both
		// go through mouseReleased.
		mouseReleased(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			handler.showContextMenu(e);
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		handler.onMouseEnter(e);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		handler.onMouseMove(e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Only left clicks on a DataTable count; other buttons and sources are ignored.
		if (!(e.getSource() instanceof DataTable) || !SwingUtilities.isLeftMouseButton(e)) {
			return;
		}
		DataTable table = (DataTable) e.getSource();
		EntryTableModel model = table.getEntryModel();
		int viewRow = table.rowAtPoint(e.getPoint());
		int viewColumn = table.columnAtPoint(e.getPoint());
		// A click below the last row or beside the last column gives -1 and is ignored.
		if (viewRow < 0 || viewColumn < 0) {
			return;
		}
		int row = model.modelRow(viewRow);
		Item2 entry = model.entryAt(row);
		// A double click opens the details, so the handler must be an ActionItem here or the cast
		// fails.
		if (e.getClickCount() == 2) {
			((ActionItem) handler).openDetails(entry);
			return;
		}
		// the icon stands after the indent of 10 pixels a level (AttributeCellRenderer)
		Rectangle cell = table.getCellRect(viewRow, viewColumn, false);
		Object level = model.valueOf(row, 8);
		// The offset from the icon's left edge: at level 2, a click 35 pixels into the cell gives
		// 35 - 20 = 15, inside the 16-pixel icon.
		int x = e.getX() - cell.x - (level instanceof Integer ? (Integer) level * 10 : 0);
		// Only the icon in model column 1 toggles; a task without subtasks makes toggle false, and
		// the click falls through to a plain selection.
		if (table.convertColumnIndexToModel(viewColumn) == 1 && x >= 0 && x < 16
				&& AnnotationLinker.toggle(model, table, viewRow, viewColumn)) {
			((SelectionListener) handler).selectEntry(entry);
		} else if (handler instanceof TableSelectionListener) {
			// a plain click hands its row on, as TableHolder.selectEntry does
			model.select(entry);
			AppState.notifyListeners((TableSelectionListener) handler);
		}
	}
}
