package com.brabeza;

/**
 * A column of a task table: the task column number it shows, its alignment, width and title.
 */
public class Column {

	private final int id;
	private final Alignment alignment;
	private int width;
	private String title;

	public Column(int id, Alignment alignment, int width) {
		this.id = id;
		this.alignment = alignment;
		this.width = width;
	}

	Column(int id, Alignment alignment, int width, String title) {
		this(id, alignment, width);
		this.title = title;
	}

	/** The task column number, -1 when the file's column shows a field the viewer has no column for. */
	public int getId() {
		return id;
	}

	public String getName() {
		// A title from the file wins; an empty title falls back to the field's name.
		if (title != null && title.length() > 0) {
			return title;
		}
		// Id -1 or a number mapped to no field gives an empty name; a number of 230 or more
		// throws.
		String name = id < 0 ? null : ColumnInfo.forId(id).getFieldName();
		return name == null ? "" : name;
	}

	public Alignment getAlignment() {
		return alignment;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/** The name, start and finish columns open what they show when clicked. */
	public static boolean isClickable(String fieldName) {
		// Numbers 1 to 3 are name, start and finish in ColumnInfo.
		for (int id = 1; id <= 3; id++) {
			if (ColumnInfo.forId(id).getFieldName().equals(fieldName)) {
				return true;
			}
		}
		return false;
	}
}
