/*
 * Holds one row of a task outline tree: a task row labelled by its outline number, or an
 * assignment row labelled by its task's number plus an assignment index. Each row keeps its
 * parent, an optional child list, expand and show flags, a color, and a descendant count that
 * TaskTreeModel raises on every ancestor as rows are added.
 */
package com.brabeza.ribbon;

import java.awt.Color;
import java.util.LinkedList;

import com.brabeza.Assignment;
import com.brabeza.Item2;

public class TaskRow {
	
	private String label = null;
	/**
	 * hasChildren tests only for null, so an empty list set through setChildren still counts as
	 * having children.
	 */
	private LinkedList<TaskRow> children = null; // Null means leaf
	private boolean expanded = true;
	private Item2 task = null;
	private boolean shown = true; // rows are shown by default
	private Color color = null;
	private TaskRow parent = null;
	/**
	 * TaskTreeModel adds this count to its output index to skip a collapsed row's whole subtree
	 * when filling the flag and color arrays.
	 */
	private int rowSpan = 0;


    /* Return the number of rows under this subtree (excluding this row) */
    public int getRowSpan() {
        return rowSpan;
    }


    /*To be called when a child is added to the subtree */
    public void incrementRowSpan () {
        rowSpan++;
    }

    public void addRowSpan (int newSpan) {
        rowSpan += newSpan;
    }

    public TaskRow getParent() {
        return parent;
    }


    public void setParent(TaskRow parent) {
        this.parent = parent;
    }

    public boolean isShown() {
        return shown;
    }

    public Color getColor() {
        return color;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public TaskRow(Item2 task) {
		this.task = task;
		// The label is the outline number, with its last two characters removed when it ends with
		// the first decoded string.
		String outlineNumber = task.getOutlineNumber();	
		// Strip the trailing suffix from the outline number.
		if (!strings[0].isEmpty() && outlineNumber.endsWith(strings[0])) 
			outlineNumber = outlineNumber.substring (0, outlineNumber.length() - 2);
		label = outlineNumber;
	}


	public TaskRow(Assignment assignment, TaskRow parentRow, int assignmentNumber) {
		this.task = assignment.getTask();

		String outlineNumber = task.getOutlineNumber();
		// Strip the trailing suffix from the outline number.
		if (!strings[0].isEmpty() && outlineNumber.endsWith(strings[0]))
			outlineNumber = outlineNumber.substring (0, outlineNumber.length() - 2);
		// The caller passes the assignment index, counting from 1, and it is appended to the
		// task's label.
		label = outlineNumber + "" + assignmentNumber;
		this.parent = parentRow;
		expanded = true;
	}
	
	public LinkedList<TaskRow> getChildren() {
		return children;
	}


	public boolean hasChildren() {
		return children != null;
	} // hasChildren ()


	public void setChildren(LinkedList<TaskRow> rows) {
		children = rows;
	}


	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public Item2 getTask() {
		return task;
	}

	@Override
	public String toString() {
		// Column 1 is read as the name and cut to at most 10 characters, so "Foundation work"
		// becomes "Foundation"; a null name is replaced by a decoded string.
		String name = (String)task.getValue (1);
		if (name != null)
			name = name.substring (0, Math.min (10, name.length()));
		else
			name = strings[2];
		StringBuffer sb =new StringBuffer ();
		sb.append(strings[7]).append(task.getOutlineNumber ());
		sb.append(strings[6]).append(name);
		sb.append(strings[4]).append(task.getId());
		sb.append(strings[3]).append(expanded);
		sb.append(strings[8]).append(shown);
		sb.append(strings[1]).append(color);

		if (this.hasChildren())
			sb.append(strings[5]).append(children.size());
		return sb.toString();
	} // toString()


    // Encoded strings, decoded once when the class is loaded.
    private static final String strings[] = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
    };

    /**
     * XORs each character with one of five keys picked by position modulo 5 and interns the
     * result.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 51; break;
                case 1: key = 72; break;
                case 2: key = 53; break;
                case 3: key = 71; break;
                default: key = 71; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
