/*
 * A single shared instance reads and writes the timeline settings held in ShadowDataFileManager's
 * project data, creating that data on first use, and saves the side file after every change.
 * Orientation and option changes are passed on to the registered OrientationListeners. The task
 * list is stored as ids and turned back into the document's items each time it is read.
 */
package com.brabeza.ribbon;

import com.brabeza.Item2;
import com.brabeza.TaskItem;
import com.brabeza.spv.data.shadowData.SPVProjectData;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.data.shadowData.TimelineData;

import java.util.List;
import java.util.Vector;

// the timeline view's settings (orientation, option, tasks shown), kept in the document's side file
public class EditSession {
	public static boolean flag;
	private static final EditSession instance = new EditSession();
	private final Vector<OrientationListener> listeners = new Vector<OrientationListener>();

	public static EditSession getInstance() {
		return instance;
	}

	public void addListener(OrientationListener listener) {
		listeners.add(listener);
	}

	/**
	 * The data is saved before listeners are told; with notify false no listener is called.
	 */
	public void setOrientation(Orientation orientation, boolean notify) {
		getTimelineData().setOrientation(orientation);
		save();
		if (notify) {
			for (OrientationListener listener : listeners) {
				listener.setOrientation(orientation);
			}
		}
	}

	public void setOption(boolean option) {
		getTimelineData().setVisible(option);
		save();
		for (OrientationListener listener : listeners) {
			listener.setCheckBoxSelected(option);
		}
	}

	// the tasks chosen to show on the timeline
	public Vector<TaskItem> getTasks() {
		Vector<TaskItem> tasks = new Vector<TaskItem>();
		// Ids whose item is no longer in the document are skipped, so the result can be shorter
		// than the stored list, and it is empty when none is stored.
		Integer[] ids = getTimelineData().getTaskIds();
		if (ids != null) {
			for (Integer id : ids) {
				Item2 task = AppState.getDocument().findItem(id);
				if (task != null) {
					tasks.add(task);
				}
			}
		}
		return tasks;
	}

	public void setTasks(List<TaskItem> tasks) {
		getTimelineData().setTaskIds(tasks);
		save();
	}

	/**
	 * Missing project or timeline data is created and attached, so callers never get null.
	 */
	private static TimelineData getTimelineData() {
		SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
		if (projectData == null) {
			projectData = new SPVProjectData();
			ShadowDataFileManager.getInstance().setProjectData(projectData);
		}
		if (projectData.getTimelineData() == null) {
			projectData.setTimelineData(new TimelineData());
		}
		return projectData.getTimelineData();
	}

	private static void save() {
		try {
			ShadowDataFileManager.getInstance().save();
		} catch (ShadowDataFileException e) {
			Dialogs.error(e.getMessage());
		}
	}
}
