package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/** The open action: a file chooser whose approval loads the chosen schedule. */
class FileChooserHost extends AbstractAction {
	final AppState mainWindow;
	/**
	 * The folder the chooser last showed, where the next one opens; null opens the chooser's
	 * default folder.
	 */
	File folder;

	FileChooserHost(AppState mainWindow) {
		this.mainWindow = mainWindow;
	}

	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser(folder);
		chooser.setFileFilter(new DescribedOption());
		chooser.addActionListener(new OpenFileAction(this));
		// notified first (the last listener added is): a shortcut's folder, set on opening it, is kept
		chooser.addActionListener(a -> folder = chooser.getCurrentDirectory());
		chooser.showOpenDialog(mainWindow);
	}
}
