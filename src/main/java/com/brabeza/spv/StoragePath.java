package com.brabeza.spv;

import java.io.File;

/**
 * A folder of the program's own files: a name under a base folder.
 */
public class StoragePath {

	private final File directory;

	public StoragePath(File base, String name) {
		// Only the path is formed; no folder is created on disk.
		directory = new File(base, name);
	}

	public String getDirectory() {
		return directory.getPath();
	}
}
