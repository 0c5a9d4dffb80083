package com.brabeza;

import java.time.LocalDateTime;
import java.util.LinkedList;
import java.util.StringJoiner;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskMode;

/**
 * A task of the document; its fields are read by the column numbers of {@link ColumnInfo}.
 */
public class Item2 implements RowData, TaskItem {

	private final Document document;
	private final Task task;
	private final LinkedList<Assignment> assignments = new LinkedList<Assignment>();

	Item2(Document document, Task task) {
		this.document = document;
		this.task = task;
	}

	public Task getTask() {
		return task;
	}

	/** The unique id: the key of the task in tables and links. */
	public Integer getId() {
		return task.getUniqueID();
	}

	/** A blank row of the schedule. */
	public boolean isGroup() {
		return task.getNull();
	}

	/** A summary task shown opened in the file. */
	public boolean isExpanded() {
		// A task with no children never counts as expanded, whatever its flag says.
		return task.getExpanded() && !task.getChildTasks().isEmpty();
	}

	public boolean isActive() {
		return task.getActive();
	}

	/** A task of another project, shown greyed. */
	public boolean isDisabled() {
		return task.getExternalTask();
	}

	/** An inserted project: its row starts closed. */
	public Object getSummaryData() {
		return task.getSubprojectFile();
	}

	// The library keeps no comment on a task.
	public Boolean hasComment() {
		return Boolean.FALSE;
	}

	public String getComment() {
		return null;
	}

	public String getOutlineNumber() {
		return task.getOutlineNumber();
	}

	public String getStartText() {
		return task.getStartText();
	}

	public String getFinishText() {
		return task.getFinishText();
	}

	public String getDurationText() {
		return task.getDurationText();
	}

	/** The parent task; null at the top of the outline. */
	public Item2 getParentTask() {
		Task parent = task.getParentTask();
		// Also null when the parent is missing from the document.
		return parent == null ? null : document.findItem(parent.getUniqueID());
	}

	/** The child tasks; null when there are none. */
	public LinkedList<Item2> getChildren() {
		// Null rather than an empty list for a task with no children, so callers must check for
		// it.
		if (task.getChildTasks().isEmpty()) {
			return null;
		}
		LinkedList<Item2> children = new LinkedList<Item2>();
		for (Task child : task.getChildTasks()) {
			children.add(document.findItem(child.getUniqueID()));
		}
		return children;
	}

	/** The keys of the successors. */
	public LinkedList<Integer> getChildIds() {
		LinkedList<Integer> keys = new LinkedList<Integer>();
		for (Relation relation : task.getSuccessors()) {
			keys.add(relation.getTargetTask().getUniqueID());
		}
		return keys;
	}

	public LinkedList<Assignment> getAssignments() {
		return assignments;
	}

	public ItemSummary getSummary() {
		return new ItemSummary(task.getNotes(), task.getHyperlinkAddress());
	}

	/** The value of a task column (see {@link ColumnInfo}). */
	public Object getValue(int column) {
		switch (column) {
		case 6: // the names of the assigned resources, which a file need not hold
			// Joined by a comma without a space, which CONTAINS_EXACTLY splits on.
			StringJoiner names = new StringJoiner(",");
			for (Assignment assignment : assignments) {
				names.add(assignment.getResource().getName());
			}
			return names.toString();
		case 9:
			// A new list on each call; a node holds null for a predecessor missing from the
			// document.
			return new ChildList(document, task.getPredecessors());
		case 25:
			// the two constraints past the eighth (start on, finish on) are the "must" ones
			return task.getConstraintType() == null ? null : Category.values()[task.getConstraintType().ordinal() < 8 ? task.getConstraintType().ordinal() : task.getConstraintType().ordinal() - 6];
		case 180:
			// Kind must hold every library type name or valueOf throws; a null type throws
			// NullPointerException.
			return Kind.valueOf(task.getType().name());
		case 184:
			return task.getNotes();
		case 226:
			// Every mode but manually scheduled, null included, reads as NORMAL.
			return task.getTaskMode() == TaskMode.MANUALLY_SCHEDULED ? Mode.MANUAL : Mode.NORMAL;
		}
		ColumnInfo info = ColumnInfo.forId(column);
		// Numbers with no field read as null.
		Object value = info.field == null ? null : task.get(info.field);
		switch (info.getType()) {
		case DATE:
			// Date fields must hold LocalDateTime, or this cast throws.
			return Document.toDate((LocalDateTime) value);
		case DURATION:
			Duration duration = document.toDuration((net.sf.mpxj.Duration) value);
			// Only the duration column carries the file's text form.
			if (column == 4) {
				duration.text = task.getDurationText();
			}
			return duration;
		case PERCENT:
			// A missing percent reads as 0; fractions are cut, so 33.7 gives 33.
			return Integer.valueOf(value == null ? 0 : ((Number) value).intValue());
		case FLAG:
			// Null or any non-Boolean value reads as false.
			return Boolean.valueOf(Boolean.TRUE.equals(value));
		default:
			return value;
		}
	}
}
