/*
 * Tests that the license check refuses both a directory and a file holding an arbitrary key at its
 * storage path, and reads the code shown in the error dialog each time. The check runs on its own
 * thread because the dialog blocks it. Meanwhile the test thread polls the open windows, closes
 * the dialog so the check can return, and then asserts that it returned false.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.brabeza.ribbon.Preferences;

public class LicenseCheckTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	/** Runs the check, closes the error it shows and returns the code in it. */
	private static Object refusedCode() throws Exception {
		FutureTask<Boolean> check = new FutureTask<>(() -> ButtonFactory.checkLicenseState(false, 0, true));
		new Thread(check).start();
		while (true) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					Object code = ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
					w.dispose();
					assertFalse(check.get());
					return code;
				}
			Thread.sleep(50);
		}
	}

	@Test
	public void refusesAMissingAndAPresentLicenceFile() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		File licence = new File(Preferences.getStorageBase(), Preferences.getStorageName());
		licence.mkdir();
		assertEquals("1", refusedCode());
		// The directory must be removed before a file can be written at the same path.
		licence.delete();
		Files.write(licence.toPath(), "a key".getBytes());
		assertEquals("2", refusedCode());
	}
}
