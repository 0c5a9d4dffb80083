package com.brabeza.ribbon;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import com.brabeza.Assignment;
import com.brabeza.Item2;
import org.jetbrains.annotations.NotNull;

public class TaskTreeModel {

    private LinkedList<TaskRow> rootRows = new LinkedList<TaskRow>();
    private int rowCount = 0;
    private HashMap<Integer, TaskRow> rowsById = null;
    private boolean shownFlags[] = null;
    private Color rowColors[] = null;
    private int outIndex = 0;
    private boolean showResources = false;
    private Date minStart = null;
    private Date maxFinish = null;
    private boolean firstRow = true;
    private TaskRow lastRow = null;
    private int baseLevel = 0; // level of first task inserted


    public TaskTreeModel() {
        this(false);
    }

    public TaskTreeModel(boolean showResources) {
        this.showResources = showResources;
    }

    /* Add a task to the tree */
    public boolean addTask(Item2 task) {

        if (task.isGroup()) {

            // First top-level task: start a new tree.
            if (rowCount == 0) {
                rootRows = new LinkedList<TaskRow>();
                firstRow = true;
                rowsById = new HashMap<Integer, TaskRow>();
                TaskRow taskRow = new TaskRow(task);
                rootRows.add(taskRow);
                rowsById.put(task.getId(), taskRow);
                rowCount++;
                return true;
            }

            TaskRow taskRow = new TaskRow(task);
            rowsById.put(task.getId(), taskRow);

            if (lastRow != null) {
                // Attach to the parent task, or to the last row added (or its parent if that row's task has no children).
                Item2 parent = task.getParentTask();
                TaskRow parentRow;
                if (parent == null) {
                    int childCount = 0;
                    try {
                        childCount = lastRow.getTask().getChildren().size();
                    } catch (Exception e) {
                        // no child list: treat the last row as a leaf
                    }
                    if (childCount == 0)
                        parentRow = lastRow.getParent();
                    else
                        parentRow = lastRow;
                }
                else
                    parentRow = rowsById.get(parent.getId());

                taskRow.setParent(parentRow);

                // Update the rowSpan count for all ancestors
                TaskRow tempRow = parentRow;
                while (null != tempRow) {
                    tempRow.incrementRowSpan();
                    tempRow = tempRow.getParent();
                }

                if (null != parentRow) {
                    LinkedList<TaskRow> kids = parentRow.getChildren();
                    if (kids == null) {
                        kids = new LinkedList<TaskRow>();
                        parentRow.setChildren(kids);
                    }
                    kids.add(taskRow);
                }
                else
                    rootRows.add(taskRow);

                taskRow.setExpanded(true);
                rowCount++;
                return true;
            }

            rootRows.add(taskRow);
            taskRow.setExpanded(true);
            rowCount++;
            return true;
        } // if root task

        return addTaskNode(task, false);
    }


    /**
     * Adds a task to the tree, placing it by comparing its outline level with the base level.
     *
     * @param task
     * @param startCollapsed If true, the new row starts collapsed
     * @return false if the task was already added or, below the base level, has no parent task
     */
    public boolean addTaskNode(Item2 task, boolean startCollapsed) {

        // Skip tasks that are already in the tree.
        if ((rowsById != null) && rowsById.containsKey(task.getId())) return false;

        String outlineNumber = task.getOutlineNumber();

        // Strip the trailing suffix before counting the levels.
        if (!strings[0].isEmpty() && outlineNumber.endsWith(strings[0]))
            outlineNumber = outlineNumber.substring(0, outlineNumber.length() - 2);

        int level = countLevels(outlineNumber);
        TaskRow taskRow, parentRow;

        // List of children of the parent row
        LinkedList<TaskRow> kids = null;
        if (rowCount == 0) {
            rootRows = new LinkedList<TaskRow>();
            rowsById = new HashMap<Integer, TaskRow>();
            baseLevel = level;
        }
        else
        if (firstRow) {
            // This new row is the first one after a top-level task was started.
            baseLevel = level;
        } // if two cases


        firstRow = false; // next row will not be a first row;


        if (level == baseLevel) {
            // Tasks at the base level go directly into the root list.
            taskRow = new TaskRow(task);
            lastRow = taskRow;

            rootRows.add(taskRow);
            rowsById.put(task.getId(), taskRow);
        }
        else {
            Item2 parent = task.getParentTask();
            if (parent == null) return false;

            parentRow = rowsById.get(parent.getId());

            // Update the rowSpan count for all ancestors
            TaskRow tempRow = parentRow;
            while (null != tempRow) {
                tempRow.incrementRowSpan();
                tempRow = tempRow.getParent();
            }

            taskRow = new TaskRow(task);
            lastRow = taskRow;
            taskRow.setParent(parentRow);
            rowsById.put(task.getId(), taskRow);

            if (null != parentRow) {
                kids = parentRow.getChildren();
                if (kids == null) {
                    kids = new LinkedList<TaskRow>();
                    parentRow.setChildren(kids);
                }
                kids.add(taskRow);
            } // if not root level
            else
                rootRows.add(taskRow);

        } // if 'greater than top level'


        // Tasks with summary data start collapsed.
        if (task.getSummaryData() != null) {
            taskRow.setExpanded(false);
        }
        else
            taskRow.setExpanded(!startCollapsed);


        // Now add assignment rows under the task if they exist
        LinkedList<Assignment> assignments = task.getAssignments();
        if (showResources && null != assignments) {
            if (assignments.size() > 0) {
                TaskRow assignRow = null;
                int i = 1;

                // First create a list of rows for this task's resources.
                LinkedList<TaskRow> assignRows = new LinkedList<TaskRow>();
                for (Assignment assignment: assignments) {
                    assignRow = new TaskRow(assignment, taskRow, i++);
                    assignRows.add(assignRow);
                } // for each assignment

                // Add all the resource rows in the assignment list to the task rows list.
                if (assignRows.size() > 0) {
                    rowCount += assignRows.size();
                    taskRow.setChildren(assignRows);
                    // Update all row span counts
                    TaskRow tempRow = taskRow;
                    while (null != tempRow) {
                        tempRow.addRowSpan(assignRows.size());
                        tempRow = tempRow.getParent();
                    } // while updating row counts
                } // if we have resource rows
            } // if we have resources
        } // if resource display requested and assignments list is non-null

        rowCount++;
        return true;
    }


    /* Count number of trailing levels (>0) in string, e.g., 1.2.1 has 2 levels */
    private int countLevels(String outlineNumber) {
        int levels = 0;
        for (char c: outlineNumber.toCharArray()) {
            if (c == '.')
                levels++;
        }
         return levels;
    }


    /* Shows or hides a row; showing it with showAncestors shows all its ancestors too */
    public void setRowShown(Integer rowId, boolean shown, boolean showAncestors) {
        TaskRow row = rowsById.get(rowId);
        row.setShown(shown);
        // Propagate the value to all ancestors
        if (shown && showAncestors) { // go all the way up only if we're showing
            if (shown) updateDateRange(row.getTask());
            TaskRow parent = row.getParent();
            while (null != parent) {
                parent.setShown(shown);
                if (shown)
                    updateDateRange(parent.getTask()); // add the start of finish of this row to the range.
                parent = parent.getParent();
            } // while subtree not exhausted
        } // if showing row
    }


    /* Sets the row's background color to the supplied value*/
    public void setRowColor(Integer rowId, Color color) {
        TaskRow row = rowsById.get(rowId);
        row.setColor(color);
    }

    /* Widen the date range to include this task's start and finish dates */
    private void updateDateRange(Item2 task) {
        Date start = (Date) task.getValue(2);
        Date finish = (Date) task.getValue(3);
        if (start == null) return;
        if (minStart == null)
            minStart = start;
        else
        if (start.before(minStart))
            minStart = start;

        if (finish == null) return;
        if ((maxFinish == null))
            maxFinish = finish;
        else
        if (finish.after(maxFinish)) maxFinish = finish;
    }


    /* Expands or collapses the given row */
    public void toggleRow(Integer rowId) {
        TaskRow row = rowsById.get(rowId);
        row.setExpanded(!row.isExpanded());
    }


    /* Expands or collapses the given row */
    public void setRowExpanded(Integer rowId, boolean expanded) {
        TaskRow row = rowsById.get(rowId);
        row.setExpanded(expanded);
    }


    public boolean hasSubtasks(Integer rowId) {
        TaskRow row = rowsById.get(rowId);
        return row.getRowSpan() > 0;
    }


    public void expandAll() {
        setAllExpanded(rootRows, true);
    }

    public void collapseAll() {
        setAllExpanded(rootRows, false);
    }

    private void setAllExpanded(@NotNull LinkedList rows, boolean expanded) {
        for (Object o: rows) {
            if (!(o instanceof TaskRow)) return;
            TaskRow row = (TaskRow) o;
            if (row.hasChildren()) {
                row.setExpanded(expanded);
                setAllExpanded(row.getChildren(), expanded); // recurse
            }
        } // for each row
    }


    /* Return whether the given row is expanded or not. Unknown rows are reported and
       treated as expanded. */
    public boolean isRowExpanded(Integer rowId) {
        try {
            TaskRow row = rowsById.get(rowId);
            return row.isExpanded();
        } catch (NullPointerException e) {
            Dialogs.showError(strings[2]+ e.getMessage() + strings[1] + rowId);
        }
        return true;
    }


    /* Return the flags of all this model's TaskRows that are currently shown */
    public boolean[] getShownFlags() {
        shownFlags = new boolean[rowCount];
        outIndex = 0;
        collectShown(rootRows);
        return shownFlags;
    }


    /* Return the colors of all this model's TaskRows */
    public Color[] getRowColors() {
        rowColors = new Color[rowCount];
        outIndex = 0;
        collectColors (rootRows);
        return rowColors;
    }




    /* Traverse the model and copy its rows' flags to the flags array. Children of collapsed
       rows are skipped, so it can't just copy the rows in the order they're listed. */
    private void collectShown(@NotNull LinkedList<TaskRow> rows) {
        for (TaskRow row: rows) {
            shownFlags [outIndex++] = row.isShown(); // copy flag
            if (row.hasChildren() && row.isExpanded()) {
                collectShown(row.getChildren());
            }
            else {
                outIndex += (row.getRowSpan ()); // skip over the row's descendants
            }
        } // for each TaskRow
    }

    /* Traverse the model and collect all the color entries. Color is null by default.*/
    private void collectColors(@NotNull LinkedList<TaskRow> rows) {
        for (TaskRow row: rows) {
            rowColors[outIndex++] = row.getColor (); // copy color
            if (row.hasChildren() && row.isExpanded()) {
                collectColors(row.getChildren ());
            }
            else {
                outIndex += (row.getRowSpan()); // skip over the row's descendants
            }
        } // for each TaskRow
    }


    /* Returns a newline-separate list of all rows */
    private String describeRows(LinkedList<TaskRow> tree) {

        StringBuffer sb = new StringBuffer ();
        for (TaskRow row: tree) {
            sb.append(row.toString()).append("\n");
            if (row.hasChildren()) {
                sb.append(describeRows(row.getChildren()));
            } // if children
        } // for this level
        return sb.toString();
    } // describeRows()


    @Override
    public String toString() {
        return describeRows(rootRows) + strings[3];
    }


    public void resetDateRange() {
        minStart = null;
        maxFinish = null;
    }

    public Date getMinStart() {
        return minStart;
    }

    public Date getMaxFinish() {
        return maxFinish;
    }

    // Encoded strings, decoded once when the class is loaded.
    private static final String strings[] = {
            decode(""), decode(""), decode(""), decode("")
    };

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 81; break;
                case 1: key = 71; break;
                case 2: key = 45; break;
                case 3: key = 123; break;
                default: key = 104; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
