package com.brabeza.ribbon;

/** The successors beside the resources (ViewMode.RESOURCE_CRITICAL). */
public class CriticalTableModel extends SuccessorTableModel {
	public CriticalTableModel(TaskDetailPanel owner) {
		// Adds nothing; all behaviour comes from SuccessorTableModel.
		super(owner);
	}
}
