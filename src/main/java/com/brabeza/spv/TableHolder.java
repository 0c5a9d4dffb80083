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
import java.util.LinkedList;
import java.util.Timer;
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
	protected Point lastClickPoint = new Point(0,0);
	protected GregorianCalendar      calendar = null;
	protected FilterToolBar filterState = null;
	protected SelectionState dateRange = null;
	protected boolean loaded = false;
	private Cache parent = null;
	private  boolean extended = false;
	private String sourceName;
	private TableMouseListener mouseHandler;
	private boolean exported = false;
	public static boolean debugFlag;
	private static final String[] stringTable;

	static {
		// Entries are XOR-encoded; decode() restores them.
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		stringTable = decoded;
	}

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = 0;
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

	@Override
	public int getViewType() {
		return 0;
	}

	public TableHolder(Cache aParent) {
		this(new GregorianCalendar(), aParent);
	}

	public TableHolder(GregorianCalendar calendar, Cache aParent) {
		filterState = new FilterToolBar(StringUtil.getLocalizedString(stringTable[14]), this, tableModel);
		this.calendar = calendar;
		parent = aParent;
		buildLayout();

	}

	public void setSearchText(String asSourceName) {
		sourceName = asSourceName;
		mouseHandler.setSourceName(asSourceName);
	}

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
		JViewport viewport = new HeaderViewport(this);
		viewport.setView(table.getTableHeader());
		scrollPane.setColumnHeader(viewport);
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

			JViewport viewport1 = new JViewport();
			viewport1.setView(timelinePanel);
			JScrollPane scrollpane1 = new JScrollPane(getRowHeader());
			scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollSyncListener(this));
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			scrollpane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			scrollpane1.setColumnHeader(viewport1);
			scrollpane1.setVerticalScrollBar(scrollPane.getVerticalScrollBar());
			scrollpane1.getHorizontalScrollBar().setUnitIncrement(20);
			viewport1.addComponentListener(this);
			splitPane = new JSplitPane(1, scrollPane, scrollpane1);
			label0:
			{
				if (!AppState.isRibbonMode()) {
					splitPane.setBorder(BorderFactory.createEtchedBorder());
					if (!flag) {
						break label0;
					}
				}
				splitPane.setBorder(BorderFactory.createEmptyBorder());
				scrollpane1.setBorder(BorderFactory.createLineBorder(new Color(139, 144, 151), 1));
			}
			splitPane.setResizeWeight(0.5D);
			splitPane.setDividerLocation(Preferences.getSplitSettings().getDividerLocation());
			if (!flag) {
				return;
			}
		}
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		splitPane = null;
	}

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

	public void applyQuery(Document document) throws OutOfMemoryError, Exception {
		tableModel.loadWith(document, false, filterState);
		if (extended) {
			Date  date = document.getStartDate();
			Date enddate = document.getFinishDate();
			timeline.setRange(date, enddate);
			dateRange = new SelectionState(document.getStartDate(), document.getFinishDate());
		}
		filterState.onRefresh();
		loaded = true;
	}

	public void restoreColumns() {
		boolean flag = debugFlag;
		if (null != parent && !exported) {
			exported = true;
			table.removeDataColumns();
			for (Column column : (LinkedList<Column>) (LinkedList) parent.getColumnSet().getColumns()) {
				int i = column.getId();
				if (i != -1 && ButtonFactory.isIdAllowed(i)) {
					table.addDataColumn(column);
				} else {
					Dialogs.info(stringTable[22] + column.getName());
				}
				if (flag) {
					break;
				}
			}
		}
	}

	@Override
	public int getRangeCount() {
		return timeline.getZoomLevel();
	}

	public void saveColumnLayout(boolean flag) {
		boolean flag1 = debugFlag;
		if (!AppState.isQuietMode() && flag) {
			Preferences.getLayoutState().setChanged(false);
		}

		int i = table.getColumnCount();
		if (i > 0) {
			ArrayList arraylist    = new ArrayList();
			ArrayList arraylist1 = new ArrayList();
			TableColumnModel tablecolumnmodel = table.getColumnModel();
			int j = 0;
			do {
				if (j >= i) {
					break;
				}
				int k = table.convertColumnIndexToModel(j);
				int l = tablecolumnmodel.getColumn(j).getWidth();
				arraylist.add(Integer.valueOf(k));
				arraylist1.add(Integer.valueOf(l));
				j++;
			} while (!flag1);
			if (!flag1) {
				Preferences.getColumnOrder().setValues(arraylist);
			}
			Preferences.getColumnWidths().setValues(arraylist1);
		}
	}

	public JTable getTable() {
		return table;
	}

	@Override
	public JComponent getComponent() {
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

	public void refresh(boolean flag) {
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
				if (flag) {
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
	public void setTimelineScale(int i) {
		timeline.setZoomLevel(i);
		refresh(true);
	}

	@Override
	public void navigate(boolean flag) {

		boolean flag1 = debugFlag;
		int i = getRangeCount();
		if (flag) {
			if (i == 0) {
				return;
			}
			zoomOut();
			if (!flag1) {
				refresh(true);
				return;
			}
		}
		if (i == 4){
			return;
		}
		zoomIn();
		refresh(true);

	}

	@Override
	public void updateModel(boolean flag, FilterToolBar filterstate) {
		if(table.getEntryModel().selectionModel()!=null)
			table.getEntryModel().selectionModel().resetDateRange();
		table.applyFilter(flag, filterstate);
		table.tableChanged(new TableModelEvent(tableModel));
		updateDateRange();
		refresh(true);
	}

	private void updateDateRange() {
		if (table != null && table.getEntryModel() != null && table.getEntryModel().selectionModel()!=null && table.getEntryModel().selectionModel().getMinStart()!=null && table.getEntryModel().selectionModel().getMinStart()!=null) {
			Date date = table.getEntryModel().selectionModel().getMinStart();
			Date date1 = table.getEntryModel().selectionModel().getMaxFinish();

			if (date == null) {
				date = new Date();
			}
			if(date1 ==null) {
				date1 = new Date();
			}
			dateRange = new SelectionState(date, date1);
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

	public static void copySelectionToClipboard(DataTable jtable) {
		boolean flag = debugFlag;
		EntryTableModel tableModel = jtable.getEntryModel();
		StringBuffer      stringbuffer = new StringBuffer();
		int i = jtable.getSelectedColumnCount();
		int j = jtable.getSelectedRowCount();
		if (j == 0 || i == 0) {
			Dialogs.log(20, stringTable[4]);
			return;
		}
		int ai[] = jtable.getSelectedRows();
		int ai1[]    = jtable.getSelectedColumns();
		if (j - 1 != ai[ai.length - 1] - ai[0] || j != ai.length || i - 1 != ai1[ai1.length - 1] - ai1[0] || i != ai1.length) {
			Dialogs.log(20, stringTable[3]);
			return;
		}
		for (int k = 0; k < j; k++) {
			for (int l = 0; l < i; l++) {
				int i1 = jtable.convertColumnIndexToModel(ai1[l]);
				Object obj = tableModel.getValueAt(ai[k], i1);
				if (i1 == 1) {
					// check if indentation is needed
					Integer indentation = (Integer) tableModel.valueOf(tableModel.modelRow(ai[k]), 8);
					int indentationCount = (indentation == null) ? 0 : indentation;
					for (int spaceCount = 1; spaceCount < indentationCount; ++spaceCount){
						stringbuffer = stringbuffer.append(stringTable[5]);
						if(flag) break;
					}
				} else if (obj instanceof Date) {
					String dateFormat = Preferences.getDateFormat().getValue();
					SimpleDateFormat dateformat = new SimpleDateFormat(dateFormat);
					obj = dateformat.format((Date) obj);
				}
				if (obj == null) {
					stringbuffer.append("");
					if (flag) {
						stringbuffer.append(obj);
					}
				} else {
					stringbuffer.append(obj);
				}
				if (l < i - 1) {
					stringbuffer.append("\t");
				}
			}
			stringbuffer.append("\n");
			if (flag) {
				break;
			}
		}
		StringSelection stringSelection = new StringSelection(stringbuffer.toString());
		Clipboard       clipboard        = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(stringSelection, stringSelection);
	}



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

	@Override
	public void exportFile(int exportType) {
		boolean flag = debugFlag;
		FileOutputStream fileoutputstream = ExportStreams.open(exportType);
		if (null == fileoutputstream) {
			return;
		}
		try {
			switch (exportType) {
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

	private void writeFormatted(FileOutputStream fileoutputstream, DataTable jtable) {
		boolean flag = debugFlag;
		EntryTableModel tablemodel1 = jtable.getEntryModel();
		PrintStream     printstream  = new PrintStream(fileoutputstream);
		printstream.println(stringTable[11]);
		StringBuffer stringbuffer = new StringBuffer();
		for (int i = 0; i < jtable.getColumnCount(); i++) {
			int j = jtable.convertColumnIndexToModel(i);
			Column column = getColumnMeta(j);
			stringbuffer.append(stringTable[10]).append(column.getName()).append(stringTable[9]);
			if (flag) {
				break;
			}
		}

		printstream.println(stringbuffer);
		for (int k = 0; k < jtable.getRowCount(); k++) {
			int l = tablemodel1.modelRow(k);


			Integer level = (Integer) tablemodel1.valueOf(l, 8);
			int i1 = (level == null) ? 0 : level.intValue();
			int j1 = i1 - 1;

			boolean flag1 = tablemodel1.hasText(l, 7);
			printstream.print(stringTable[8]);
			if (flag) {
				return;
			}
			for (int k1 = 0; k1 < jtable.getColumnCount(); k1++) {
				int l1 = jtable.convertColumnIndexToModel(k1);
				Object obj = jtable.getValueAt(k, k1);
				String s;
				if (obj == null) {
					s = stringTable[0];
				} else {
					s = obj.toString();
					if (s.length() == 0) {
						s = stringTable[0];
					} else {
						s = s.replace('"', '\'');
					}
				}
				String s1 = formatCell(l1, j1, obj, s, 0);
				Column column1 = getColumnMeta(l1);
				byte byte0;
				switch (TypeSwitchMaps.columnType[column1.getAlignment().ordinal()]) {
				case 1: // '\001'
					byte0 = 1;
					if (!flag) {
						break;
					}

				case 2: // '\002'
					byte0 = 2;

					if (!flag) {
						break;
					}

				default:
					byte0 = 3;
				}
				printstream.print(CsvFormatter.format(s1, flag1, byte0));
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

	private void writeCsv(FileOutputStream fileoutputstream, DataTable jtable) {
		boolean flag = debugFlag;
		EntryTableModel tablemodel1 = jtable.getEntryModel();
		PrintStream     printstream  = new PrintStream(fileoutputstream);
		StringBuffer stringbuffer = new StringBuffer();
		for (int i = 0; i < jtable.getColumnCount(); i++) {
			int j = jtable.convertColumnIndexToModel(i);
			stringbuffer.append("\"");
			stringbuffer.append(getColumnMeta(j).getName());
			stringbuffer.append("\"");
			stringbuffer.append(",");
			if (flag) {
				break;
			}
		}

		printstream.println(stringbuffer.toString());
		for (int k = 0; k < jtable.getRowCount(); k++) {
			int l = tablemodel1.modelRow(k);
			Integer level = (Integer) tablemodel1.valueOf(l, 8);
			int i1 = (level == null) ? 0 : level.intValue();
			int j1 = i1 - 1;
			for (int k1 = 0; k1 < jtable.getColumnCount(); k1++) {
				int l1 = jtable.convertColumnIndexToModel(k1);
				Object obj = jtable.getValueAt(k, k1);
				String s;
				if (obj == null) {
					s = "";
					if (flag) {
						s = obj.toString().replace('"', '\'');
					}
				} else {
					s = obj.toString().replace('"', '\'');
				}
				String s1 = formatCell(l1, j1, obj, s, 1);
				printstream.print("\"" + s1 + "\"");
				if (k1 < jtable.getColumnCount() - 1) {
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

	private static String formatCell(int l, int i, Object obj, String s, int j) {

		boolean flag = debugFlag;
		String  s1;
		String s2;

		switch (j) {
		case 0: // '\0'
			s1 = stringTable[1];
			s2 = stringTable[0];
			if (flag) {
				s1 = stringTable[2];
				s2 = " ";
			}
			break;

		default:
			s1 = stringTable[2];
			s2 = " ";
			break;
		}
		ColumnInfo columninfo = ColumnInfo.forId(l);
		switch (TypeSwitchMaps.dataType[columninfo.getType().ordinal()]) {
		case 1: // '\001'
			StringBuffer stringbuffer = new StringBuffer();
			for (int k = 0; k < i; k++) {
				stringbuffer.append(s1);
				if (flag) {
					break;
				}
			}

			s = stringbuffer.toString() + s;
			if (!flag) {
				break;
			}

		case 2: // '\002'
			String s3 = Preferences.getDateFormat().getValue();
			SimpleDateFormat dateformat = new SimpleDateFormat(s3);
			if (obj == null) {
				s = s2;
			} else {
				s = dateformat.format(obj);
			}
			break;
		}
		return s;
	}

	@Override
	public FilterToolBar getFilterState() {
		return filterState;
	}

	@Override
	public void setCurrentIndex(int i) {
		tableModel.setCurrentIndex(i);
		scheduleRefresh();
	}

	@Override
	public void select(Object obj) {
		tableModel.select(obj);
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

	private void scheduleRefresh() {
		int i = tableModel.currentViewIndex();
		Timer timer = AppState.timer;
		timer.schedule(new RefreshTask(this, i), 100L);
		return;
	}

	@Override
	public void selectEntry(Item2 entry) {
		int rowIndex = tableModel.indexOfKey(entry.getId());

		updateModel(false, filterState);
		table.changeSelection(tableModel.viewIndexOf(rowIndex), table.convertColumnIndexToView(1), false, false);


		tableModel.select((Object) entry);
		AppState.notifyListeners((TableSelectionListener) this);
	}

	@Override
	public EntryTableModel getModel() {
		return tableModel;
	}

	@Override
	public DataTable getTableView() {
		return table;
	}

	@Override
	public void addEntry(Item2 entry) {
		select((Object) entry);
		AppState.showView(5, new UpdateEvent(this, getCurrentIndex()));
	}

	@Override
	public boolean showContextMenu(MouseEvent e) {
		lastClickPoint = e.getPoint();
		int col = table.columnAtPoint(lastClickPoint);
		if (col < 0 || col > table.getColumnCount()) {
			return true;
		}
		int modelColumn = table.convertColumnIndexToModel(col);
		if (contextMenu == null) {
			contextMenu = new JPopupMenu();
		}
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

		int row = tableModel.modelRow(getTableView().rowAtPoint(lastClickPoint));
		Item2 theEntry = tableModel.entryAt(row);
		Vector annotationsVector = null;
		if(theEntry != null){
			int entryID = theEntry.getTask().getUniqueID().intValue();
			annotationsVector = AnnotationsUtils.getAnnotations(entryID);
		}
		Annotation annotation = annotationsVector!=null && annotationsVector.size() >0 ? (Annotation) annotationsVector.get(0) : null;
		String menuName = (annotation ==null) ?
				StringUtil.getLocalizedString(stringTable[18]) :
				StringUtil.getLocalizedString(stringTable[19]);

		ShadowDataAction shadowDataAction = new ShadowDataAction(this, menuName, theEntry, annotation);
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

	public void fireTableChanged() {
		table.tableChanged(new TableModelEvent(tableModel));
		if (extended && rowHeader != null)
			refresh(true);
	}

	public void resetModel() {
		tableModel.collapseAll();
		table.revalidate();
		refresh(true);
	}

	public void reloadModel() {
		tableModel.expandAll();
		table.revalidate();
		refresh(true);
	}

	@Override
	public void keyPressed(KeyEvent keyevent) {

		boolean flag = debugFlag;
		if (getTable().getSelectedRowCount() != 1) {
			return;
		}
		int row = tableModel.modelRow(getTable().getSelectedRow());

		if (keyevent.getKeyCode() == 10) {
			if(AppState.isEditEnabled()){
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

	private void toggleRow(int row, boolean flag,KeyEvent keyevent) {
		if (tableModel.hasSubtasks(row) && tableModel.isRowCollapsed(row) == flag) {
			if (AnnotationLinker.toggle(tableModel, table, getTable().getSelectedRow(), getTable().getSelectedColumn())){
				Item2 item2 = tableModel.entryAt(row);
				selectEntry(item2);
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

	@Override
	public void scrollToEntry(Integer rowKey, boolean flag) {
		if (extended) {
			rowHeader.setSelectedKey(rowKey);
			if (flag) {
				Rectangle cellRect = table.getVisibleRect();

				double visibleHeight = cellRect.getHeight();

				double visibleRows = visibleHeight / table.getRowHeight();

				int rowIndex = tableModel.indexOfKey(rowKey);
				int viewIndex = tableModel.viewIndexOf(rowIndex);
				int scrollIndex = Math.max((int) (viewIndex - visibleRows / 2.0D), 0);

				Rectangle r = table.getCellRect(scrollIndex, 0, true);
				r.setSize(0, (int) visibleHeight);
				table.scrollRectToVisible(r);
				Timer timer = AppState.timer;
				timer.schedule(new ScrollTask(this, viewIndex), 99L);

			}
		}
	}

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

	private void restoreColumnLayout() {
		boolean flag = debugFlag;
		ArrayList arraylist   = Preferences.getColumnOrder().getValues();
		ArrayList arraylist1 = Preferences.getColumnWidths().getValues();
		for (int i = 0; i < arraylist.size(); i++) {
			int j = ((Integer) arraylist.get(i)).intValue();
			int k = ((Integer) arraylist1.get(i)).intValue();
			Column column = tableModel.getColumn(j);
			column.setWidth(k);
			table.addDataColumn(column);
			if (flag) {
				break;
			}
		}

	}

	@Override
	public void load(Document paramPattern) throws OutOfMemoryError, Exception {
	   table.removeDataColumns();
		restoreColumnLayout();
		if (table.getColumnCount() == 0)
			restoreColumns();

		applyQuery(paramPattern);
		fireTableChanged();
		
	}

	private Column getColumnMeta(int l) {
		Column column = parent.getColumn(l);
		if (null == column) {
			column = tableModel.getColumn(l);
		}
		return column;
	}
}
