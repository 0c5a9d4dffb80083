package com.brabeza;

/** The constraint type of a task, in the schedule file's order. */
public enum Category {
	/**
	 * Item2 indexes these by the library's constraint ordinal, so reordering changes the mapping.
	 */
	NONE, WORK, MATERIAL, CT_PROPOSAL, CT_EMPLOYEE, BUDGET, EXPENSE, TASK
}
