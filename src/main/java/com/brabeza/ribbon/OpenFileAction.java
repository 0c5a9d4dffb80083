/*
 * Reacts to a file chooser's approve event by storing the selected file's absolute path in the
 * shared AppState.currentFilePath, replacing it with the main window's validatePath result, then
 * calling startLoad. A null result instead schedules a DelayedLoader 100 ms later on
 * AppState.timer, and startLoad then runs only when StringUtil.mode is nonzero.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class OpenFileAction extends AbstractAction {

	final FileChooserHost owner;
    private final static String commandName = decode("");

	OpenFileAction(FileChooserHost owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any other command, such as a cancel, is ignored.
		if(e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
			AppState.currentFilePath = ((JFileChooser)e.getSource()).getSelectedFile().getAbsolutePath();
			AppState.currentFilePath = owner.mainWindow.validatePath(AppState.currentFilePath);
			if(AppState.currentFilePath == null) {
				AppState.timer.schedule(new DelayedLoader(owner.mainWindow), 100);
				if (StringUtil.mode == 0) return;
			}
			owner.mainWindow.startLoad();
		}
	}

	// The command name is stored XOR-masked with a repeating five-value key.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 27;
					break;
				case 1:
					key = 105;
					break;
				case 2:
					key = 62;
					break;
				case 3:
					key = 71;
					break;
				default:
					key = 27;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
