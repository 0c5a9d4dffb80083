/*
 * Adds an annotation to a task on a copy of the sample schedule kept in a temporary folder, so the
 * side file is written next to the copy. answer runs the action on the event thread while a Swing
 * timer waits for the AnnotationDialog and replies with OK, a window close or Cancel. readBack
 * reloads the side-file manager from the plan and counts the task's annotations. The count becomes
 * 1 after OK and stays 1 after closing and after cancelling.
 */
package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.brabeza.Document;
import com.brabeza.Item2;
import com.brabeza.spv.TableHolder;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

public class ShadowDataActionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void okAddsToTheSideFileWhileClosingAndCancelChangeNothing() throws Exception {
		File plan = new File(folder.getRoot(), "plan.xml");
		Files.copy(new File("src/test/resources/test.xml").toPath(), plan.toPath());
		Document doc = new Document(plan.getPath());
		TestWindow.open(doc);
		TableHolder sheet = AppState.getFirstTab();
		Item2 task = sheet.getModel().entryAtView(0);
		// Group rows are skipped, so the annotation goes to the first plain task in view order.
		for (int row = 1; task.isGroup(); row++)
			task = sheet.getModel().entryAtView(row);
		ShadowDataAction add = new ShadowDataAction(sheet, "", task, null);

		answer(add, dialog -> dialog.getRootPane().getDefaultButton().doClick());
		assertEquals(1, readBack(plan, task));
		// A WINDOW_CLOSING event runs the dialog's own close handling, as the window's close
		// button would.
		answer(add, dialog -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		assertEquals(1, readBack(plan, task));
		answer(add, dialog -> {
			// Cancel is taken as the next-to-last sibling of the default button, so this depends
			// on the button order in that panel.
			Container buttons = dialog.getRootPane().getDefaultButton().getParent();
			((JButton) buttons.getComponent(buttons.getComponentCount() - 2)).doClick(); // cancel
		});
		assertEquals(1, readBack(plan, task));
	}

	/** Runs the action as the task sheet's menu does; reply is given the dialog once it shows. */
	private static void answer(ShadowDataAction action, Consumer<AnnotationDialog> reply) throws Exception {
		EventQueue.invokeAndWait(() -> {
			// The timer checks every 100 ms on the event thread. It stops on the first tick that
			// finds a showing dialog, so reply runs once for it.
			Timer timer = new Timer(100, null);
			timer.addActionListener(e -> {
				for (Window window : Window.getWindows())
					if (window instanceof AnnotationDialog && window.isShowing()) {
						timer.stop();
						reply.accept((AnnotationDialog) window);
					}
			});
			timer.start();
			action.actionPerformed(null);
		});
	}

	private static int readBack(File plan, Item2 task) throws Exception {
		// A fresh Document is loaded, so the count reflects what was saved to disk, not what is
		// held in memory.
		ShadowDataFileManager.getInstance().load(new Document(plan.getPath()));
		return AnnotationsUtils.getAnnotations(task.getTask().getUniqueID()).size();
	}
}
