/*
 * Accepts folders, so the user can move between them, and files whose names end in one of the
 * subclass's extensions, ignoring case, so report.XML matches .xml.
 */
package com.brabeza.ribbon;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** A file chooser filter of the extensions its subclass sets. */
public abstract class ExtensionFileFilter extends FileFilter {
	protected String[] extensions;

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || matchesExtension(file.getName());
	}

	/**
	 * The subclass must set extensions to a non-null array first; an empty one accepts only
	 * folders and makes getFirstExtension throw.
	 */
	public boolean matchesExtension(String filename) {
		for (String extension : extensions) {
			if (filename.toLowerCase().endsWith(extension.toLowerCase()))
				return true;
		}
		return false;
	}

	public String getFirstExtension() {
		return extensions[0];
	}
}
