/*
 * Resolves each relation's target task to the document's task wrapper by unique id, in relation
 * order; an unknown id gives a node holding null.
 */
package com.brabeza;

import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Relation;

/** The predecessors of a task. */
public class ChildList {

	private final LinkedList<ChildNode> nodes = new LinkedList<ChildNode>();

	ChildList(Document document, List<Relation> relations) {
		for (Relation relation : relations) {
			nodes.add(new ChildNode(document.findItem(relation.getTargetTask().getUniqueID())));
		}
	}

	public LinkedList<ChildNode> getNodes() {
		return nodes;
	}
}
