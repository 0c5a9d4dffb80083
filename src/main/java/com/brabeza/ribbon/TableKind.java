package com.brabeza.ribbon;

// the tables under the task details
public enum TableKind {
	TABLE_RESOURCES, TABLE_CRITICAL_PREDECESSORS, TABLE_SUCCESSORS, TABLE_PREDECESSORS
}
