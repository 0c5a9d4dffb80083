package com.brabeza.ribbon;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import com.brabeza.Column;

/** A task table (EntryTableModel, columns added by the view) or the resource table of SplitTablePanel. */
public class DataTable extends JTable {

	public DataTable() {
		// With a column model given, JTable makes no columns from the model; they appear only
		// through addDataColumn.
		super(new EntryTableModel(), new DefaultTableColumnModel());
		// Only this constructor installs AttributeCellRenderer; the SplitTablePanel one keeps the
		// default renderers.
		setDefaultRenderer(Object.class, new AttributeCellRenderer(getEntryModel()));
	}

	public DataTable(int rowHeight) {
		this();
		setRowHeight(rowHeight);
	}

	public DataTable(SplitTablePanel owner) {
		super(new ItemTableModel2(owner));
		// a click in the first column of a resource opens or closes its assignments; a click on an assignment selects it
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				ItemTableModel2 model = (ItemTableModel2) getModel();
				int row = rowAtPoint(e.getPoint());
				// Only rows with an id toggle; every click then selects the row's item.
				Integer id = model.getRowId(row);
				if (id != null && columnAtPoint(e.getPoint()) == 0) {
					model.toggleGroup(id);
					model.fireTableDataChanged();
				}
				// The toggle click selects too, and the details view follows the new row.
				model.select(model.getRowItem(row));
				AppState.notifyListeners(model);
			}
		});
	}

	public EntryTableModel getEntryModel() {
		return (EntryTableModel) getModel();
	}

	public void removeDataColumns() {
		// Always removes index 0, since indices shift after each removal.
		while (getColumnCount() > 0) {
			removeColumn(getColumnModel().getColumn(0));
		}
	}

	public void addDataColumn(Column column) {
		// The column's id is its model index, so the view column reads that field.
		TableColumn tableColumn = new TableColumn(column.getId(), column.getWidth());
		tableColumn.setHeaderValue(column.getName());
		addColumn(tableColumn);
	}

	/** Shows the tasks that the filter bar's selections select and whose cells hold the texts of the column filters (ColumnMenuRegistry), with their summary tasks. */
	public void applyFilter(boolean reSort, FilterToolBar filterState) {
		EntryTableModel model = getEntryModel();
		for (int row = 0; row < model.recordCount(); row++) {
			boolean shown = true;
			// Every selection must select the entry; with none, every row passes this step.
			for (String selection : filterState.getSelections()) {
				shown &= AppState.getDocument().selects(selection, model.entryAt(row));
			}
			shown ^= filterState.isReversed(); // the filter group's check box turns the bar's filter round
			for (Map.Entry<Integer, String> filter : ColumnMenuRegistry.getModel().entrySet()) {
				// Applied after the reversal, so column filters only narrow; case is ignored, and
				// a null cell compares as the text null.
				shown &= String.valueOf(model.valueOf(row, filter.getKey())).toLowerCase().contains(filter.getValue().toLowerCase());
			}
			model.setState(model.entryAt(row).getId(), shown, true);
		}
	}

	/** Puts the selected cells on the clipboard as tab-separated lines. */
	public void copySelection() {
		StringBuilder text = new StringBuilder();
		for (int row : getSelectedRows()) {
			StringJoiner line = new StringJoiner("\t");
			for (int column : getSelectedColumns()) {
				line.add(Objects.toString(getValueAt(row, column), ""));
			}
			// Every line ends with a newline, the last one too.
			text.append(line).append('\n');
		}
		StringSelection selection = new StringSelection(text.toString());
		// The selection serves as its own clipboard owner.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}
}
