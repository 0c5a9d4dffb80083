package com.brabeza.ribbon;

// the pair of tables under the task details: resources and predecessors, resources and critical, predecessors and successors
public enum ViewMode {
	RESOURCE_PREDECESSOR, RESOURCE_CRITICAL, PREDECESSOR_SUCCESSOR
}
