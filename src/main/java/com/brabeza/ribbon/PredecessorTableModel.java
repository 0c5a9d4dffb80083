package com.brabeza.ribbon;

import java.util.List;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

/** The predecessors of the task shown in the task details. */
public class PredecessorTableModel extends LinkTableModel {
	public PredecessorTableModel(TaskDetailPanel owner) {
		super(owner);
	}

	@Override
	List<Relation> links(Task task) {
		return task.getPredecessors();
	}
}
