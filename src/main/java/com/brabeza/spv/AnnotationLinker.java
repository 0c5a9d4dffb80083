package com.brabeza.spv;

import com.brabeza.Item2;
import com.brabeza.ribbon.DataTable;
import com.brabeza.ribbon.EntryTableModel;
import com.brabeza.ribbon.ShadowDataAction;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

/** The task table's keys and clicks on a row: its annotation, and the outline. */
public class AnnotationLinker {
	/** Opens the annotation of the task in the row for editing. */
	public static void edit(EntryTableModel model, int row, int column, TableHolder owner, String name) {
		Item2 entry = model.entryAt(row);
		// Edits the task's first annotation, found by its unique ID; the action runs at once with
		// no event.
		new ShadowDataAction(owner, name, entry, AnnotationsUtils.getFirstAnnotation(entry.getTask().getUniqueID())).actionPerformed(null);
	}

	/** Opens or closes the summary task in the row; false when it has no subtasks. */
	public static boolean toggle(EntryTableModel model, DataTable table, int viewRow, int viewColumn) {
		int row = model.modelRow(viewRow);
		// A task without subtasks gives false, and the caller treats the click as a plain one.
		if (viewRow < 0 || !model.hasSubtasks(row)) {
			return false;
		}
		// The toggle goes by the entry's id, not by the row.
		model.toggleRow(model.entryAt(row).getId());
		return true;
	}
}
