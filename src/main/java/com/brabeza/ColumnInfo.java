/*
 * Maps column numbers 0 to 229 to a library task field and a column kind, filled once in a static
 * block. Every slot starts as a text entry with no field, and add writes consecutive fields into
 * consecutive slots from a start number. forId looks a number up directly, and indexOf scans back
 * from a field to its number.
 */
package com.brabeza;

import java.util.Arrays;

import net.sf.mpxj.FieldType;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.common.TaskFieldLists;

/**
 * The task columns by number: the library field each one shows and its kind of data.
 */
public class ColumnInfo {

	private static final ColumnInfo[] infos = new ColumnInfo[230];

	final TaskField field;
	private final ColumnType type;

	static {
		// One shared instance fills every slot, so a number never set, such as 12, reads as text
		// with a null field name.
		Arrays.fill(infos, new ColumnInfo(null, ColumnType.TEXT));
		add(0, ColumnType.TEXT, TaskField.ID);
		add(1, ColumnType.NAME, TaskField.NAME);
		add(2, ColumnType.DATE, TaskField.START, TaskField.FINISH);
		add(4, ColumnType.DURATION, TaskField.DURATION);
		add(5, ColumnType.PERCENT, TaskField.PERCENT_COMPLETE);
		add(6, ColumnType.TEXT, TaskField.RESOURCE_NAMES);
		add(7, ColumnType.FLAG, TaskField.SUMMARY);
		add(8, ColumnType.TEXT, TaskField.OUTLINE_LEVEL, TaskField.PREDECESSORS, TaskField.OUTLINE_NUMBER);
		add(11, ColumnType.FLAG, TaskField.MILESTONE);
		add(13, ColumnType.DURATION, TaskField.ACTUAL_DURATION);
		add(14, ColumnType.DATE, TaskField.ACTUAL_FINISH);
		add(17, ColumnType.DATE, TaskField.ACTUAL_START);
		add(20, ColumnType.DURATION, TaskField.BASELINE_DURATION);
		add(21, ColumnType.DATE, TaskField.BASELINE_FINISH, TaskField.BASELINE_START);
		add(24, ColumnType.DATE, TaskField.CONSTRAINT_DATE);
		add(25, ColumnType.TEXT, TaskField.CONSTRAINT_TYPE);
		// A custom field list fills as many consecutive numbers as it holds from the start number,
		// so the next start number must leave room or its add overwrites the tail.
		add(39, ColumnType.DATE, TaskFieldLists.CUSTOM_DATE);
		add(60, ColumnType.FLAG, TaskField.EFFORT_DRIVEN, TaskField.ESTIMATED);
		add(62, ColumnType.DATE, TaskFieldLists.CUSTOM_FINISH);
		add(74, ColumnType.FLAG, TaskFieldLists.CUSTOM_FLAG);
		// Three nulls make 94 to 96 flag columns with no library field; Item2.getValue returns
		// false for them.
		add(94, ColumnType.FLAG, null, null, null);
		add(98, ColumnType.TEXT, TaskFieldLists.CUSTOM_NUMBER);
		add(130, ColumnType.DATE, TaskField.PRELEVELED_FINISH, TaskField.PRELEVELED_START);
		// The cast passes null as one element of the varargs array instead of as the array itself,
		// which the loop in add could not iterate.
		add(139, ColumnType.FLAG, (TaskField) null);
		add(140, ColumnType.DATE, TaskFieldLists.CUSTOM_START);
		add(150, ColumnType.TEXT, TaskFieldLists.CUSTOM_TEXT);
		add(180, ColumnType.TEXT, TaskField.TYPE, TaskField.UNIQUE_ID, TaskField.WBS);
		add(183, ColumnType.DURATION, TaskField.WORK);
		add(184, ColumnType.TEXT, TaskField.NOTES, TaskField.HYPERLINK, TaskField.HYPERLINK_ADDRESS, TaskField.HYPERLINK_SUBADDRESS, TaskField.SUCCESSORS);
		add(189, ColumnType.FLAG, TaskField.EXTERNAL_TASK);
		add(190, ColumnType.TEXT, TaskField.INDICATORS);
		add(191, ColumnType.FLAG, TaskField.CRITICAL);
		add(226, ColumnType.TEXT, TaskField.TASK_MODE);
	}

	private ColumnInfo(TaskField field, ColumnType type) {
		this.field = field;
		this.type = type;
	}

	private static void add(int first, ColumnType type, TaskField... fields) {
		for (TaskField field : fields) {
			// Each field takes the next slot; a list reaching past 229 would throw
			// ArrayIndexOutOfBoundsException here during class initialisation.
			infos[first++] = new ColumnInfo(field, type);
		}
	}

	public static ColumnInfo forId(int id) {
		// No range check: a negative number or one of 230 and up throws, which is why
		// Column.getName tests for -1 first.
		return infos[id];
	}

	/** The number of the column showing a library field, -1 for none. */
	static int indexOf(FieldType field) {
		for (int i = 0; i < infos.length; i++) {
			// The null test keeps a null field from matching the empty slots; fields are enum
			// constants, so identity is enough, and the lowest matching number wins.
			if (field != null && infos[i].field == field) {
				return i;
			}
		}
		return -1;
	}

	public ColumnType getType() {
		return type;
	}

	public String getFieldName() {
		return field == null ? null : field.getName();
	}
}
