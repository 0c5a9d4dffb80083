/*
 * Maps one task's annotations to Simple XML: the int id as an attribute and each annotation as an
 * inline element with no wrapping list. getAnnotations hands out the field itself.
 */
package com.brabeza.spv.data.shadowData;

import java.util.Vector;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

// the annotations of one task, by the task's unique id
@Root(name = "Task")
public class TaskData {
	@Attribute
	private int id;
	@ElementList(inline = true, required = false)
	private Vector<Annotation> annotations = new Vector<Annotation>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Vector<Annotation> getAnnotations() {
		return annotations;
	}

	public void addAnnotation(Annotation annotation) {
		annotations.add(annotation);
	}
}
