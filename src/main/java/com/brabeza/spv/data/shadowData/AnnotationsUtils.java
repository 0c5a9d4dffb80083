/*
 * Static helpers that read and change annotations in the ShadowDataFileManager singleton's project
 * data, keyed by integer task id and long annotation id. The read methods return null or an empty
 * Vector when there is no project data or no matching task. addAnnotation instead creates the
 * project data and the task on demand, then updates a matching annotation or appends a new one.
 * Nothing here writes to disk.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.ribbon.AppState;

import java.util.Vector;

// helper for working with annotations
public class AnnotationsUtils {

	public static void addAnnotation(String author, String note, int taskId, long id) {
		SPVProjectData spvData = ShadowDataFileManager.getInstance().getProjectData();
		if (spvData == null) {
			spvData = new SPVProjectData();
			ShadowDataFileManager.getInstance().setProjectData(spvData);
		}

		TaskData task = null;
		final boolean b = Annotation.flag;
		int j = 0;
		int lookupId;
		// With Annotation.flag clear, this scans for the first task whose id matches. For task ids
		// [5, 7] and taskId 7, j goes 0 to 1, index 1 matches, and the next pass breaks with
		// lookupId 7. If nothing matches, j reaches the size and a new task is added.
		while (true) {
			if (task == null) {
				lookupId = j;
				if (b)
					break;

				if (j < spvData.getTasks().size()) {
					if (spvData.getTasks().get(j).getId() == taskId)
						task = spvData.getTasks().get(j);
					j++;
					if (!b)
						continue;
					AppState.messageShown = !AppState.messageShown;
				}
			}
			if (task == null) {
				task = new TaskData();
				task.setId(taskId);
				spvData.addTask(task);
			}
			lookupId = taskId;
			break;
		}

		// see if we're updating an existing annotation or creating a new one
		Annotation annotation = findAnnotation(lookupId, id);
		if (annotation == null) {
			// a new annotation takes the next id of its task
			annotation = new Annotation();
			// The new id is one more than the largest id among the new object's starting id and
			// the existing ids; with ids 2 and 5 and a lower starting id, it becomes 6.
			for (Annotation other : task.getAnnotations())
				annotation.setId(Math.max(annotation.getId(), other.getId()));
			annotation.setId(annotation.getId() + 1);
			task.addAnnotation(annotation);
		}

		annotation.setAuthor(author);
		annotation.setNote(note);
	}

	public static Annotation findAnnotation(int taskId, long id) {
		boolean b = Annotation.flag;
		// A zero or negative id never matches, so addAnnotation with such an id always creates a
		// new annotation.
		if (id <= 0)
			return null;

		SPVProjectData spvData = ShadowDataFileManager.getInstance().getProjectData();
		if (spvData == null)
			return null;

		TaskData task = spvData.findTask(taskId);
		// see if there are any annotations that match
		if (task == null || task.getAnnotations() == null) {
			return null;
		}

		for (Annotation annotation : task.getAnnotations()) {
			if (annotation.getId() == id) {
				return annotation;
			}

			if (b)
				break;
		}
		return null;
	}

	public static Vector<Annotation> getAnnotations(int taskId) {
		SPVProjectData spvData = ShadowDataFileManager.getInstance().getProjectData();
		if (spvData == null)
			return new Vector<>();

		final TaskData task = spvData.findTask(taskId);
		// The empty Vector returned for a missing project or task is newly created, so adding to
		// it stores nothing in the project.
		return task != null ? task.getAnnotations() : new Vector<>();
	}

	public static Annotation getFirstAnnotation(int taskId) {
		SPVProjectData spvData = ShadowDataFileManager.getInstance().getProjectData();
		if (spvData == null)
			return null;

		final TaskData task = spvData.findTask(taskId);
		// Returns null when there is no project data, no matching task, or an empty annotation
		// list.
		return task != null ? task.getAnnotations().size() > 0 ?
				task.getAnnotations().get(0) : null : null;
	}

	/**
	 * The Integer task id is unboxed for findTask, so passing null throws NullPointerException.
	 */
	public static void removeAnnotation(Integer taskId, long id) {
		SPVProjectData spvData = ShadowDataFileManager.getInstance().getProjectData();
		if (spvData == null)
			return;

		TaskData task = spvData.findTask(taskId);
		if (task != null) {
			// annotations are matched by id
			Annotation dummyAnnotation = new Annotation();
			dummyAnnotation.setId(id);
			// Vector.remove(Object) drops only the first equal element, so a later annotation with
			// the same id stays.
			task.getAnnotations().remove(dummyAnnotation);
		}
	}
}
