/*
 * Holds the program's menu items as fields, each wrapping a lambda through action(), and keeps the
 * recent-file list. The recent paths live in one preference string joined by File.pathSeparator:
 * the constructor reads it, addRecent rewrites it, and rebuildRecentItems turns the first four
 * paths into items. The task-detail methods take the ribbon's ActionEvent.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;

import com.brabeza.spv.ButtonFactory;

/** The menu actions that the ribbon, the file menu and the quick-access buttons forward to. */
public class MenuBuilder extends JMenuBar {
	public final JMenuItem openAction = new JMenuItem(new FileChooserHost(AppState.instance));
	public final JMenuItem saveAction = new JMenuItem(action(e -> ButtonFactory.showSaveDialog()));
	public final JMenuItem[] recentItems = new JMenuItem[4];
	public final JMenuItem printPreviewItem = new JMenuItem(action(e -> preview()));
	/**
	 * Builds a preview first, and prints only when one exists and printPreview.canProceed()
	 * agrees; the preview is hidden before printing.
	 */
	public final JMenuItem printButton = new JMenuItem(action(e -> {
		TablePrinter printer = preview();
		if (printer != null && AppState.printPreview.canProceed()) {
			printer.hidePreview();
			printer.doPrint();
		}
	}));
	/**
	 * Export type 1, which is CSV in ListItem's numbering.
	 */
	public final JMenuItem exportButton = new JMenuItem(action(e -> AppState.getCurrentTab().exportFile(1)));
	public final JMenuItem optionsItem = new JMenuItem(action(e -> OptionsDialog.show(AppState.instance, 0)));
	public final JMenuItem aboutItem = new JMenuItem(action(e -> Dialogs.showMessage(AppState.instance.getTitle())));
	public final JMenuItem newAction = new JMenuItem(action(e -> {
		InputDialog.showDialog(AppState.instance, false, true);
		// Reads the static result that showDialog leaves; the license check runs only when that
		// result is 1.
		if (InputDialog.result == 1)
			ButtonFactory.checkLicenseState(false, 0, true);
	}));
	public final JMenuItem shareButton = new JMenuItem(action(e -> ButtonFactory.checkLicenseState(false, 0, true)));
	public final JMenuItem helpItem = new JMenuItem(action(e -> ButtonFactory.openLink(ButtonFactory.getHelpFolderLink())));
	/** The support link; its address is a hidden string, so the help folder stands in. */
	public final JMenuItem supportItem = new JMenuItem(helpItem.getAction());
	/**
	 * Undo and redo step back and forward through the Workspace history.
	 */
	public final JMenuItem undoItem = new JMenuItem(action(e -> Workspace.getInstance().back()));
	public final JMenuItem redoItem = new JMenuItem(action(e -> Workspace.getInstance().forward()));
	public final JRadioButtonMenuItem primaryModeItem = new JRadioButtonMenuItem(later());
	public final JRadioButtonMenuItem alternateModeItem = new JRadioButtonMenuItem(later());
	public final JTextField searchField = new JTextField();
	/**
	 * Runs only when a document is loaded; it searches from offset 0, reading dates in the
	 * preferred order, and shows the results as view 7.
	 */
	public final JMenuItem searchAction = new JMenuItem(action(e -> {
		if (AppState.getDocument() != null)
			AppState.showView(7, new ResultArgs(AppState.getSearchTerms().find(searchField.getText(), 0,
					DateFormats.dateOrderOf(Preferences.getDateOrder().getValue()), AppState.getDocument()), 0, -1));
	}));
	private final JMenu annotationMenu = new JMenu();
	/**
	 * Most recent first; addRecent keeps at most recentItems.length (4) entries.
	 */
	private final LinkedList<String> recentPaths = new LinkedList<>();

	MenuBuilder() {
		// An empty preference splits into one empty string, which is skipped, so the list starts
		// empty.
		for (String path : Preferences.getRecentFiles().getValue().split(File.pathSeparator))
			if (!path.isEmpty())
				recentPaths.add(path);
		rebuildRecentItems();
	}

	/**
	 * Wraps a listener as an AbstractAction with no name, so an item shows text only when it is
	 * set afterwards.
	 */
	static Action action(java.awt.event.ActionListener listener) {
		return new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				listener.actionPerformed(e);
			}
		};
	}

	/** An action that does nothing, disabled: the mode items have nothing behind them. */
	private static Action later() {
		Action a = action(e -> { });
		a.setEnabled(false);
		return a;
	}

	/** The print preview of the current view. */
	private static TablePrinter preview() {
		ActionItem view = AppState.instance.getSelectedItem();
		// Returns null when no view is selected, and callers check for that.
		return view == null ? null : new TablePrinter(view);
	}

	/** Puts a file first among the recent files. */
	void addRecent(String path) {
		// Removing the path first moves a reopened path up instead of listing it twice. For
		// example, [a,b,c,d] plus c gives [c,a,b,d]; plus e gives [e,a,b,c,d], which is trimmed to
		// [e,a,b,c].
		recentPaths.remove(path);
		recentPaths.addFirst(path);
		while (recentPaths.size() > recentItems.length)
			recentPaths.removeLast();
		Preferences.getRecentFiles().setValue(String.join(File.pathSeparator, recentPaths));
		rebuildRecentItems();
	}

	/** Rebuilds the recent-file items. */
	public void rebuildRecentItems() {
		// Each call puts new item objects in the array, and slots past the list become null, so
		// readers must skip nulls.
		for (int i = 0; i < recentItems.length; i++) {
			final String path = i < recentPaths.size() ? recentPaths.get(i) : null;
			recentItems[i] = path == null ? null : new JMenuItem(action(e -> {
				// The path reaches the load through AppState.currentFilePath, which is set before
				// startLoad.
				AppState.currentFilePath = path;
				AppState.instance.startLoad();
			}));
			if (path != null)
				recentItems[i].setText(path);
		}
	}

	public JMenu getAnnotationMenu() {
		return annotationMenu;
	}

	/** The task-details group of the ribbon: next and previous task while the details show, and the details of the selected task. */
	public void showNextTask(ActionEvent e) {
		if (AppState.showsDetails())
			TaskDetailPanel.onShowNext();
	}

	public void showPreviousTask(ActionEvent e) {
		if (AppState.showsDetails())
			TaskDetailPanel.onShowPrevious();
	}

	public void showTaskDetails(ActionEvent e) {
		// The selected row is a view index, so entryAtView maps it to the model entry; -1 means
		// there is no selection.
		DataTable table = AppState.getCurrentTab().getTableView();
		if (table.getSelectedRow() > -1)
			AppState.getCurrentTab().openDetails(table.getEntryModel().entryAtView(table.getSelectedRow()));
	}
}
