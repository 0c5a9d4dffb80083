/*
 * Holds the timeline settings stored as the Timeline element: orientation, start and end dates,
 * visibility, and the ids of the tasks shown. Every element is optional, and strict = false lets
 * Simple XML skip unknown elements when reading.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.TaskItem;
import com.brabeza.ribbon.Orientation;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

@Root(name = "Timeline", strict = false)
public class TimelineData {
	@Element(required = false)
	private Orientation orientation = Orientation.getDefaultOrientation();
	@Element(required = false)
	private Date start;
	@Element(required = false)
	private Date end;
	/**
	 * Written as tasksShown with one id entry per task; null until setTaskIds runs or a file
	 * supplies it.
	 */
	@ElementArray(name = "tasksShown", entry = "id", required = false)
	private Integer[] taskIds;
	@Element(required = false)
	private boolean visible = true;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	public Integer[] getTaskIds() {
		return taskIds;
	}

	/**
	 * Replaces the array with one sized to the list and copies each item's id in list order. When
	 * Annotation.flag is set, only the first slot is filled and the rest stay null. A null list
	 * throws NullPointerException.
	 */
	public void setTaskIds(List<TaskItem> tasks) {
		boolean b = Annotation.flag;
		this.taskIds = new Integer[tasks.size()];
		int i = 0;
		for (TaskItem item : tasks) {
			this.taskIds[i] = item.getId();
			i++;
			if (b)
				break;
		}
	}
}
