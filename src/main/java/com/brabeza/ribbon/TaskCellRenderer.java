package com.brabeza.ribbon;

import javax.swing.table.DefaultTableCellRenderer;

/** The narrow columns of the task details tables, centred. */
class TaskCellRenderer extends DefaultTableCellRenderer {
	TaskCellRenderer() {
		// CENTER comes from SwingConstants, which the label renderer implements.
		setHorizontalAlignment(CENTER);
	}
}
