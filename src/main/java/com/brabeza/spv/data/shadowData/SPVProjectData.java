/*
 * Root object that Simple XML reads and writes: a Tasks list and an optional TimelineData element,
 * both optional in the file. findTask does a linear scan by id. toString builds a text dump of
 * every task id and each annotation's author and note, using separators taken from the strings
 * array filled by the static initializer.
 */
package com.brabeza.spv.data.shadowData;

import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

// project data with its tasks, their annotations and the timeline settings
@Root(name = "SPVProjectInfo")
public class SPVProjectData {
	/**
	 * Starts as an empty Vector so that addTask works on a newly constructed project; getTasks
	 * returns this field itself, so callers that add to or remove from it change this project.
	 */
	@ElementList(name = "Tasks", required = false)
	private Vector<TaskData> tasks = new Vector<TaskData>();

	/**
	 * Stays null until setTimelineData is called or a file supplies the element.
	 */
	@Element(name = "TimelineData", required = false)
	private TimelineData timelineData;

	public SPVProjectData() {
	}

	public TimelineData getTimelineData() {
		return timelineData;
	}

	public void setTimelineData(TimelineData timelineData) {
		this.timelineData = timelineData;
	}

	public Vector<TaskData> getTasks() {
		return tasks;
	}

	public void addTask(TaskData task) {
		tasks.add(task);
	}

	/**
	 * Returns the first task with a matching id, so later duplicates are never found; when
	 * Annotation.flag is set, only the first task is checked.
	 */
	public TaskData findTask(int taskId) {
		boolean b = Annotation.flag;
		for (TaskData task : tasks) {
			if (task.getId() == taskId) {
				return task;
			}

			if (b)
				break;
		}
		return null;
	}

    private static final String[] strings;

    static {
        // Four passes fill decoded[0] to decoded[3] in order: the default case moves from -1 to
        // slot 1, cases 0 and 1 advance, and case 2 stores the last slot and exits.
        int next = -1;
        String[] decoded = new String[4];
        String s = "";
        int i = 0;

        decode:
        while (true) {
            final int current = next;
            final char[] chars = s.toCharArray();
            final int length = chars.length;
            int pos = 0;
            boolean decodeNow = length > 0 && length <= 1;

            while (true) {
                if (decodeNow) {
                    do {
                        char c1;

                        switch (pos % 5) {
                            default:
                                c1 = 'j';

                                break;

                            case 3:
                                c1 = 'W';
                                break;

                            case 2:
                                c1 = '_';
                                break;

                            case 1:
                                c1 = 'r';
                                break;

                            case 0:
                                c1 = '/';
                                break;
                        }

                        chars[pos] = (char) (chars[pos] ^ c1);
                        pos++;
                    } while (length == 0);

                    decodeNow = false;

                    continue;
                }

                if (length <= pos) {
                    String s2 = new String(chars).intern();
                    switch (current) {
                        case 0:
                            decoded[i] = s2;
                            i = 2;
                            next = 1;
                            s = "";
                            continue decode;

                        case 1:
                            decoded[i] = s2;
                            i = 3;
                            next = 2;
                            s = "";
                            continue decode;

                        case 2:
                            decoded[i] = s2;
                            break decode;

                        default:
                            decoded[i] = s2;
                            i = 1;
                            next = 0;
                            s = "";
                            continue decode;
                    }
                }

                decodeNow = true;
            }
        }

        strings = decoded;
    }

    /**
     * For one task with id 4 holding one annotation, the result is strings[3], strings[1], "4",
     * strings[0], the author, strings[2] and the note, in that order. When Annotation.flag is set,
     * it returns right after the first task's id.
     */
    @Override
    public String toString() {
		final boolean b = Annotation.flag;

		String message = strings[3];
		for (TaskData task : tasks) {
			String taskLine = message + strings[1] + task.getId();
			if (b)
				return taskLine;

			message = taskLine;
			for (Annotation annotation : task.getAnnotations()) {
				message += strings[0] + annotation.getAuthor() +
						strings[2] + annotation.getNote();
				if (b)
					break;
			}

			if (b)
				break;
		}

		return message;
	}
}
