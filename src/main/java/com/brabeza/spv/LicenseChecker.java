package com.brabeza.spv;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Reads the licence file. No key scheme is known, so no key is accepted and no licence is in force. */
class LicenseChecker {
	static boolean fileExists(String path) {
		// Only a regular file counts; a directory of that name does not.
		return new File(path).isFile();
	}

	static String readFileText(String path) throws IOException {
		// Decoded with the platform's default charset, with surrounding whitespace trimmed.
		return new String(Files.readAllBytes(new File(path).toPath())).trim();
	}

	static boolean isValidKey(String key, int levelId) {
		return false;
	}

	static boolean isExpired(String key) {
		return true;
	}

	static boolean hasMismatchedHash(String key) {
		return true;
	}
}
