/*
 * Shows a report panel with a date header and three tabbed tables (start, end, in progress), each
 * filtered to the chosen date and period. All UI state is held in static fields behind a single
 * lazily created instance, so getInstance must run before initialize. The initialize call builds
 * the header and tabs once, then refreshData reloads every table from the current document. Each
 * table's date filter item is chosen by the period. The three tables are resolved through
 * selectedTable, which follows the visible tab, or the table being loaded while loadState is not
 * NONE.
 */
package com.brabeza.ribbon;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

import com.brabeza.Cache;
import com.brabeza.Column;
import com.brabeza.ColumnInfo;
import com.brabeza.Item2;
import com.brabeza.spv.ButtonFactory;

/**
 * Every field is static, so any caller sees one shared panel state through the single instance.
 */
public class ReportPanel extends JPanel implements FilterOwner, ActionItem,
                                                   MouseHandler, SelectionListener {

    // Encoded text resources, decoded once at class load
    private static final String[] STRINGS = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")};

    /**
     * Created by getInstance and required by initialize, which throws while it is still null.
     */
    private static ReportPanel instance = null;
    private static Date date = null; // The selected date
    private static Period period = Period.DAY; // The selected period
    /**
     * Created on the first UI build; openDetails uses it to record the chosen entry.
     */
    private static TableController handler = null;

    private static JTabbedPane tabs = null;
    private static JLabel dateLabel = null;
    private static JComboBox rangeSelector = null;
    private static FormPanel toolBar = null;
    private static DataTable startTable = null;
    private static FilterToolBar startLoader = null;
    private static DataTable endTable = null;
    private static FilterToolBar endLoader = null;
    private static DataTable inProgressTable = null;
    private static FilterToolBar inProgressLoader = null;

    /**
     * Upper width for the toolbar, tabs and scroll panes; preferred width of the whole panel.
     */
    static int width = 2000;

    static int defaultHeight = 500;
    final static Dimension tableSize = new Dimension(width, 450);
    /**
     * Header height minus 75, derived in buildUi before the tables are created.
     */
    static int tableHeight = 0;

    /**
     * Non-NONE only inside refreshData, where it redirects selectedTable to the table being
     * loaded.
     */
    static LoadState loadState = LoadState.NONE;

    public static int controlFlag;


    // Suppressed constructor
    private ReportPanel() {}


    // XOR-decodes a text resource
    private static String decode(String text) {
        // Each char is XORed with a key that cycles through five values by index mod 5; applying
        // it twice restores the input.
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning lets equal decoded strings share one instance.
        return new String(chars).intern();
    }


    public static ReportPanel getInstance() {
        if (instance == null) {
            instance = new ReportPanel();
        }
        return instance;
    }


    // Initialize the panel with a date range
    public static void initialize(DateRange dates) throws Exception {
        // Guards against initialize running before getInstance has created the panel.
        if (instance == null) throw new Exception(STRINGS[13]);
        date = dates.date;

        // Save the period if it's a fresh instance
        if (rangeSelector == null) period = dates.period;

        buildUi();
    }


    // Build or rebuild the UI
    private static void buildUi() {
        // Determine table height
        tableHeight = instance.getHeaderHeight()-25-50;

        // A non-null toolBar means the UI already exists, so repeat calls only reload data.
        if (null == toolBar) {
            // >>>>>> Set up the header <<<<<<
            // Parent toolbar
            toolBar = new FormPanel(new Dimension(width, 32), BoxLayout.X_AXIS, 5);

            // Set alignment to left
            toolBar.setAlignmentX(JPanel.LEFT_ALIGNMENT);

            dateLabel = new JLabel();
            dateLabel.setFont(new Font(ButtonFactory.getFont().getName(), Font.PLAIN, 18));
            Dimension labelSize = new Dimension(110, 22);
            dateLabel.setMinimumSize(labelSize);
            dateLabel.setMaximumSize(labelSize);

            String[] rangeItems = new String[] {
                    StringUtil.getLocalizedString(STRINGS[2]),
                    StringUtil.getLocalizedString(STRINGS[1]),
                    StringUtil.getLocalizedString(STRINGS[4]),
                    StringUtil.getLocalizedString(STRINGS[0]),
                    StringUtil.getLocalizedString(STRINGS[3])};
            // The item order here fixes which index each period choice gets in the selector.
            rangeSelector = new IndexedComboBox(rangeItems);
            rangeSelector.setMinimumSize(rangeSelector.getPreferredSize());
            rangeSelector.setMaximumSize(rangeSelector.getPreferredSize());
            rangeSelector.addActionListener(new RangeListener());

            // >>>>>> Set up the table tabs <<<<<<
            tabs = new JTabbedPane();
            Dimension tabSize = new Dimension(width, instance.getHeaderHeight()-25);
            tabs.setMaximumSize(tabSize);
            tabs.setPreferredSize(tabSize);
            createTables();

            instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));
            instance.add(toolBar);
            instance.add(Box.createVerticalStrut(15));
            tabs.setAlignmentX(JPanel.LEFT_ALIGNMENT);
            instance.add(tabs);

            // Built after the tables so that openDetails has a controller to select into.
            handler = new TableController(null);
        }
        refreshData();
    }


    private static void createTables() {
        Dimension mainTableSize = new Dimension(tableSize.width, tableHeight);

        FormPanel startPanel = new FormPanel(mainTableSize, BoxLayout.Y_AXIS, 5);
        FormPanel endPanel = new FormPanel(mainTableSize, BoxLayout.Y_AXIS, 5);
        FormPanel inprogressPanel = new FormPanel(mainTableSize, BoxLayout.Y_AXIS, 5);

        // Each table gets its own listener instance, registered for both clicks and motion.
        startTable = new DataTable(20);
        endTable = new DataTable(20);
        inProgressTable = new DataTable(20);

        // Add listeners
        TableMouseListener tableListener = new TableMouseListener(instance);
        startTable.addMouseMotionListener(tableListener);
        startTable.addMouseListener(tableListener);

        tableListener = new TableMouseListener(instance);
        endTable.addMouseMotionListener(tableListener);
        endTable.addMouseListener(tableListener);

        tableListener = new TableMouseListener(instance);
        inProgressTable.addMouseMotionListener(tableListener);
        inProgressTable.addMouseListener(tableListener);

        startLoader = new FilterToolBar(StringUtil.getLocalizedString(
                STRINGS[12]), instance, false);
        endLoader = new FilterToolBar(StringUtil.getLocalizedString(
                STRINGS[10]), instance, false);
        inProgressLoader = new FilterToolBar(StringUtil.getLocalizedString(
                STRINGS[11]), instance, false);

        JScrollPane startScroller = new JScrollPane(startTable);
        JScrollPane endScroller = new JScrollPane(endTable);
        JScrollPane inProgressScroller = new JScrollPane(inProgressTable);

        configureTable(startTable, startPanel, startScroller);
        configureTable(endTable, endPanel, endScroller);
        configureTable(inProgressTable, inprogressPanel, inProgressScroller);

        // Tab order (start, end, in progress) must match indices 0, 1, 2 in selectedTable.
        tabs.addTab(StringUtil.getLocalizedString(STRINGS[12]), startPanel);
        tabs.addTab(StringUtil.getLocalizedString(STRINGS[10]), endPanel);
        tabs.addTab(StringUtil.getLocalizedString(STRINGS[11]), inprogressPanel);
    }


    private static void refreshColumns(DataTable table) {
        // >>>>>> Build date-based columns <<<<<<
        TableColumnModel columns = table.getColumnModel();
        // Removes columns from the view's column model only, leaving the entry model's data
        // columns available for re-adding.
        while (columns.getColumnCount() > 0) {
            columns.removeColumn(columns.getColumn(0));
        }

        // Add all relevant date-based columns
        for (Integer id : Preferences.getColumnOrder().getValues()) {
            // Columns are re-added in the saved preference order, each looked up by id in the
            // table's own entry model.
            table.addDataColumn(table.getEntryModel().getColumn(id));
        }
    }


    private static void configureTable(DataTable table, JPanel panel,
                                       JScrollPane scroller) {
        table.setCellSelectionEnabled(false);

        // Insert the table into a scroll panel
        Dimension panelSize = new Dimension(tableSize.width, tableHeight);

        // Set headers
        JViewport header = new JViewport();
        // The header is placed in an explicit viewport so it stays pinned above the scrolled rows.
        header.setView(table.getTableHeader());
        scroller.setColumnHeader(header);
        scroller.setMaximumSize(panelSize);
        scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        panel.add(scroller);
    }


    private static void refreshData() {
        // Header text and layout are rebuilt on every refresh, before the tables reload.
        updateLabel(dateLabel, formatDate(date));
        layoutHeader();

        // Build date range
        GregorianCalendar selectedDate = new GregorianCalendar();
        selectedDate.setTime(date);
        // The filter bar's date items, by position, as their labels may be blank
        int start;
        int end;
        int inProgress;

        // Write out the date selections
        switch (period) {
            case DAY:
                // Period selects filter bar item positions. For example, WEEK gives start 3, end 4
                // and in progress 19. Any period not listed falls to the year items.
                start = 13; // today
                end = 14; // todayAlt
                inProgress = 1; // dayRange
                break;
            case WEEK:
                start = 3; // thisWeek
                end = 4; // thisWeekAlt
                inProgress = 19; // weekRange
                break;
            case MONTH:
                start = 5; // thisMonth
                end = 6; // thisMonthAlt
                inProgress = 20; // monthRange
                break;
            case QUARTER:
                start = 15; // thisQuarter
                end = 16; // thisQuarterAlt
                inProgress = 21; // quarterRange
                break;

            default:
                start = 17; // thisYear
                end = 18; // thisYearAlt
                inProgress = 22; // yearRange
        }

        // Populate tables with data
        try {
            // Each stage sets loadState first so callbacks fired during loading resolve to that
            // table.
            loadState = LoadState.STARTING;
            refreshColumns(startTable);
            startTable.getEntryModel().loadWith(AppState.getDocument(), true, null);
            startLoader.applyDateRange(start, selectedDate);

            loadState = LoadState.ENDING;
            refreshColumns(endTable);
            endTable.getEntryModel().loadWith(AppState.getDocument(), true, null);
            endLoader.applyDateRange(end, selectedDate);

            loadState = LoadState.IN_PROGRESS;
            refreshColumns(inProgressTable);
            inProgressTable.getEntryModel().loadWith(AppState.getDocument(), true, null);
            inProgressLoader.applyDateRange(inProgress, selectedDate);
        } catch (final OutOfMemoryError e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            loadState = LoadState.NONE;
        }
    }


    private static void updateLabel(JLabel label, String text) {
        label.setText(text);
        label.setToolTipText(text);
    }


    private static String formatDate(Date d) {
        SimpleDateFormat dateFormat;
        String format = Preferences.getDateOrder().getValue();

        if (format.equals(STRINGS[9])) {
            dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
            return dateFormat.format(d);
        }

        if (format.equals(STRINGS[6])) {
            dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
            return dateFormat.format(d);
        }

        // The result uses the default locale's short date style.
        dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
        return dateFormat.format(d);
    }


    private static DataTable selectedTable() {
        int selection = tabs.getSelectedIndex();
        // While loading, the load state's ordinal picks the table instead of the visible tab.
        if (loadState != LoadState.NONE) selection = loadState.ordinal();

        switch (selection) {
            case 1: return endTable;
            case 2: return inProgressTable;
            default: return startTable;
        }
    }


    @Override
    public EntryTableModel getModel() {
        return (EntryTableModel) selectedTable().getModel();
    }


    @Override
    public DataTable getTableView() {
        return selectedTable();
    }


    @Override
    public void openDetails(Item2 entry) {
        handler.select(entry);
        // The detail view event carries the controller and the index it reports after selecting
        // the entry.
        AppState.showView(5, new UpdateEvent(handler, handler.getCurrentIndex()));
    }


    @Override
    public boolean showContextMenu(MouseEvent e) {
        return true;
    }


    @Override
    public FilterToolBar getFilterState() {
        DataTable table = selectedTable();
        // Each table is paired with the filter bar created for it in createTables.
        if (table == startTable) return startLoader;
        if (table == endTable) return endLoader;
        return inProgressLoader;
    }


    @Override
    public void updateModel(boolean reSort, FilterToolBar loader) {
        GregorianCalendar selectedDate = new GregorianCalendar();
        selectedDate.setTime(date);
        // Filters the current table with the given bar, then fires a whole-table change event so
        // the view redraws from the model.
        selectedTable().applyFilter(reSort, loader);

        selectedTable().tableChanged(new TableModelEvent(selectedTable().getModel()));

        // Any non-zero flag flips the shared message flag on each model update.
        if (controlFlag != 0) {
            AppState.messageShown = !AppState.messageShown;
        }
    }


    @Override
    public boolean onMouseEnter(MouseEvent e) {
        instance.setCursor(AppState.defaultCursor);
        return true;
    }


    @Override
    public boolean onMouseMove(MouseEvent e) {
        // The cursor changes only for alt-clicks. A hand cursor shows when the model column under
        // the pointer maps to a clickable field.
        if (AppState.isAltClick(e)) {
            int col = selectedTable().convertColumnIndexToModel(
                    selectedTable().columnAtPoint(e.getPoint()));
            String fieldName = ColumnInfo.forId(col).getFieldName();
            if (Column.isClickable(fieldName)) {
                setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
            } else setCursor(AppState.defaultCursor);
        }
        return true;
    }


    @Override
    public int getViewType() {
        return 6;
    }


    @Override
    public JComponent getComponent() {
        return instance;
    }


    @Override
    public Dimension getPreferredSize() {
        // Height tracks a third of the window, recomputed on each call.
        return new Dimension(width, getHeaderHeight());
    }


    private int getHeaderHeight() {
        return (AppState.instance.getHeight()/3);
    }


    private static void layoutHeader() {
        // Reset the header items
        toolBar.removeAll();
        toolBar.add(dateLabel);
        toolBar.add(Box.createRigidArea(spacerSize()));
        toolBar.add(rangeSelector);
    }


    private static Dimension spacerSize() {
        String paneWidth = Preferences.getPaneWidth().getValue();
        int width = (int) (Double.valueOf(paneWidth) - 82);
        if (width > ReportPanel.width) width = ReportPanel.width;

        // The spacer fills what is left of a 200-pixel header after a 5-pixel margin, the
        // 110-pixel label and the selector's width. A 70-pixel selector gives a 15-pixel spacer.
        int spacer = 200-5-dateLabel.getMaximumSize().width-rangeSelector.getMaximumSize().width;

        return new Dimension(spacer, 0);
    }


    @Override
    public void scrollToEntry(Integer index, boolean state) {
    }


    @Override
    public Cache getParentWorkbook() {
        return null;
    }


    @Override
    public void selectEntry(Item2 entry) {
        // Selection reapplies the current table's filter without re-sorting, then repaints it.
        updateModel(false, getFilterState());
        selectedTable().repaint();
    }


    // ======================================
    // Static methods
    // ======================================

    // Update date range period
    static Period setPeriod(Period per) {
        // Only stores the period. The tables change when refresh is called afterwards.
        period = per;
        return period;
    }


    /**
     * Requires that initialize has already built the UI, since the header fields are used
     * directly.
     */
    static void refresh() {
        refreshData();
    }
}
