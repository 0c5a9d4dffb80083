package com.brabeza.ribbon;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigFileTest {
	@Test
	public void readsTheTargetOfAShortcut() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[78 + 21 + 8]); // header, an empty length-prefixed field, the other blocks
		out.write("/data/plans/".getBytes());
		out.write(0);
		out.write("volume".getBytes());
		out.write(0);
		out.write("site.mpp".getBytes());
		out.write(0);
		File link = File.createTempFile("shortcut", ".lnk");
		link.deleteOnExit();
		Files.write(link.toPath(), out.toByteArray());

		ConfigFile config = new ConfigFile();
		config.readConfig(link.getPath());
		assertEquals("/data/plans/site.mpp", config.getPath());
	}
}
