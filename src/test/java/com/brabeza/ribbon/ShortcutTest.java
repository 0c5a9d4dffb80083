package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ShortcutTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A shortcut to {@code target}: its header, the fields ConfigFile skips, the folder and the name. */
	private String shortcut(File target) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(76);
		out.write(new byte[77 + 21 + 8]);
		out.write((target.getParent() + File.separator).getBytes());
		out.write(0);
		out.write(0);
		out.write(target.getName().getBytes());
		out.write(0);
		File link = folder.newFile();
		Files.write(link.toPath(), out.toByteArray());
		return link.getPath();
	}

	@Test
	public void aShortcutOpensItsTargetOrTheChooserAtItsFolder() throws Exception {
		AppState window = new AppState() { };
		File plan = folder.newFile();
		assertEquals(plan.getPath(), window.validatePath(shortcut(plan)));

		File plans = folder.newFolder();
		assertNull(window.validatePath(shortcut(plans)));
		assertEquals(plans, ((FileChooserHost) AppState.getMenuBuilder().openAction.getAction()).folder);
	}
}
