package com.brabeza.ribbon;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import com.brabeza.Cache;
import com.brabeza.Document;
import com.brabeza.Item2;
import com.brabeza.spv.ButtonFactory;
import com.brabeza.spv.TableHolder;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

/** The main window's static facade: the open document, the views, the menu actions and the wait cursor. */
public class AppState extends JFrame {
	/**
	 * Set by the frame main creates, which main reads right after.
	 */
	public static AppState instance;
	public static PanelOwner networkView;
	public static TitledView resourceGraph;
	public static boolean messageShown;
	public static boolean toggled;
	public static boolean invertFlag;
	public static String currentFilePath;
	/**
	 * A daemon timer (true), so its thread does not keep the program running.
	 */
	public static final Timer timer = new Timer(true);
	public static final Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	public static final Cursor defaultCursor = Cursor.getDefaultCursor();

	private static Document document;
	private static MenuBuilder menuBuilder;
	/**
	 * Starts empty and is never null, so hasPendingArgs needs no null check.
	 */
	private static String[] pendingArgs = new String[0];
	private static boolean loading;
	private static final Map<Integer, ActionItem> views = new HashMap<>();
	private static ActionItem activeView;
	private static Rectangle windowBounds;

	public static void main(String[] args) {
		ButtonFactory.initLookAndFeel();
		// The frame is built on the event thread, as Swing requires.
		EventQueue.invokeLater(() -> {
			new JFrameRibbonTest().setVisible(true);
			if (args.length > 0) {
				// The first argument is the file and the rest stay pending; for example, file x y
				// keeps x and y.
				pendingArgs = Arrays.copyOfRange(args, 1, args.length);
				// Made absolute first; validatePath may swap a shortcut for its target, or return
				// null.
				currentFilePath = instance.validatePath(new File(args[0]).getAbsolutePath());
				if (currentFilePath != null)
					instance.startLoad();
			}
		});
	}

	protected AppState() {
		// Assigned first, so the static facade works as soon as the frame exists.
		instance = this;
		menuBuilder = new MenuBuilder();
		// the task sheet's outline in a window of its own (ReportFrame), which no menu item offers
		getRootPane().registerKeyboardAction(e -> new ReportFrame(), KeyStroke.getKeyStroke("ctrl shift D"),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	public static Document getDocument() {
		return document;
	}

	public static MenuBuilder getMenuBuilder() {
		return menuBuilder;
	}

	public static boolean isRibbonMode() {
		return true;
	}

	public static boolean hasPendingArgs() {
		return pendingArgs.length > 0;
	}

	public static boolean isLoading() {
		return loading;
	}

	public static boolean isMenuEnabled() {
		return menuBuilder.isEnabled();
	}

	/** Whether a document is open. */
	public static boolean hasDocument() {
		return document != null;
	}

	/** A click with the modifier that follows links in the tables. */
	public static boolean isAltClick(MouseEvent e) {
		return (e.getModifiersEx() & InputEvent.ALT_DOWN_MASK) != 0;
	}

	public static String getLookAndFeel() {
		return UIManager.getSystemLookAndFeelClassName();
	}

	/** The application folder. */
	public static String getStatusText() {
		// The empty path resolves to the working directory.
		return new File("").getAbsolutePath();
	}

	public static void beginWait() {
		instance.setCursor(waitCursor);
	}

	public static void setWaitState(boolean done) {
		instance.setCursor(done ? defaultCursor : waitCursor);
	}

	public static void endWait() {
		setWaitState(true);
	}

	public ActionItem getSelectedItem() {
		return activeView;
	}

	public static TableHolder getFirstTab() {
		// Assumes view 0 is a TableHolder, as documentLoaded stores it; null before any load.
		return (TableHolder) views.get(0);
	}

	public static TableHolder getCurrentTab() {
		// Falls back to the task sheet when the current view is not a table.
		return activeView instanceof TableHolder ? (TableHolder) activeView : getFirstTab();
	}

	/** Shows view number {@code id}, handing it {@code arg}. */
	public static void showView(int id, Object arg) {
		ActionItem view = views.get(id);
		// Unknown ids do nothing, and so does every id before a document is loaded.
		if (view == null)
			return;
		try {
			// Each id expects its own arg type; a wrong one ends in the error dialog, with the
			// view left unchanged.
			if (id == 0 && arg instanceof Item2)
				getFirstTab().selectEntry((Item2) arg);
			if (id == 0 && arg instanceof SeriesSpec) {
				// the rows follow the filter, as when the filter bar changes
				getFirstTab().getFilterState().setFilter((SeriesSpec) arg);
				getFirstTab().updateModel(false, getFirstTab().getFilterState());
			}
			// Anything but a Vector is passed on as null.
			if (id == 2)
				((SplitTablePanel) view).setRows(arg instanceof Vector ? (Vector) arg : null);
			if (id == 5)
				TaskDetailPanel.loadData((UpdateEvent) arg);
			if (id == 6)
				ReportPanel.initialize((DateRange) arg);
			// The search pane is made at the first search, and later searches only apply new args;
			// view 7 shows searchScroll.
			if (id == 7 && searchPane == null)
				searchScroll = new JScrollPane(searchPane = new PagedResultPane((ResultArgs) arg));
			else if (id == 7)
				searchPane.applyArgs((ResultArgs) arg);
		} catch (Exception e) {
			// A null message shows as the text null.
			Dialogs.showError(String.valueOf(e.getMessage()));
			return;
		}
		JComponent shown = view.getComponent();
		// With no current view, details open as an ordinary view.
		if (id == 5 && activeView != null) {
			// task details show under the view they were opened from, which stays the current view
			if (detailsPane == null) {
				JComponent from = activeView.getComponent();
				// Taken out of the center before it goes into the split.
				from.getParent().remove(from);
				shown = detailsPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, from, shown);
				// Both halves get an equal share of extra height.
				detailsPane.setResizeWeight(0.5);
				JFrameRibbonTest.ribbon.addToCenter(shown);
			}
			// While the split shows, later calls only refresh the layout.
			JFrameRibbonTest.ribbon.revalidate();
			JFrameRibbonTest.ribbon.repaint();
			// activeView stays the view the details were opened from.
			return;
		}
		// A showing split goes out whole, taking the view and the details with it.
		JComponent old = detailsPane != null ? detailsPane : activeView == null ? null : activeView.getComponent();
		if (old != null && old.getParent() != null)
			old.getParent().remove(old);
		// Cleared, so the next details build a new split.
		detailsPane = null;
		activeView = view;
		// Only view 11, the timeline, shows the context panel.
		if (id == 11)
			JFrameRibbonTest.ribbon.showContextPanel();
		else
			JFrameRibbonTest.ribbon.hideContextPanel();
		JFrameRibbonTest.ribbon.addToCenter(shown);
		JFrameRibbonTest.ribbon.revalidate();
		JFrameRibbonTest.ribbon.repaint();
	}

	/** Tells the views that follow the selection that the current row of a table changed. */
	public static void notifyListeners(TableSelectionListener source) {
		// Only while details show and the source has a current row.
		if (showsDetails() && source.getCurrentItem() != null)
			TaskDetailPanel.getInstance().setProject(source);
	}

	/** Records a state of a view for back and forward. */
	public static void recordViewState(Object historyEntry) {
		// historyEntry must be a ViewState, or the cast throws.
		Workspace.getInstance().add((ViewState) historyEntry);
	}

	public boolean isFileLoaded() {
		return document != null;
	}

	public boolean isReady() {
		return isVisible() && !loading;
	}

	public void handleResize() {
		// Resize and move both keep the last bounds for saveLocation.
		windowBounds = getBounds();
	}

	public void handleMove() {
		windowBounds = getBounds();
	}

	public void saveLocation() {
		// Before any move or resize, the frame's current bounds are saved.
		Rectangle r = windowBounds != null ? windowBounds : getBounds();
		// Stored as x, y, width and height, in that order.
		Preferences.getWindowBounds().setValues(new ArrayList<>(Arrays.asList(r.x, r.y, r.width, r.height)));
	}

	public String getFileName() {
		// Empty with no document open; otherwise the file name without its folders.
		return document == null ? "" : new File(document.getPath()).getName();
	}

	/** The header cells of the task usage table, as tall as its rows and a little more. */
	public TableCellRenderer createTableRenderer() {
		// For example, a default row of 16 pixels gives 19.
		return new HeaderRenderer(this, new JTable().getRowHeight() + 3);
	}

	/** The file to open for a chosen path, or null when the chooser is to open again at a folder. */
	public String validatePath(String path) {
		// a shortcut starts with the length of its header, which ConfigFile skips: open its target
		try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
			// readInt is big-endian, so reverseBytes gives the little-endian value stored in the
			// file; a file under four bytes throws EOFException and keeps its path.
			if (Integer.reverseBytes(in.readInt()) == 76) {
				ConfigFile link = new ConfigFile();
				link.read(path);
				path = link.getPath();
				// A shortcut to a folder sets the chooser's folder; isFile then fails, so null is
				// returned and the chooser opens there.
				if (link.isDirectory())
					((FileChooserHost) menuBuilder.openAction.getAction()).folder = new File(path);
			}
		} catch (IOException e) {
			// not a file that can be read: the check below refuses it
		}
		return new File(path).isFile() ? path : null;
	}

	/** Reads {@link #currentFilePath} in the background and hands the document to the views. */
	public void startLoad() {
		// Copied before the worker starts, so a later change of currentFilePath does not affect
		// this load.
		final String path = currentFilePath;
		// Set here and cleared in done, both on the event thread.
		loading = true;
		beginWait();
		new SwingWorker<Document, Void>() {
			protected Document doInBackground() throws Exception {
				return new Document(path);
			}

			protected void done() {
				// Cleared before the views get the document, so isReady is already true while they
				// load.
				loading = false;
				try {
					documentLoaded(get());
				} catch (Exception e) {
					// get wraps failures in ExecutionException; its cause holds the reader's
					// message.
					Dialogs.showError(String.valueOf(e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
				}
				// Runs after a failed load as well as a successful one.
				endWait();
			}
		}.execute();
	}

	/** Hands a loaded document to everything that listens for document loads, then shows the task sheet. */
	void documentLoaded(Document doc) throws Exception {
		// Stored first, so the views loading below see it through getDocument.
		document = doc;
		SplitTablePanel resourceUsage = new SplitTablePanel();
		resourceUsage.buildView();
		// Views of an earlier document are replaced under the same keys.
		views.put(0, new TableHolder(doc.getViews().getFirst()));
		views.put(2, resourceUsage);
		views.put(5, TaskDetailPanel.getInstance());
		views.put(6, ReportPanel.getInstance());
		// View 7's component is searchScroll, null until the first search.
		views.put(7, new ActionItem() {
			public int getViewType() {
				return 7;
			}

			public JComponent getComponent() {
				return searchScroll;
			}

			public Cache getParentWorkbook() {
				return null;
			}

			public void openDetails(Item2 item) {
			}
		});
		TableView tableView = new TableView(doc.getViews().getFirst());
		ViewHost taskUsage = new ViewHost();
		ContentPanel content = new ContentPanel();
		content.buildUi();
		resourceGraph = new TitledView();
		networkView = new PanelOwner();
		networkView.getContent().setActive(true);
		views.put(1, tableView);
		views.put(3, taskUsage);
		views.put(4, content);
		views.put(9, resourceGraph);
		views.put(10, networkView);
		views.put(11, new ComponentView());
		// Loaded in this order; an exception stops the rest, along with the recent list, title and
		// first view, and reaches startLoad's error dialog.
		for (Listener listener : new Listener[] { new ButtonFactory(), ShadowDataFileManager.getInstance(), getFirstTab(), resourceUsage, tableView, taskUsage, content, resourceGraph, networkView })
			listener.load(doc);
		menuBuilder.addRecent(doc.getPath());
		JFrameRibbonTest.ribbon.updateTitle(getFileName());
		JFrameRibbonTest.enableRibbon();
		// The task sheet shows last, once every listener has the document.
		showView(0, null);
	}

	private static final SearchTerms searchTerms = new SearchTerms();
	private static PagedResultPane searchPane;
	private static JScrollPane searchScroll;
	private static JSplitPane detailsPane;

	/** Whether the task details show, under the current view. */
	public static boolean showsDetails() {
		return detailsPane != null;
	}

	public static SearchTerms getSearchTerms() {
		return searchTerms;
	}

	/** the print preview, made at the first preview */
	public static PageHost printPreview;

	private static PageState printSettings;

	/** the print settings, read from the settings kept between runs at the first use */
	public static PageState getPrintSettings() {
		if (printSettings == null)
			printSettings = new PageState();
		return printSettings;
	}
}
