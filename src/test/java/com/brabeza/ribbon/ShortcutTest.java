/*
 * Builds minimal shortcut files byte by byte and checks that AppState.validatePath follows them. A
 * shortcut to a file yields that file's path. A shortcut to a folder yields null and points the
 * open action's chooser at the folder. The more argument puts extra bytes after the folder to
 * check that the reader steps past them.
 */
package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

	/**
	 * A shortcut to {@code target}: its header, the fields ConfigFile skips, the folder, {@code more} bytes and the
	 * name.
	 */
	private String shortcut(File target, int more) throws Exception {
		// The folder ends with a separator, so the folder followed by the name gives the full
		// path.
		byte[] parent = (target.getParent() + File.separator).getBytes();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(76);
		out.write(new byte[77 + 20]);
		// Written as a single byte: 8 plus the folder's length plus more. For example, an 11-byte
		// folder with more = 3 gives 22.
		out.write(8 + parent.length + more);
		out.write(new byte[8]);
		out.write(parent);
		out.write(0);
		out.write(new byte[more]);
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
		assertEquals(plan.getPath(), window.validatePath(shortcut(plan, 0)));

		File plans = folder.newFolder();
		// A shortcut to a folder gives no path to open, but it leaves the chooser's folder set for
		// the next open.
		assertNull(window.validatePath(shortcut(plans, 0)));
		assertEquals(plans, ((FileChooserHost) AppState.getMenuBuilder().openAction.getAction()).folder);
	}

	@Test
	public void aShortcutIsReadPastTheBytesAfterItsFolder() throws Exception {
		File plan = folder.newFile();
		assertEquals(plan.getPath(), new AppState() { }.validatePath(shortcut(plan, 3)));
		// one not read has no path to check
		assertFalse(new ConfigFile().isValidPath());
	}
}
