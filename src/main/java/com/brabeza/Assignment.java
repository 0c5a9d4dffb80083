/*
 * Wraps one library resource assignment together with the task and resource wrappers the document
 * matched it to. Its work, start and finish are converted into the viewer's duration and date
 * types through the document's helpers.
 */
package com.brabeza;

import java.util.Date;

import net.sf.mpxj.ResourceAssignment;

/** A resource assigned to a task. */
public class Assignment {

	private final Document document;
	private final ResourceAssignment assignment;
	private final Item2 task;
	private final Item resource;

	Assignment(Document document, ResourceAssignment assignment, Item2 task, Item resource) {
		this.document = document;
		this.assignment = assignment;
		this.task = task;
		this.resource = resource;
	}

	public Item2 getTask() {
		return task;
	}

	public Item getResource() {
		return resource;
	}

	/** The work of the assignment. */
	public Duration getDetail() {
		// The work goes through the document's settings, so missing work becomes zero in the
		// file's default unit rather than null.
		return document.toDuration(assignment.getWork());
	}

	/** The units of the assignment. */
	public Number getStatus() {
		return assignment.getUnits();
	}

	public Date getStart() {
		return Document.toDate(assignment.getStart());
	}

	public Date getFinish() {
		return Document.toDate(assignment.getFinish());
	}
}
