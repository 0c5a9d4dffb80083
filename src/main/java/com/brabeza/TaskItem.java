package com.brabeza;

/** A task, known by its key. */
public interface TaskItem {

	/**
	 * Boxed, so keys are compared with equals, not ==.
	 */
	Integer getId();
}
