/*
 * Tests that annotations added, edited and removed through AnnotationsUtils survive a save and a
 * fresh load for a copied plan. After each step the shared ShadowDataFileManager saves, and a new
 * Document of the same file is loaded, so the assertions check what was written rather than what
 * is held in memory.
 */
package com.brabeza.spv.data.shadowData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brabeza.Document;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AnnotationsUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void addEditAndRemoveAreKeptInTheSideFile() throws Exception {
		File plan = new File(folder.getRoot(), "plan.xml");
		// Copying the resource in makes the plan under test a fresh file in the temporary folder
		// on each run.
		Files.copy(new File(getClass().getResource("/test.xml").toURI()).toPath(), plan.toPath(), StandardCopyOption.REPLACE_EXISTING);
		ShadowDataFileManager manager = ShadowDataFileManager.getInstance();
		Document document = new Document(plan.getPath());
		// The test uses the second task, so the resource must have at least two tasks.
		int task = document.getTasks().get(1).getTask().getUniqueID();
		manager.load(document);
		assertNull(AnnotationsUtils.getFirstAnnotation(task));
		// An id of 0 adds an annotation; the edit below passes an existing id, and the count stays
		// at two.
		AnnotationsUtils.addAnnotation("flag", "first", task, 0);
		AnnotationsUtils.addAnnotation("star", "second", task, 0);
		manager.save();

		Vector<Annotation> annotations = readBack(plan, task);
		assertEquals(2, annotations.size());
		assertEquals("star", annotations.get(1).getAuthor());
		// an edit passes the id of the annotation shown in the dialog
		AnnotationsUtils.addAnnotation("flag", "changed", task, annotations.get(0).getId());
		manager.save();

		annotations = readBack(plan, task);
		assertEquals(2, annotations.size());
		assertEquals("changed", annotations.get(0).getNote());
		AnnotationsUtils.removeAnnotation(task, annotations.get(0).getId());
		manager.save();

		annotations = readBack(plan, task);
		assertEquals(1, annotations.size());
		assertEquals("second", annotations.get(0).getNote());
	}

	/**
	 * Loading a new Document of the saved file before reading makes the returned annotations come
	 * from what save wrote.
	 */
	private static Vector<Annotation> readBack(File plan, int task) throws Exception {
		ShadowDataFileManager.getInstance().load(new Document(plan.getPath()));
		return AnnotationsUtils.getAnnotations(task);
	}
}
