package com.brabeza.ribbon;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

import com.brabeza.Duration;
import com.brabeza.Item2;

/**
 * A progress update of a task from one page of the progress form: not started (start, then duration or finish),
 * in progress (actual start, then % complete or remaining duration) or complete (actual start, then actual
 * finish or actual duration). {@link #validate} checks it and applies it to the task.
 */
class PaymentRecord {
	private Item2 source;
	private String note;
	private Date start;
	private Duration duration;
	private Date finish;
	private Date actualStart;
	private Integer percentComplete;
	private Duration remainingDuration;
	private Date actualFinish;
	private Duration actualDuration;

	void setSource(Item2 source) {
		this.source = source;
	}

	void setNote(String note) {
		this.note = note;
	}

	/** the start of a task not started */
	void setStart(Date start) {
		this.start = start;
	}

	void setDuration(Duration duration) {
		this.duration = duration;
	}

	/** the finish of a task not started */
	void setFinish(Date finish) {
		this.finish = finish;
	}

	/** the actual start */
	void setActualStart(Date actualStart) {
		this.actualStart = actualStart;
	}

	/** the % complete */
	void setPercentComplete(int percentComplete) {
		this.percentComplete = percentComplete;
	}

	/** the remaining duration */
	void setRemainingDuration(Duration remainingDuration) {
		this.remainingDuration = remainingDuration;
	}

	/** the actual finish */
	void setActualFinish(Date actualFinish) {
		this.actualFinish = actualFinish;
	}

	/** the actual duration */
	void setActualDuration(Duration actualDuration) {
		this.actualDuration = actualDuration;
	}

	/** The refused values, each as the program shows it; when there is none the update is applied to the task. */
	ArrayList<String> validate(Item2 item) {
		ArrayList<String> errors = new ArrayList<String>();
		// Start must be set whenever finish is set.
		if (finish != null && finish.before(start)) {
			errors.add(DateFormats.formatForDisplay(finish));
		}
		// Actual start must be set whenever actual finish is set.
		if (actualFinish != null && actualFinish.before(actualStart)) {
			errors.add(DateFormats.formatForDisplay(actualFinish));
		}
		// 0 and 100 are both allowed.
		if (percentComplete != null && (percentComplete < 0 || percentComplete > 100)) {
			errors.add(String.valueOf(percentComplete));
		}
		for (Duration d : new Duration[] { duration, remainingDuration, actualDuration }) {
			if (d != null && d.getAmount() < 0) {
				errors.add(d.toString());
			}
		}
		if (errors.isEmpty()) {
			// Applied only with no refused value, so a task is never half updated; the given item,
			// not source, is changed.
			apply(item.getTask());
		}
		return errors;
	}

	private void apply(Task task) {
		ProjectCalendar calendar = task.getEffectiveCalendar();
		// No actual start means not started; % complete or remaining duration means in progress;
		// otherwise complete.
		if (actualStart == null) {
			task.setStart(toTime(start));
			if (duration != null) {
				task.setDuration(toLibrary(duration));
				// The finish follows the task's calendar, so non-working time is skipped.
				task.setFinish(calendar.getDate(task.getStart(), task.getDuration()));
			} else {
				task.setFinish(toTime(finish));
				task.setDuration(calendar.getDuration(task.getStart(), task.getFinish()));
			}
			// Any earlier progress is cleared.
			task.setActualStart(null);
			task.setActualFinish(null);
			task.setPercentageComplete(Integer.valueOf(0));
		} else if (percentComplete != null || remainingDuration != null) {
			task.setStart(toTime(actualStart));
			task.setActualStart(task.getStart());
			task.setActualFinish(null);
			if (percentComplete != null) {
				net.sf.mpxj.Duration length = task.getDuration();
				task.setPercentageComplete(percentComplete);
				// Duration must be set. 10 days at 30% gives 3 days done and 7 days remaining.
				task.setActualDuration(net.sf.mpxj.Duration.getInstance(length.getDuration() * percentComplete / 100, length.getUnits()));
				task.setRemainingDuration(net.sf.mpxj.Duration.getInstance(length.getDuration() * (100 - percentComplete) / 100, length.getUnits()));
			} else {
				// the duration becomes the work done so far and the work still to do
				net.sf.mpxj.Duration remaining = toLibrary(remainingDuration);
				// Earlier work is put in the remaining duration's units; none counts as 0.
				net.sf.mpxj.Duration done = task.getActualDuration() == null ? net.sf.mpxj.Duration.getInstance(0, remaining.getUnits())
						: task.getActualDuration().convertUnits(remaining.getUnits(), task.getParentFile().getProjectProperties());
				double length = done.getDuration() + remaining.getDuration();
				task.setRemainingDuration(remaining);
				task.setDuration(net.sf.mpxj.Duration.getInstance(length, remaining.getUnits()));
				// 4 days done and 6 remaining give 10 days at 40%; a zero length gives 0 rather
				// than dividing by zero.
				task.setPercentageComplete(Double.valueOf(length == 0 ? 0 : 100 * done.getDuration() / length));
			}
			task.setFinish(calendar.getDate(task.getStart(), task.getDuration()));
		} else {
			task.setStart(toTime(actualStart));
			task.setActualStart(task.getStart());
			if (actualFinish != null) {
				task.setFinish(toTime(actualFinish));
				task.setDuration(calendar.getDuration(task.getStart(), task.getFinish()));
			} else {
				task.setDuration(toLibrary(actualDuration));
				task.setFinish(calendar.getDate(task.getStart(), task.getDuration()));
			}
			// A complete task's actuals equal the whole task, with nothing remaining.
			task.setActualFinish(task.getFinish());
			task.setActualDuration(task.getDuration());
			task.setRemainingDuration(net.sf.mpxj.Duration.getInstance(0, task.getDuration().getUnits()));
			task.setPercentageComplete(Integer.valueOf(100));
		}
		if (note != null && note.length() > 0) {
			String notes = task.getNotes();
			// An empty note is ignored; otherwise it is added on a new line below the existing
			// notes.
			task.setNotes(notes == null || notes.isEmpty() ? note : notes + System.lineSeparator() + note);
		}
	}

	/** The name of the updated task. */
	String getTaskName() {
		return source.getTask().getName();
	}

	private static LocalDateTime toTime(Date date) {
		// Read in the system's time zone.
		return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
	}

	private static net.sf.mpxj.Duration toLibrary(Duration duration) {
		// The unit's name must match a TimeUnit constant, or valueOf throws.
		return net.sf.mpxj.Duration.getInstance(duration.getAmount(), TimeUnit.valueOf(duration.getUnit().name()));
	}
}
