/*
 * Checks that LinkOpener resolves a relative link from the schedule's folder: with the schedule in
 * plans, ../notes.txt reaches the file in the temporary root, while notes.txt, looked for inside
 * plans, is not found.
 */
package com.brabeza.ribbon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LinkOpenerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aRelativeLinkIsFoundFromTheScheduleFolder() throws Exception {
		folder.newFile("notes.txt");
		String schedule = new File(folder.newFolder("plans"), "plan.xml").getPath();
		assertTrue(new LinkOpener().openLink(".." + File.separator + "notes.txt", schedule));
		assertFalse(new LinkOpener().openLink("notes.txt", schedule));
	}
}
