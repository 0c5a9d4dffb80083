/*
 * Maps a task note to Simple XML: the id and an optional author become attributes, the note an
 * optional Text element. Equality and hash use only the id, so annotations with the same id but
 * different text count as equal in collections.
 */
package com.brabeza.spv.data.shadowData;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

// a note on a task, with the name of its icon; annotations are matched by id
@Root(name = "Annotation")
public class Annotation {
	public static boolean flag;

	@Attribute
	private long id;
	@Attribute(required = false)
	private String author;
	@Element(name = "Text", required = false)
	private String note;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Annotation && ((Annotation) o).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}
}
