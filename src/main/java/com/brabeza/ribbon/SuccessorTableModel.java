package com.brabeza.ribbon;

import java.util.List;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

/** The successors of the task shown in the task details. */
public class SuccessorTableModel extends LinkTableModel {
	public SuccessorTableModel(TaskDetailPanel owner) {
		super(owner);
	}

	/**
	 * Rows are the task's successor relations; the base model does the rest.
	 */
	@Override
	List<Relation> links(Task task) {
		return task.getSuccessors();
	}
}
