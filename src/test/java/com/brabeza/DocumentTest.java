/*
 * Loads the test schedule from the classpath and checks what Document builds from it: tasks in
 * outline order, parent and child links, dates, a duration, values read by column index, and
 * assignments. It also saves a copy into a temporary folder and reloads it, and checks that a path
 * inside a folder that does not exist fails with SaveException.
 */
package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocumentTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The resource URL is turned into a file path, since Document opens a schedule by path.
	 */
	private static Document load() throws Exception {
		return new Document(new File(DocumentTest.class.getResource("/test.xml").toURI()).getPath());
	}

	private static List<Object> names(Document document) {
		List<Object> names = new ArrayList<Object>();
		for (Item2 task : document.getTasks()) {
			names.add(task.getValue(1));
		}
		return names;
	}

	@Test
	public void loadsTasksOutlineDatesDurationsAndLinks() throws Exception {
		Document document = load();
		// A parent comes before its children in the task list, which is why index 0 holds the
		// summary and indexes 1 and 2 its children.
		assertEquals(List.of("Build", "Design", "Code", "Done"), names(document));
		Item2 build = document.getTasks().get(0);
		Item2 design = document.getTasks().get(1);
		Item2 code = document.getTasks().get(2);
		Item2 done = document.getTasks().get(3);

		assertNull(build.getParentTask());
		assertEquals(List.of(design, code), build.getChildren());
		assertEquals(build, code.getParentTask());
		assertEquals(2, code.getValue(8));
		assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 4, 8, 0).getTime(), design.getValue(2));
		assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 6, 17, 0).getTime(), design.getValue(3));
		Duration duration = (Duration) design.getValue(4);
		assertEquals(3.0, duration.getAmount(), 0.0);
		assertEquals(Currency.DAYS, duration.getUnit());
		assertEquals(50, design.getValue(5));
		assertEquals(Boolean.TRUE, done.getValue(11));

		// The link is checked from both ends: the list in column 9 of the third task points to the
		// second, and the second task's child ids name the third.
		assertEquals(design, ((ChildNode) ((ChildList) code.getValue(9)).getNodes().getFirst()).getItem());
		assertEquals(List.of(code.getId()), design.getChildIds());
		assertEquals("Check the drawings", design.getValue(184));
		assertEquals("http://example.com/spec", design.getValue(186));
		assertEquals("Ann", design.getAssignments().getFirst().getResource().getName());
		assertEquals(2, document.getItems().size());
	}

	@Test
	public void savedDocumentLoadsWithTheSameTasks() throws Exception {
		Document document = load();
		String path = new File(folder.getRoot(), "saved.xml").getPath();
		document.save(path);
		Document saved = new Document(path);
		assertEquals(names(document), names(saved));
		assertEquals(document.getTasks().get(2).getValue(10), saved.getTasks().get(2).getValue(10));
	}

	@Test(expected = SaveException.class)
	public void unwritablePathGivesSaveException() throws Exception {
		// No folder named missing is created first, so the write cannot open its file.
		load().save(new File(folder.getRoot(), "missing/saved.xml").getPath());
	}
}
