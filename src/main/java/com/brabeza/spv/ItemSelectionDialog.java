/*
 * A modal dialog with a check box for each non-group task; on OK the caller's vector is refilled
 * in place and handed to the edit session.
 */
package com.brabeza.spv;

import com.brabeza.Item2;
import com.brabeza.TaskItem;
import com.brabeza.ribbon.AppState;
import com.brabeza.ribbon.EditSession;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// chooses the tasks the timeline shows: a check box for each task of the document
public class ItemSelectionDialog {

	public void show(Vector<TaskItem> chosen) {
		JPanel list = new JPanel();
		list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
		Vector<Item2> tasks = new Vector<Item2>();
		for (Item2 task : AppState.getDocument().getTasks()) {
			// Group tasks get no box, so box i in the list always matches tasks.get(i), which the
			// loop after OK relies on.
			if (!task.isGroup()) {
				tasks.add(task);
				list.add(new JCheckBox(task.getTask().getName(), chosen.contains(task)));
			}
		}
		JScrollPane scroller = new JScrollPane(list);
		// Scaled by the font scale: a scale of 1.5 gives 600 by 450.
		scroller.setPreferredSize(new Dimension((int) (400 * ButtonFactory.getFontScale()),
				(int) (300 * ButtonFactory.getFontScale())));
		if (JOptionPane.showConfirmDialog(AppState.instance, scroller, null, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			// Cancelling or closing the dialog leaves the chosen vector untouched.
			return;
		}
		// The vector is refilled in place, so the caller's own reference holds the new choice.
		chosen.clear();
		for (int i = 0; i < tasks.size(); i++) {
			if (((JCheckBox) list.getComponent(i)).isSelected()) {
				chosen.add(tasks.get(i));
			}
		}
		EditSession.getInstance().setTasks(chosen);
		// the timeline view draws the new choice
		AppState.instance.repaint();
	}
}
