/*
 * Shows a document's entries in a Swing table, and optionally pairs it with a timeline panel and a
 * row header inside a split pane. load() first restores the saved column layout, falling back to
 * the parent's column set when nothing was restored. It then hands the document to the table model
 * through applyQuery and fires a table change. The timeline redraws only through refresh(), which
 * does nothing until a query has loaded. Navigation, selection and key handling all go through the
 * shared EntryTableModel and redraw later via scheduled timer tasks. Copy and export walk the
 * view's rows and columns, mapping each cell back to model indexes for formatting.
 */
package com.brabeza.spv;

import com.brabeza.Cache;
import com.brabeza.Column;
import com.brabeza.ColumnInfo;
import com.brabeza.Document;
import com.brabeza.Item2;
import com.brabeza.ribbon.ActionItem;
import com.brabeza.ribbon.AppState;
import com.brabeza.ribbon.AttributeCellRenderer;
import com.brabeza.ribbon.ColumnMenuModel;
import com.brabeza.ribbon.ColumnMenuRegistry;
import com.brabeza.ribbon.DataTable;
import com.brabeza.ribbon.Dialogs;
import com.brabeza.ribbon.EntryTableModel;
import com.brabeza.ribbon.FilterOwner;
import com.brabeza.ribbon.FilterToolBar;
import com.brabeza.ribbon.ImageItem;
import com.brabeza.ribbon.ListItem;
import com.brabeza.ribbon.Listener;
import com.brabeza.ribbon.MouseHandler;
import com.brabeza.ribbon.Preferences;
import com.brabeza.ribbon.SelectionListener;
import com.brabeza.ribbon.SelectionState;
import com.brabeza.ribbon.ShadowDataAction;
import com.brabeza.ribbon.StringUtil;
import com.brabeza.ribbon.TableMouseListener;
import com.brabeza.ribbon.TableSelectionListener;
import com.brabeza.ribbon.TextItem;
import com.brabeza.ribbon.TimelinePanel;
import com.brabeza.ribbon.UpdateEvent;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Serves as the ribbon's table view: one instance owns the table, its model, the optional timeline
 * widgets and the context menu, and it implements the listener interfaces it registers itself for.
 */
public class TableHolder implements ActionItem, ComponentListener, ImageItem, ListItem, TextItem, FilterOwner, TableSelectionListener, MouseHandler, KeyListener, Listener, SelectionListener {


	protected JSplitPane		 splitPane   = null;
	protected JScrollPane scrollPane;
	protected EntryTableModel    tableModel  = null;
	protected DataTable          table;
	protected AttributeCellRenderer renderer = null;
	protected TimelinePanel      timelinePanel  = null;
	private RowHeaderView rowHeader = null;
	protected TimelineModel      timeline    = null;
	protected javax.swing.Action hideAction = null;
	protected javax.swing.Action   sortAction    = null;
	protected JMenuItem             copyMenu    = null;
	protected JMenuItem             pasteMenu   = null;
	protected JMenuItem             exportMenu  = null;
	protected JMenuItem             printMenu   = null;
	protected JMenuItem             propertiesItem = null;
	protected JMenuItem             filterItem     = null;
	protected JMenuItem             resetItem      = null;
	protected JMenuItem annotationItem = null;
	protected JPopupMenu contextMenu = null;
	protected JMenu annotationMenu = null;
	/**
	 * Where the last context-menu click happened, in table coordinates; it is used to find the
	 * column and row the menu acts on.
	 */
	protected Point lastClickPoint = new Point(0,0);
	protected GregorianCalendar      calendar = null;
	protected FilterToolBar filterState = null;
	/**
	 * Date span the timeline shows; it is set by applyQuery and updateDateRange, and refresh
	 * substitutes a default span while it is null.
	 */
	protected SelectionState dateRange = null;
	/**
	 * Becomes true only after applyQuery; refresh returns immediately while it is false.
	 */
	protected boolean loaded = false;
	private Cache parent = null;
	/**
	 * Decided once in buildLayout; every timeline, row header and scroll-sync path checks it,
	 * because those objects exist only when it is true.
	 */
	private  boolean extended = false;
	private String sourceName;
	private TableMouseListener mouseHandler;
	/**
	 * Guards restoreColumns so the parent's column set is copied into the table at most once per
	 * instance.
	 */
	private boolean columnsRestored = false;
	/**
	 * Shared by every instance; each method copies it into a local at entry, and it changes which
	 * loop and switch exits are taken.
	 */
	public static boolean debugFlag;
	/**
	 * Decoded once at class load and read by index throughout, for menu labels, dialog text and
	 * export markup.
	 */
	private static final String[] stringTable;

	static {
		// Entries are XOR-encoded; decode() restores them.
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", ""
		};
		// Decodes each entry in order so that decoded indexes match the encoded ones.
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		stringTable = decoded;
	}

	/**
	 * XORs each character with a key chosen by the character's position modulo five. For example,
	 * position 7 uses the case-2 key and position 10 uses the case-0 key. The result is interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = 0;
		// The length guard keeps the do-while from touching index 0 of a zero-length array.
		if (length > 0) do {
			int key;
			switch (index % 5) {
				case 0:
					key = 46;
					break;
				case 1:
					key = 71;
					break;
				case 2:
					key = 10;
					break;
				case 3:
					key = 59;
					break;
				default:
					key = 1;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < length);
		return new String(chars).intern();
	}

	/**
	 * buildLayout compares this value with 0 to decide whether the timeline and row header are
	 * built.
	 */
	@Override
	public int getViewType() {
		return 0;
	}

	public TableHolder(Cache aParent) {
		this(new GregorianCalendar(), aParent);
	}

	/**
	 * The calendar and parent must be assigned before buildLayout, because buildLayout reads
	 * parent.isExtended() to decide whether the split pane with the timeline is created.
	 */
	public TableHolder(GregorianCalendar calendar, Cache aParent) {
		filterState = new FilterToolBar(StringUtil.getLocalizedString(stringTable[14]), this, tableModel);
		this.calendar = calendar;
		parent = aParent;
		buildLayout();

	}

	/**
	 * Works only after construction, because mouseHandler is created inside buildLayout;
	 * keyPressed later passes the stored name to the annotation editor.
	 */
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
		mouseHandler.setSourceName(sourceName);
	}

	/**
	 * Builds the scroll pane around the table, and when extended also builds a second scroll pane
	 * holding the row header and the timeline. Both sit in a horizontal split pane; getComponent
	 * returns whichever container survives.
	 */
	public void buildLayout() {
		boolean flag = debugFlag;
		createTable();
		scrollPane = new JScrollPane(table);
		scrollPane.addComponentListener(this);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		if (AppState.isRibbonMode()) {
			scrollPane.getViewport().setBackground(Color.WHITE);
			scrollPane.setBorder(BorderFactory.createLineBorder(new Color(139, 144, 151), 1));
		}
		// A custom header viewport carries the table header, so it can report back to this holder.
		JViewport viewport = new HeaderViewport(this);
		viewport.setView(table.getTableHeader());
		scrollPane.setColumnHeader(viewport);
		// Extended only for view type 0, and only when there is no parent or the parent is itself
		// extended.
		extended = getViewType() == 0 && (parent == null || parent.isExtended());
		if (extended) {
			timeline = new TimelineModel(0);
			timelinePanel = new TimelinePanel(this);
			rowHeader = new RowHeaderView(this);
			rowHeader.initialize();
			rowHeader.table = table;
			if (AppState.isRibbonMode()) {
				rowHeader.setBackground(Color.WHITE);
			}

			JViewport timelineHeader = new JViewport();
			timelineHeader.setView(timelinePanel);
			JScrollPane timelineScroller = new JScrollPane(getRowHeader());
			// Vertical scrolling of the table is pushed to the row header, and both panes share
			// one vertical scroll bar below, so rows stay aligned.
			scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollSyncListener(this));
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			timelineScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			timelineScroller.setColumnHeader(timelineHeader);
			timelineScroller.setVerticalScrollBar(scrollPane.getVerticalScrollBar());
			timelineScroller.getHorizontalScrollBar().setUnitIncrement(20);
			timelineHeader.addComponentListener(this);
			splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, timelineScroller);
			// Outside ribbon mode the split pane gets an etched border and the block exits when
			// debugFlag is unset; ribbon mode gets an empty split border and a thin line border
			// around the timeline pane.
			label0:
			{
				if (!AppState.isRibbonMode()) {
					splitPane.setBorder(BorderFactory.createEtchedBorder());
					if (!flag) {
						break label0;
					}
				}
				splitPane.setBorder(BorderFactory.createEmptyBorder());
				timelineScroller.setBorder(BorderFactory.createLineBorder(new Color(139, 144, 151), 1));
			}
			splitPane.setResizeWeight(0.5D);
			// The divider position comes from saved preferences, so the split the user last chose
			// is restored.
			splitPane.setDividerLocation(Preferences.getSplitSettings().getDividerLocation());
			// With debugFlag unset the extended layout stops here and keeps splitPane, which
			// getComponent then returns.
			if (!flag) {
				return;
			}
		}
		// In the plain layout both scroll bars are always shown, and splitPane is cleared so
		// getComponent returns scrollPane alone.
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		splitPane = null;
	}

	/**
	 * Takes the model from the table itself instead of creating one. It registers the model as a
	 * column-model listener so column moves reach it, and wires one mouse listener to both the
	 * cells and the header.
	 */
	private void createTable() {
		table = new DataTable();
		tableModel = (EntryTableModel) table.getModel();
		table.getColumnModel().addColumnModelListener(tableModel);
		table.setCellSelectionEnabled(true);
		table.setColumnSelectionAllowed(true);
		table.setRowSelectionAllowed(true);
		JTableHeader tableheader = table.getTableHeader();
		tableheader.setReorderingAllowed(true);
		mouseHandler = new TableMouseListener(this);
		table.addMouseMotionListener(mouseHandler);
		table.addMouseListener(mouseHandler);
		tableheader.addMouseListener(mouseHandler);
		table.addComponentListener(this);
		table.addKeyListener(this);
		TextItem.joinKeys(this, table);
	}

	/**
	 * Loads the document through the filter toolbar. When extended, it sets the timeline and
	 * dateRange to the document's start and finish. Marking the view loaded afterwards lets
	 * refresh start drawing.
	 */
	public void applyQuery(Document document) throws OutOfMemoryError, Exception {
		tableModel.loadWith(document, false, filterState);
		if (extended) {
			timeline.setRange(document.getStartDate(), document.getFinishDate());
			dateRange = new SelectionState(document.getStartDate(), document.getFinishDate());
		}
		filterState.onRefresh();
		loaded = true;
	}

	/**
	 * Runs only when a parent exists and only once. Columns with id -1, or an id ButtonFactory
	 * rejects, are reported by name through an info dialog and left out.
	 */
	public void restoreColumns() {
		boolean flag = debugFlag;
		if (null != parent && !columnsRestored) {
			columnsRestored = true;
			table.removeDataColumns();
			for (Column column : parent.getColumnSet().getColumns()) {
				int id = column.getId();
				if (id != -1 && ButtonFactory.isIdAllowed(id)) {
					table.addDataColumn(column);
				} else {
					Dialogs.info(stringTable[22] + column.getName());
				}
				// With debugFlag set, only the first parent column is examined.
				if (flag) {
					break;
				}
			}
		}
	}

	@Override
	public int getZoomLevel() {
		return timeline.getZoomLevel();
	}

	/**
	 * Stores the column layout as two parallel lists indexed by view position: the model column
	 * shown there and its width. If model column 3 was dragged to the front with width 120, both
	 * lists start with 3 and 120.
	 */
	public void saveColumnLayout(boolean flag) {
		boolean flag1 = debugFlag;
		// Only an explicit save outside loading clears the layout-changed flag; componentResized
		// passes false, so it never clears it.
		if (!AppState.isLoading() && flag) {
			Preferences.getLayoutState().setChanged(false);
		}

		int columnCount = table.getColumnCount();
		if (columnCount > 0) {
			ArrayList order    = new ArrayList();
			ArrayList widths = new ArrayList();
			TableColumnModel columnModel = table.getColumnModel();
			int viewColumn = 0;
			// With debugFlag unset the loop covers every view column; with it set, a single column
			// is recorded and the column order is not stored.
			do {
				if (viewColumn >= columnCount) {
					break;
				}
				int modelColumn = table.convertColumnIndexToModel(viewColumn);
				int width = columnModel.getColumn(viewColumn).getWidth();
				order.add(Integer.valueOf(modelColumn));
				widths.add(Integer.valueOf(width));
				viewColumn++;
			} while (!flag1);
			if (!flag1) {
				Preferences.getColumnOrder().setValues(order);
			}
			Preferences.getColumnWidths().setValues(widths);
		}
	}

	public JTable getTable() {
		return table;
	}

	@Override
	public JComponent getComponent() {
		// Callers embed whichever container buildLayout left: the split pane when extended,
		// otherwise the bare scroll pane.
		return splitPane == null ? scrollPane : splitPane;
	}

	public TimelinePanel getColumnHeader() {
		return timelinePanel;
	}

	public RowHeaderView getRowHeader() {
		return rowHeader;
	}

	public TimelineModel getTimeline() {
		return timeline;
	}

	/**
	 * Skipped before the first query. A missing dateRange falls back to the Clock defaults. resize
	 * marks the row header dirty so it rebuilds instead of only repainting.
	 */
	public void refresh(boolean resize) {
		if (!loaded) {
			return;
		}
		AppState.beginWait();
		if (null == dateRange) {
			dateRange = new SelectionState(Clock.defaultStart(), Clock.defaultFinish());
		}
		table.revalidate();
		if (extended) {
			timelinePanel.refresh();
			timeline.setRange(dateRange.getStart(), dateRange.getFinish());
			if (rowHeader != null) {
				if (resize) {
					rowHeader.setDirty(true);
				}
				rowHeader.refresh();
			}
		}
		AppState.setWaitState(true);
	}

	protected void zoomIn() {
		timeline.increaseZoom();
	}

	protected void zoomOut() {
		timeline.decreaseZoom();
	}

	@Override
	public void setTimelineScale(int level) {
		timeline.setZoomLevel(level);
		refresh(true);
	}

	/**
	 * Zoom levels run from 0 to 4: zooming out at 0 or in at 4 changes nothing. Every successful
	 * step ends with refresh(true) so the timeline redraws at the new scale.
	 */
	@Override
	public void zoom(boolean zoomOut) {

		boolean flag1 = debugFlag;
		int level = getZoomLevel();
		if (zoomOut) {
			if (level == 0) {
				return;
			}
			zoomOut();
			if (!flag1) {
				refresh(true);
				return;
			}
		}
		if (level == 4){
			return;
		}
		zoomIn();
		refresh(true);

	}

	@Override
	public void updateModel(boolean reSort, FilterToolBar filterState) {
		if(table.getEntryModel().selectionModel()!=null)
			table.getEntryModel().selectionModel().resetDateRange();
		table.applyFilter(reSort, filterState);
		table.tableChanged(new TableModelEvent(tableModel));
		updateDateRange();
		refresh(true);
	}

	/**
	 * Replaces dateRange only when the selection model reports a minimum start. A missing maximum
	 * finish is replaced by the current time.
	 */
	private void updateDateRange() {
		if (table != null && table.getEntryModel() != null && table.getEntryModel().selectionModel()!=null && table.getEntryModel().selectionModel().getMinStart()!=null && table.getEntryModel().selectionModel().getMinStart()!=null) {
			Date start = table.getEntryModel().selectionModel().getMinStart();
			Date finish = table.getEntryModel().selectionModel().getMaxFinish();

			if (start == null) {
				start = new Date();
			}
			if(finish ==null) {
				finish = new Date();
			}
			dateRange = new SelectionState(start, finish);
		}
	}

	@Override
	public void selectAll() {
		table.selectAll();
	}

	@Override
	public void copySelection() {
		copySelectionToClipboard(table);
	}

	/**
	 * Copies the selection as tab-separated lines, one per selected row, to the system clipboard.
	 * Null cells add nothing between the tabs, dates use the preference pattern, and an empty
	 * selection is only logged.
	 */
	public static void copySelectionToClipboard(DataTable table) {
		boolean flag = debugFlag;
		EntryTableModel tableModel = table.getEntryModel();
		StringBuffer      stringbuffer = new StringBuffer();
		int columnCount = table.getSelectedColumnCount();
		int rowCount = table.getSelectedRowCount();
		if (rowCount == 0 || columnCount == 0) {
			Dialogs.log(20, stringTable[4]);
			return;
		}
		int rows[] = table.getSelectedRows();
		int columns[]    = table.getSelectedColumns();
		// Accepts only a contiguous block. For selected rows {2,3,5}, rowCount is 3 but 5 − 2 = 3
		// ≠ 2, so the copy is refused with a log message.
		if (rowCount - 1 != rows[rows.length - 1] - rows[0] || rowCount != rows.length || columnCount - 1 != columns[columns.length - 1] - columns[0] || columnCount != columns.length) {
			Dialogs.log(20, stringTable[3]);
			return;
		}
		for (int row = 0; row < rowCount; row++) {
			for (int column = 0; column < columnCount; column++) {
				int modelColumn = table.convertColumnIndexToModel(columns[column]);
				Object value = tableModel.getValueAt(rows[row], modelColumn);
				// Model column 1 is prefixed with (level − 1) copies of an indent string, using
				// the level read from model column 8. Level 3 gives two copies, and a null level
				// gives none.
				if (modelColumn == 1) {
					// check if indentation is needed
					Integer indentation = (Integer) tableModel.valueOf(tableModel.modelRow(rows[row]), 8);
					int indentationCount = (indentation == null) ? 0 : indentation;
					for (int spaceCount = 1; spaceCount < indentationCount; ++spaceCount){
						stringbuffer = stringbuffer.append(stringTable[5]);
						if(flag) break;
					}
				} else if (value instanceof Date) {
					String dateFormat = Preferences.getDateFormat().getValue();
					SimpleDateFormat dateformat = new SimpleDateFormat(dateFormat);
					value = dateformat.format((Date) value);
				}
				if (value == null) {
					stringbuffer.append("");
					if (flag) {
						stringbuffer.append(value);
					}
				} else {
					stringbuffer.append(value);
				}
				if (column < columnCount - 1) {
					stringbuffer.append("\t");
				}
			}
			stringbuffer.append("\n");
			if (flag) {
				break;
			}
		}
		// The same StringSelection is passed as contents and as clipboard owner.
		StringSelection stringSelection = new StringSelection(stringbuffer.toString());
		Clipboard       clipboard        = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(stringSelection, stringSelection);
	}



	/**
	 * Passes the resize to the application once it is ready. It saves widths and order without
	 * clearing the changed flag, and only while the user has not flagged the layout as changed.
	 */
	@Override
	public void componentResized(ComponentEvent componentevent) {
		if (AppState.instance.isReady()) {
			AppState.instance.handleResize();
			if (!Preferences.getLayoutState().isChanged()) {
				saveColumnLayout(false);
			}
		}
	}

	@Override
	public void componentHidden(ComponentEvent componentevent) {
	}

	@Override
	public void componentMoved(ComponentEvent componentevent) {
		if (AppState.instance.isReady()) {
			AppState.instance.handleMove();
		}
	}

	@Override
	public void componentShown(ComponentEvent componentevent) {
	}

	/**
	 * ExportStreams.open returning null ends the export silently. Type 0 writes the formatted
	 * layout, type 1 writes CSV, and any other type shows an error. The stream is closed in
	 * finally even if a writer throws, and a close failure is reported in a dialog.
	 */
	@Override
	public void exportFile(int exportType) {
		boolean flag = debugFlag;
		FileOutputStream fileoutputstream = ExportStreams.open(exportType);
		if (null == fileoutputstream) {
			return;
		}
		try {
			switch (exportType) {
			// With debugFlag unset the case ends here; with it set, control falls into the error
			// branch after writing.
			case 0:
				writeFormatted(fileoutputstream, table);
				if (!flag) {
					break;
				}

			default:
				Dialogs.error(StringUtil.getLocalizedString(stringTable[7]));
				return;

			case 1:
				writeCsv(fileoutputstream, table);
				if (!flag) {
					break;
				}
				Dialogs.error(StringUtil.getLocalizedString(stringTable[7]));
				return;
			}
		} finally {
			try {
				fileoutputstream.close();

			} catch (IOException e) {
				Dialogs.error(StringUtil.getLocalizedString(stringTable[6]) + e.toString());
			}
		}
	}

	/**
	 * Writes a fixed opening line, a header line with each column name wrapped in table strings,
	 * and then one line per view row. Each cell is passed to CsvFormatter with the row's bold
	 * state and the column's alignment code. The closing text is written after all rows.
	 */
	private void writeFormatted(FileOutputStream fileoutputstream, DataTable table) {
		boolean flag = debugFlag;
		EntryTableModel model = table.getEntryModel();
		PrintStream     printstream  = new PrintStream(fileoutputstream);
		printstream.println(stringTable[11]);
		StringBuffer stringbuffer = new StringBuffer();
		for (int i = 0; i < table.getColumnCount(); i++) {
			int modelColumn = table.convertColumnIndexToModel(i);
			Column column = getColumnMeta(modelColumn);
			stringbuffer.append(stringTable[10]).append(column.getName()).append(stringTable[9]);
			if (flag) {
				break;
			}
		}

		printstream.println(stringbuffer);
		for (int viewRow = 0; viewRow < table.getRowCount(); viewRow++) {
			int row = model.modelRow(viewRow);


			// A row's level is read from model column 8; indent is level − 1, so top-level rows
			// (level 1) get no indent and a null level gives −1, which adds nothing.
			Integer level = (Integer) model.valueOf(row, 8);
			int levelValue = (level == null) ? 0 : level.intValue();
			int indent = levelValue - 1;

			// Rows with text in model column 7 are written in bold.
			boolean bold = model.hasText(row, 7);
			printstream.print(stringTable[8]);
			if (flag) {
				return;
			}
			for (int viewColumn = 0; viewColumn < table.getColumnCount(); viewColumn++) {
				int cellColumn = table.convertColumnIndexToModel(viewColumn);
				Object value = table.getValueAt(viewRow, viewColumn);
				String text;
				if (value == null) {
					text = stringTable[0];
				} else {
					text = value.toString();
					if (text.length() == 0) {
						text = stringTable[0];
					} else {
						// Double quotes become single quotes so a cell cannot break the quoting
						// that the export markup adds around values.
						text = text.replace('"', '\'');
					}
				}
				String cell = formatCell(cellColumn, indent, value, text, 0);
				Column cellMeta = getColumnMeta(cellColumn);
				byte align;
				// Column alignment is mapped through TypeSwitchMaps to codes 1 and 2; anything
				// else falls to code 3.
				switch (TypeSwitchMaps.columnType[cellMeta.getAlignment().ordinal()]) {
				case 1: // '\001'
					align = 1;
					if (!flag) {
						break;
					}

				case 2: // '\002'
					align = 2;

					if (!flag) {
						break;
					}

				default:
					align = 3;
				}
				printstream.print(CsvFormatter.format(cell, bold, align));
				if (flag) {
					break;
				}
			}

			printstream.print(stringTable[12]);
			printstream.println("");
			if (flag) {
				break;
			}
		}

		printstream.println(stringTable[13]);
		printstream.close();
	}

	/**
	 * The header quotes every column name and follows each with a comma, including the last. Data
	 * rows quote every cell and put commas only between cells. Columns A and B give the header
	 * "A","B", and a row such as "x","y".
	 */
	private void writeCsv(FileOutputStream fileoutputstream, DataTable table) {
		boolean flag = debugFlag;
		EntryTableModel model = table.getEntryModel();
		PrintStream     printstream  = new PrintStream(fileoutputstream);
		StringBuffer stringbuffer = new StringBuffer();
		for (int i = 0; i < table.getColumnCount(); i++) {
			int modelColumn = table.convertColumnIndexToModel(i);
			stringbuffer.append("\"");
			stringbuffer.append(getColumnMeta(modelColumn).getName());
			stringbuffer.append("\"");
			stringbuffer.append(",");
			if (flag) {
				break;
			}
		}

		printstream.println(stringbuffer.toString());
		for (int viewRow = 0; viewRow < table.getRowCount(); viewRow++) {
			int row = model.modelRow(viewRow);
			Integer level = (Integer) model.valueOf(row, 8);
			int levelValue = (level == null) ? 0 : level.intValue();
			int indent = levelValue - 1;
			for (int viewColumn = 0; viewColumn < table.getColumnCount(); viewColumn++) {
				int cellColumn = table.convertColumnIndexToModel(viewColumn);
				Object value = table.getValueAt(viewRow, viewColumn);
				String text;
				if (value == null) {
					text = "";
					if (flag) {
						text = value.toString().replace('"', '\'');
					}
				} else {
					// Inner double quotes become single quotes, because CSV cells are wrapped in
					// double quotes without escaping.
					text = value.toString().replace('"', '\'');
				}
				String cell = formatCell(cellColumn, indent, value, text, 1);
				printstream.print("\"" + cell + "\"");
				if (viewColumn < table.getColumnCount() - 1) {
					printstream.print(",");
				}
				if (flag) {
					break;
				}
			}

			printstream.println("");
			if (flag) {
				break;
			}
		}

		printstream.close();
	}

	/**
	 * Picks the indent unit and the blank text by export type: type 0 uses table strings, and
	 * every other type uses another table string and a single space. The model column's data type
	 * then decides the formatting. Type 1 prefixes indent copies of the unit (indent 2 gives two
	 * units, indent ≤ 0 gives none), type 2 re-formats the value as a date with the preference
	 * pattern, and other types keep the text as it is.
	 */
	private static String formatCell(int modelColumn, int indent, Object value, String text, int exportType) {

		boolean flag = debugFlag;
		String  indentUnit;
		String blank;

		switch (exportType) {
		case 0: // '\0'
			indentUnit = stringTable[1];
			blank = stringTable[0];
			if (flag) {
				indentUnit = stringTable[2];
				blank = " ";
			}
			break;

		default:
			indentUnit = stringTable[2];
			blank = " ";
			break;
		}
		ColumnInfo columninfo = ColumnInfo.forId(modelColumn);
		switch (TypeSwitchMaps.dataType[columninfo.getType().ordinal()]) {
		case 1: // '\001'
			StringBuffer stringbuffer = new StringBuffer();
			for (int k = 0; k < indent; k++) {
				stringbuffer.append(indentUnit);
				if (flag) {
					break;
				}
			}

			text = stringbuffer.toString() + text;
			// With debugFlag unset, indented text is returned as built; otherwise it falls into
			// the date branch.
			if (!flag) {
				break;
			}

		case 2: // '\002'
			String pattern = Preferences.getDateFormat().getValue();
			SimpleDateFormat dateformat = new SimpleDateFormat(pattern);
			// A null date becomes the blank chosen for the export type rather than being
			// formatted.
			if (value == null) {
				text = blank;
			} else {
				text = dateformat.format(value);
			}
			break;
		}
		return text;
	}

	@Override
	public FilterToolBar getFilterState() {
		return filterState;
	}

	/**
	 * Each navigation change moves the model's current entry first and then schedules a redraw at
	 * that entry's view row.
	 */
	@Override
	public void setCurrentIndex(int index) {
		tableModel.setCurrentIndex(index);
		scheduleRefresh();
	}

	@Override
	public void select(Object item) {
		tableModel.select(item);
		scheduleRefresh();
	}

	@Override
	public int getCurrentIndex() {
		return tableModel.getCurrentIndex();
	}

	@Override
	public Item2 getCurrentItem() {
		return tableModel.getCurrentItem();
	}

	@Override
	public Item2 next() {
		Item2 entry = tableModel.next();
		scheduleRefresh();
		return entry;
	}

	@Override
	public Item2 previous() {
		Item2 entry = tableModel.previous();
		scheduleRefresh();
		return entry;
	}



	@Override
	public boolean canNavigate() {

		return true;
	}

	/**
	 * Captures the current view row now and redraws it 100 ms later on the shared application
	 * timer, so rapid key navigation does not redraw on every step.
	 */
	private void scheduleRefresh() {
		int viewRow = tableModel.currentViewIndex();
		AppState.timer.schedule(new RefreshTask(this, viewRow), 100L);
		return;
	}

	/**
	 * Looks up the model index before refiltering, then converts it to a view index after
	 * updateModel, because filtering changes view positions. The cell selected is the one in model
	 * column 1's current view position, and listeners are notified last.
	 */
	@Override
	public void selectEntry(Item2 entry) {
		int rowIndex = tableModel.indexOfKey(entry.getId());

		updateModel(false, filterState);
		table.changeSelection(tableModel.viewIndexOf(rowIndex), table.convertColumnIndexToView(1), false, false);


		tableModel.select(entry);
		AppState.notifyListeners(this);
	}

	@Override
	public EntryTableModel getModel() {
		return tableModel;
	}

	@Override
	public DataTable getTableView() {
		return table;
	}

	/**
	 * Makes the entry current before opening the details view, so the event carries that entry's
	 * index.
	 */
	@Override
	public void openDetails(Item2 entry) {
		select(entry);
		AppState.showView(5, new UpdateEvent(this, getCurrentIndex()));
	}

	/**
	 * Rebuilds the popup for the clicked column on each right-click, but not while it is already
	 * showing. It offers move and sort, then properties, filter and reset when the column has a
	 * registered menu, then the annotation submenu when menus are enabled. A shadow-data action
	 * for the clicked row comes last. Every path returns true.
	 */
	@Override
	public boolean showContextMenu(MouseEvent e) {
		lastClickPoint = e.getPoint();
		int col = table.columnAtPoint(lastClickPoint);
		// columnAtPoint gives −1 outside any column, and such clicks show no menu.
		if (col < 0 || col > table.getColumnCount()) {
			return true;
		}
		int modelColumn = table.convertColumnIndexToModel(col);
		if (contextMenu == null) {
			contextMenu = new JPopupMenu();
		}
		// A visible menu is left as it is instead of being rebuilt under the user.
		if (contextMenu.isVisible()) {
			return true;
		}
		contextMenu.removeAll();
		hideAction = new MoveColumnAction(this, StringUtil.getLocalizedString(stringTable[21]), col);
		contextMenu.add(hideAction);
		sortAction = new SortColumnAction(this, StringUtil.getLocalizedString(stringTable[17]), modelColumn);
		contextMenu.add(sortAction);
		if (ColumnMenuRegistry.hasMenu(modelColumn)) {
			contextMenu.addSeparator();
			ColumnMenuModel menuModel = ColumnMenuRegistry.getModel();
			ColumnPropertiesAction propertiesAction = new ColumnPropertiesAction(
					this, StringUtil.getLocalizedString(stringTable[20]), modelColumn, menuModel);
			propertiesItem = new JMenuItem(propertiesAction);
			contextMenu.add(propertiesItem);
			if (menuModel.getFilter(modelColumn) != null) {
				ColumnFilterAction filterAction = new ColumnFilterAction(this, StringUtil.getLocalizedString(stringTable[16]), menuModel, modelColumn);
				filterItem = new JMenuItem(filterAction);
				contextMenu.add(filterItem);
			}
			if (menuModel.size() > 0) {
				ColumnResetAction resetColumnAction = new ColumnResetAction(this, StringUtil.getLocalizedString(stringTable[15]), menuModel);
				resetItem = new JMenuItem(resetColumnAction);
				contextMenu.add(resetItem);
			}
		}


		if (AppState.isMenuEnabled()) {
			contextMenu.addSeparator();
			try {
				annotationMenu = AppState.getMenuBuilder().getAnnotationMenu();
			}catch (NullPointerException ex) {
				Dialogs.error(ex.getMessage());
				ex.printStackTrace();
			}
			contextMenu.add(annotationMenu);

		}

		// The row under the click is mapped to a model row, and the entry there can be null; then
		// no annotation lookup happens.
		int row = tableModel.modelRow(getTableView().rowAtPoint(lastClickPoint));
		Item2 entry = tableModel.entryAt(row);
		Vector annotations = null;
		if(entry != null){
			int taskId = entry.getTask().getUniqueID().intValue();
			annotations = AnnotationsUtils.getAnnotations(taskId);
		}
		// Only the first annotation of the task is used, and its presence decides which of the two
		// labels the action gets.
		Annotation annotation = annotations!=null && annotations.size() >0 ? (Annotation) annotations.get(0) : null;
		String menuName = (annotation ==null) ?
				StringUtil.getLocalizedString(stringTable[18]) :
				StringUtil.getLocalizedString(stringTable[19]);

		ShadowDataAction shadowDataAction = new ShadowDataAction(this, menuName, entry, annotation);
		contextMenu.addSeparator();
		contextMenu.add(shadowDataAction);
		contextMenu.show((Component) e.getSource(), lastClickPoint.x, lastClickPoint.y);
		return true;
	}

	@Override
	public boolean onMouseEnter(MouseEvent e) {
		return false;
	}

	@Override
	public boolean onMouseMove(MouseEvent e) {
		return false;
	}

	/**
	 * Tells the table that all its data changed; the timeline side is redrawn only when extended
	 * and the row header exists.
	 */
	public void fireTableChanged() {
		table.tableChanged(new TableModelEvent(tableModel));
		if (extended && rowHeader != null)
			refresh(true);
	}

	/**
	 * Collapses every row, then revalidates and redraws so row heights and the timeline match the
	 * shorter list.
	 */
	public void resetModel() {
		tableModel.collapseAll();
		table.revalidate();
		refresh(true);
	}

	/**
	 * Expands every row, then revalidates and redraws so the timeline matches the longer list.
	 */
	public void reloadModel() {
		tableModel.expandAll();
		table.revalidate();
		refresh(true);
	}

	/**
	 * Acts only when exactly one row is selected. Enter opens the annotation editor for the
	 * selected cell when a document is open and is always consumed. '+' and '−' toggle the row
	 * through toggleRow.
	 */
	@Override
	public void keyPressed(KeyEvent keyevent) {

		boolean flag = debugFlag;
		if (getTable().getSelectedRowCount() != 1) {
			return;
		}
		int row = tableModel.modelRow(getTable().getSelectedRow());

		if (keyevent.getKeyCode() == KeyEvent.VK_ENTER) {
			if(AppState.hasDocument()){
				int col = table.convertColumnIndexToModel(getTable().getSelectedColumn());
				AnnotationLinker.edit(tableModel, row, col, this, sourceName);
			}
			keyevent.consume();
			if (!flag) {
				return;
			}
		}

		if (keyevent.getKeyChar() == '+') {
			toggleRow(row, true, keyevent);
			if (!flag) {
				return;
			}
		}
		if (keyevent.getKeyChar() == '-') {
			toggleRow(row, false, keyevent);
		}
	}

	/**
	 * Toggles only rows that have subtasks and are in the matching state: '+' passes true and so
	 * acts on collapsed rows, '−' acts on expanded ones. The event is consumed only when the
	 * toggle succeeds, after the row is reselected.
	 */
	private void toggleRow(int row, boolean flag,KeyEvent keyevent) {
		if (tableModel.hasSubtasks(row) && tableModel.isRowCollapsed(row) == flag) {
			if (AnnotationLinker.toggle(tableModel, table, getTable().getSelectedRow(), getTable().getSelectedColumn())){
				selectEntry(tableModel.entryAt(row));
				keyevent.consume();
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent keyevent) {
	}

	@Override
	public void keyTyped(KeyEvent keyevent) {
	}

	/**
	 * Works only when extended. It highlights the key in the row header and, if asked, scrolls so
	 * the row sits mid-view. With a 400-pixel view and 20-pixel rows, 20 rows fit, so target row
	 * 50 scrolls to start at row 40; targets under 10 clamp to row 0. A follow-up ScrollTask runs
	 * 99 ms later.
	 */
	@Override
	public void scrollToEntry(Integer rowKey, boolean scroll) {
		if (extended) {
			rowHeader.setSelectedKey(rowKey);
			if (scroll) {
				Rectangle visibleRect = table.getVisibleRect();

				double visibleHeight = visibleRect.getHeight();

				double visibleRows = visibleHeight / table.getRowHeight();

				int rowIndex = tableModel.indexOfKey(rowKey);
				int viewIndex = tableModel.viewIndexOf(rowIndex);
				int scrollIndex = Math.max((int) (viewIndex - visibleRows / 2.0D), 0);

				Rectangle r = table.getCellRect(scrollIndex, 0, true);
				r.setSize(0, (int) visibleHeight);
				table.scrollRectToVisible(r);
				AppState.timer.schedule(new ScrollTask(this, viewIndex), 99L);

			}
		}
	}

	/**
	 * Needs a parent; a holder built with a null parent has no title to give.
	 */
	public String getTitle() {
		return parent.getTitle();
	}

	@Override
	public Cache getParentWorkbook() {
		return parent;
	}

	public boolean isExtended() {
		return extended;
	}

	/**
	 * Rebuilds columns from the two saved preference lists, which are read in parallel, so widths
	 * must have at least as many entries as order. Each entry gives a model column and its width.
	 */
	private void restoreColumnLayout() {
		boolean flag = debugFlag;
		ArrayList order   = Preferences.getColumnOrder().getValues();
		ArrayList widths = Preferences.getColumnWidths().getValues();
		for (int i = 0; i < order.size(); i++) {
			int modelColumn = ((Integer) order.get(i)).intValue();
			int width = ((Integer) widths.get(i)).intValue();
			Column column = tableModel.getColumn(modelColumn);
			column.setWidth(width);
			table.addDataColumn(column);
			if (flag) {
				break;
			}
		}

	}

	/**
	 * The order matters: existing columns are cleared, the saved layout is applied, and the
	 * parent's set is used only when nothing was restored. The data loads after the columns exist,
	 * and the final table change repaints everything.
	 */
	@Override
	public void load(Document document) throws OutOfMemoryError, Exception {
	   table.removeDataColumns();
		restoreColumnLayout();
		if (table.getColumnCount() == 0)
			restoreColumns();

		applyQuery(document);
		fireTableChanged();
		
	}

	/**
	 * Prefers the parent's column definition and falls back to the table model's own when the
	 * parent has none; the parent must be non-null.
	 */
	private Column getColumnMeta(int modelColumn) {
		Column column = parent.getColumn(modelColumn);
		if (null == column) {
			column = tableModel.getColumn(modelColumn);
		}
		return column;
	}
}
