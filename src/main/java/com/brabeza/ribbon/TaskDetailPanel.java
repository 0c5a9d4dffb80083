/*
 * Shows the details of one selected item in a single shared panel: a general tab with name, dates,
 * duration, a status taken from the item's kind, percent and two relation tables; a notes tab;
 * and, when the document has a title, a chart tab backed by a TransactionPanel. Almost all state
 * is static, so getInstance must run before loadData, which stores the session, selects the
 * current item, builds the widgets once through buildUi and then places the tables through
 * setViewMode. refreshDetails copies the current item into the labels, the four table models and
 * the notes. Next, previous, row clicks and setProject change selectedItem, record the new
 * position through publishUpdate and refresh again. The label and tab texts are decoded at class
 * load by xorChars and xorString.
 */
package com.brabeza.ribbon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.brabeza.Cache;
import com.brabeza.Item2;
import com.brabeza.ItemSummary;
import com.brabeza.Kind;
import com.brabeza.LinkEntry;
import com.brabeza.spv.ButtonFactory;

/**
 * The instance carries the callbacks and is the Swing container, while the widgets and the shown
 * data live in static fields shared by every caller.
 */
public class TaskDetailPanel extends FormPanel implements ResultTableListener, ActionItem, PanelListener, ChangeListener {
    /**
     * When false, the switches in setViewMode, refreshDetails and addMouseListeners stop at their
     * own case, and the build and refresh paths run normally. When true, those switches fall
     * through into later cases, the column loops return on their first column, the navigation
     * buttons stay disabled and the notes tab is forced to its empty state.
     */
    public static boolean controlFlag = false;
    /**
     * Created lazily by getInstance. loadData throws while it is null, and the table models and
     * mainPanel's parent both use it, so it must exist before the first build.
     */
    private static TaskDetailPanel instance = null;
    /**
     * The item whose details are shown. It is set by loadData, setProject, navigation or
     * selectActivity, and every refresh reads it, so it must be set before refreshDetails runs.
     */
    private static Item2 selectedItem = null;
    /**
     * The navigation source for the shown item: it supplies the current index, next and previous
     * items, and whether navigation is possible.
     */
    private static TableSelectionListener session = null;

    /**
     * Stays null until the first buildUi call, which is how buildUi knows to build the widgets
     * only once.
     */
    private static FormPanel mainPanel = null;
    /**
     * Created at class load, so it already exists when the constructor registers the instance as
     * its change listener. Tab 0 is general and tab 1 is notes; an optional chart tab follows.
     */
    private static JTabbedPane tabbedPane = new JTabbedPane();
    /**
     * Created only when the document has a title. It is kept hidden unless its own tab is
     * selected.
     */
    private static TransactionPanel progressPanel = null;

    /**
     * Remembers the last requested layout even before tablesPanel exists, so loadData can apply it
     * after building.
     */
    private static ViewMode viewMode = ViewMode.RESOURCE_PREDECESSOR;


    /**
     * Value labels filled by refreshDetails; each also shows its text as a tooltip.
     */
    private static JLabel nameLabel = null;
    private static JButton nextButton = null;
    private static JButton previousButton = null;
    private static JLabel startDateLabel = null;
    private static JLabel finishDateLabel = null;
    private static JLabel durationLabel = null;
    private static JLabel statusLabel = null;
    private static JLabel percentLabel = null;

    /**
     * The row that holds the two tables chosen by viewMode. While it is null, setViewMode only
     * stores the mode.
     */
    private static JPanel tablesPanel = null;

    /**
     * The four tables live in scroll panes, and setViewMode moves the scroll panes rather than the
     * tables.
     */
    private static JScrollPane resourcesScroll = null;
    private static JTable resourcesTable = null;

    private static JScrollPane predecessorsScroll = null;
    private static JTable predecessorsTable = null;

    private static JScrollPane criticalScroll = null;
    private static JTable criticalTable = null;

    private static JScrollPane successorsScroll = null;
    private static JTable successorsTable = null;
    /**
     * One renderer shared by the first and third columns of all four tables; getCellRenderer
     * creates it on first use.
     */
    private static DefaultTableCellRenderer cellRenderer = null;

    /**
     * Receives the file-count line and the notes text built by refreshDetails.
     */
    private static JTextArea notesArea = null;

    /**
     * A bold version of the factory font at the same size, used for both title labels and value
     * labels.
     */
    private static final Font labelFont = new Font(ButtonFactory.getFont().getName(),
            Font.BOLD, ButtonFactory.getFont().getSize());

    /**
     * Decoded once at class load and then localized. The notes tab switches between the notes
     * title and the no-notes title depending on whether there is any text.
     */
    private static final String generalTabTitle = StringUtil.getLocalizedString(xorString(xorChars("")));
    private static final String notesTabTitle = StringUtil.getLocalizedString(xorString(xorChars("")));
    private static final String noNotesTabTitle = StringUtil.getLocalizedString(xorString(xorChars("")));
    private static final String chartTabTitle = StringUtil.getLocalizedString(xorString(xorChars("")));

    /**
     * The preferred width is 800 times the font scale. The height is a fixed 250 when the session
     * type is 0 and is scaled otherwise; for example, a scale of 1.5 with another session type
     * gives 1200 by 375. Registering as the tab listener lets stateChanged show or hide the chart
     * panel.
     */
    private TaskDetailPanel() {
        super(new Dimension((int) (800 * ButtonFactory.getFontScale()),
                ButtonFactory.getSessionType() == 0 ? 250 :
                        (int) (250 * ButtonFactory.getFontScale())), BoxLayout.Y_AXIS);

        tabbedPane.addChangeListener(this);
    }

    /**
     * Not synchronized; the first call creates the panel that every later call returns.
     */
    public static TaskDetailPanel getInstance() {
        if (null == instance) {
            instance = new TaskDetailPanel();
        }

        return instance;
    }

    /**
     * Throws with labels[16] as its message when getInstance has not run yet. Otherwise it moves
     * the event's session to the event's selection and takes that item as current. It then builds
     * or updates the UI and reapplies the stored mode so the tables get placed.
     */
    public static void loadData(UpdateEvent event) throws Exception {
        if (null == instance) {
            throw new Exception(labels[16]);
        }

        session = event.session;

        // The index must be set before getCurrentItem, or the previous item would be read.
        session.setCurrentIndex(event.selection);
        selectedItem = session.getCurrentItem();

        buildUi();

        // Runs after buildUi because before then tablesPanel is null and only the mode would be
        // stored.
        setViewMode(viewMode);
    }

    /**
     * Stores the mode first and then rebuilds the table row from scratch. removeAll drops the old
     * pair and its spacers, and revalidate plus repaint make the new layout appear.
     */
    public static void setViewMode(ViewMode viewModeIn) {
        viewMode = viewModeIn;

        if (null == tablesPanel) {
            return;
        }

        // A 30-pixel horizontal gap placed before each table.
        Dimension spaceBetweenComponents = new Dimension(30, 0);

        tablesPanel.removeAll();

        // With controlFlag false, each mode adds one gap, table, gap, table sequence. With it
        // true, a case falls through into the later cases; for example, RESOURCE_PREDECESSOR then
        // also adds the resource-critical and predecessor-successor sequences.
        switch (viewMode) {
            case RESOURCE_PREDECESSOR:
                tablesPanel.add(Box.createRigidArea(spaceBetweenComponents));
                tablesPanel.add(resourcesScroll);
                tablesPanel.add(Box.createRigidArea(spaceBetweenComponents));
                tablesPanel.add(predecessorsScroll);
                if (!controlFlag) {
                    break;
                }
            case RESOURCE_CRITICAL:
                tablesPanel.add(Box.createRigidArea(spaceBetweenComponents));
                tablesPanel.add(resourcesScroll);
                tablesPanel.add(Box.createRigidArea(spaceBetweenComponents));
                tablesPanel.add(criticalScroll);
                if (!controlFlag) {
                    break;
                }
            case PREDECESSOR_SUCCESSOR:
                tablesPanel.add(Box.createRigidArea(spaceBetweenComponents));
                tablesPanel.add(predecessorsScroll);
                tablesPanel.add(Box.createRigidArea(spaceBetweenComponents));
                tablesPanel.add(successorsScroll);
                break;
            default:
                break;
        }

        tablesPanel.revalidate();
        tablesPanel.repaint();
    }

    private static void initHook() {
    }

    /**
     * True when the document title is non-empty, which decides whether a chart tab exists. A null
     * document or title would raise a NullPointerException here.
     */
    private static boolean hasTitle() {
        return (AppState.getDocument().getTitle().length() != 0);
    }

    /**
     * On the first call it builds every widget under mainPanel and adds mainPanel to the instance;
     * later calls only match the chart tab to hasTitle. The main size is 675 by 220 times the font
     * scale, for example 1350 by 440 at scale 2. Every path ends in refreshDetails, so session and
     * selectedItem must already be set.
     */
    public static void buildUi() {
        final int mainWidth = (int) (675 * ButtonFactory.getFontScale());
        final int mainHeight = (int) (220 * ButtonFactory.getFontScale());
        final Dimension mainSize = new Dimension(mainWidth, mainHeight);

        if (null == mainPanel) {
            // Detail rows take 96.6% of the main width; for example, 675 at scale 1 gives (int)
            // 652.05, which is 652.
            final int detailsTableWidth = (int) (mainWidth * .966);
            final Dimension smallRigidSpace = new Dimension(2, 0);
            final Dimension mediumRigidSpace = new Dimension(5, 0);
            final Dimension largerRigidSpace = new Dimension(10, 0);

            mainPanel = new FormPanel(mainSize, BoxLayout.Y_AXIS);
            final FormPanel generalTab = new FormPanel(mainSize, BoxLayout.Y_AXIS, 5);

            final FormPanel notesTab = new FormPanel(mainSize, BoxLayout.Y_AXIS, 5);

            // At the first build the chart panel exists only if a title is present. The later part
            // of buildUi creates it if a title appears afterwards.
            if (hasTitle()) {
                progressPanel = new TransactionPanel(mainSize, BoxLayout.Y_AXIS, 5);
            }

            final JPanel namePanel = new FormPanel(new Dimension(detailsTableWidth, 28), BoxLayout.X_AXIS, 5);
            // BoxLayout is bound to the container it lays out, so it is set again with the panel
            // itself as its target.
            namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));

            final JLabel nameTitleLabel = createLabel(45, 18, StringUtil.getLocalizedString(labels[11]));
            nameLabel = createValueLabel(400, 18);
            nameTitleLabel.setLabelFor(nameLabel);

            namePanel.add(nameTitleLabel);
            namePanel.add(Box.createRigidArea(smallRigidSpace));
            namePanel.add(nameLabel);
            namePanel.add(Box.createRigidArea(new Dimension(47, 0)));

            // The previous button is placed to the left of the next button, with a 5-pixel gap
            // between them.
            final PrimaryAction nextAction = new PrimaryAction(StringUtil.getLocalizedString(labels[9]));
            final SecondaryAction previousAction = new SecondaryAction(StringUtil.getLocalizedString(labels[13]));
            previousButton = new JButton(previousAction);
            nextButton = new JButton(nextAction);
            namePanel.add(previousButton);
            namePanel.add(Box.createRigidArea(mediumRigidSpace));
            namePanel.add(nextButton);

            // The second row puts the start, finish, duration, status and percent pairs side by
            // side, with fixed gaps of 2, 5 and 10 pixels.
            final JPanel detailPanel = new FormPanel(new Dimension(detailsTableWidth, 28), BoxLayout.X_AXIS, 5);
            detailPanel.setLayout(new BoxLayout(detailPanel, BoxLayout.X_AXIS));

            final JLabel startDateTitleLabel = createLabel(40, 18, StringUtil.getLocalizedString(labels[10]));
            startDateLabel = createValueLabel(85, 18);
            // Dates, duration and percent are right-aligned, while name and status keep the
            // default alignment.
            startDateLabel.setHorizontalAlignment(SizedLabel.RIGHT);
            startDateTitleLabel.setLabelFor(startDateLabel);

            detailPanel.add(startDateTitleLabel);
            detailPanel.add(Box.createRigidArea(smallRigidSpace));
            detailPanel.add(startDateLabel);
            detailPanel.add(Box.createRigidArea(mediumRigidSpace));

            final JLabel finishDateTitleLabel = createLabel(45, 18, StringUtil.getLocalizedString(labels[12]));
            finishDateLabel = createValueLabel(85, 18);
            finishDateLabel.setHorizontalAlignment(SizedLabel.RIGHT);
            finishDateTitleLabel.setLabelFor(finishDateLabel);

            detailPanel.add(finishDateTitleLabel);
            detailPanel.add(Box.createRigidArea(smallRigidSpace));
            detailPanel.add(finishDateLabel);
            detailPanel.add(Box.createRigidArea(largerRigidSpace));

            final JLabel durationTitleLabel = createLabel(40, 18, StringUtil.getLocalizedString(labels[7]));
            durationLabel = createValueLabel(45, 18);
            durationLabel.setHorizontalAlignment(SizedLabel.RIGHT);
            durationTitleLabel.setLabelFor(durationLabel);

            detailPanel.add(durationTitleLabel);
            detailPanel.add(Box.createRigidArea(smallRigidSpace));
            detailPanel.add(durationLabel);
            detailPanel.add(Box.createRigidArea(largerRigidSpace));

            final JLabel statusTitleLabel = createLabel(40, 18, StringUtil.getLocalizedString(labels[6]));
            statusLabel = createValueLabel(90, 18);
            statusTitleLabel.setLabelFor(statusLabel);

            detailPanel.add(statusTitleLabel);
            detailPanel.add(Box.createRigidArea(smallRigidSpace));
            detailPanel.add(statusLabel);
            detailPanel.add(Box.createRigidArea(largerRigidSpace));

            final JLabel percentCompleteTitleLabel = createLabel(55, 18, StringUtil.getLocalizedString(labels[8]));
            percentLabel = createValueLabel(38, 18);
            percentLabel.setHorizontalAlignment(SizedLabel.RIGHT);
            percentCompleteTitleLabel.setLabelFor(percentLabel);

            detailPanel.add(percentCompleteTitleLabel);
            detailPanel.add(Box.createRigidArea(smallRigidSpace));
            detailPanel.add(percentLabel);

            // The table row is 125 times the font scale high, inside the same 96.6% width.
            final int innerTableHeight = (int) (125 * ButtonFactory.getFontScale());
            tablesPanel = new FormPanel(new Dimension(detailsTableWidth, innerTableHeight), BoxLayout.X_AXIS, 5);
            tablesPanel.setLayout(new BoxLayout(tablesPanel, BoxLayout.X_AXIS));

            // All four tables are built, each with its model and mouse listener. Only the two
            // picked by setViewMode are added to tablesPanel.
            buildResourcesTable();
            buildPredecessorsTable();
            buildCriticalTable();
            buildSuccessorsTable();

            // Read-only and wrapping, so the text set by refreshDetails cannot be edited and long
            // lines fold to the width.
            notesArea = new JTextArea(5, 100);
            notesArea.setEditable(false);
            notesArea.setLineWrap(true);
            notesArea.addMouseListener(new NotesClickListener());
            notesTab.addComponent(new JScrollPane(notesArea));

            generalTab.add(namePanel);
            generalTab.add(detailPanel);
            generalTab.add(tablesPanel);

            // Tab order matters because refreshDetails addresses the notes tab by index 1, so
            // general must be at 0 and notes at 1.
            tabbedPane.addTab(generalTabTitle, generalTab);

            tabbedPane.addTab(notesTabTitle, notesTab);
            if (hasTitle()) {
                tabbedPane.addTab(chartTabTitle, progressPanel);
            }

            // The tabbed pane is shared and static, so it is placed into the new mainPanel only on
            // this first build.
            mainPanel.addComponent(tabbedPane);

            // Uses the static instance, so getInstance must have run before the first build.
            instance.addComponent(mainPanel);

            initHook();

            // With controlFlag false, the first build refreshes and returns here. With it true,
            // execution continues into the chart-tab code below.
            if (controlFlag) {;
            } else {
                refreshDetails();
                return;
            }
        }

        // Without a title, an existing chart tab is removed. With controlFlag true, execution
        // continues and the tab is added again below.
        if (hasTitle() == false) {
            if ((null == tabbedPane) || (null == progressPanel)) {
                refreshDetails();
                return;
            }
            // Removing the chart tab keeps progressPanel, so a later call with a title reuses it.
            tabbedPane.remove(progressPanel);
            if (!controlFlag) {
                refreshDetails();
                return;
            }
        }
        // Reached on a later call when a title is present, or when controlFlag is set. It creates
        // the chart panel if needed and adds its tab.
        if (null == progressPanel) {
            progressPanel = new TransactionPanel(mainSize, BoxLayout.Y_AXIS, 5);
        }
        tabbedPane.addTab(chartTabTitle, progressPanel);
        TransactionPanel.setMode(0);
        // Hidden until stateChanged sees its tab selected.
        progressPanel.setVisible(false);
        refreshDetails();
    }

    /**
     * Builds a popup with a heading entry and a separator, then adds one action for each link
     * entry of the selected item that has a non-empty path and a file name. The heading and
     * separator give a marker of 2, so the menu is shown only when a third component, a link
     * action, was added. With controlFlag true, the loop stops at the first entry and lowers the
     * marker to 1 or 0, so the menu with only its heading is shown.
     */
    private static void showContextMenu(MouseEvent e) {
        JPopupMenu menu = new JPopupMenu();
        AbstractAction menuItem;

        String exportLabel = StringUtil.getLocalizedString(labels[15]);
        menu.add(exportLabel);

        menu.addSeparator();
        final int insertionPointMarker = menu.getComponentCount();

        // A null summary adds no link actions, so the menu stays at two components and is not
        // shown.
        final ItemSummary itemSummary = selectedItem.getSummary();

        int compareMarker = insertionPointMarker;
        boolean isLink;

        if (null != itemSummary) {
            for (Iterator links = itemSummary.getLinks().iterator(); links.hasNext(); ) {
                final LinkEntry link = (LinkEntry) links.next();

                isLink = link.isLink();
                if (controlFlag) {
                    compareMarker = isLink ? 1 : 0;
                    break;
                }
                if (isLink) {
                    final String linkPath = link.getPath();
                    if ((null != linkPath) && (linkPath.length() > 0)) {
                        menuItem = createMenuAction(linkPath);
                        if (null != menuItem) {
                            menu.add(menuItem);
                            // Sets the tooltip of the whole menu, once for each added action,
                            // always with the same text.
                            menu.setToolTipText(StringUtil.getLocalizedString(labels[14]));
                        }
                    }
                }
            }
        }

        // Compares against the component count after the loop, so only added link actions make the
        // menu appear.
        if (compareMarker < menu.getComponentCount()) {
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Returns null when the factory gives an empty file name, so such links are skipped. Otherwise
     * the action is titled with the file name and keeps the full path under the key labels[17].
     */
    private static AbstractAction createMenuAction(final String linkPath) {
        AbstractAction menuItem;
        final String fileName = ButtonFactory.fileName(linkPath);
        if (fileName.length() > 0) {
            menuItem = new MenuItemAction(fileName, linkPath, fileName);
            menuItem.putValue(labels[17], linkPath);
        } else {
            menuItem = null;
        }

        return menuItem;
    }

    /**
     * Copies the selected item into the widgets: value 1 feeds the name, 2 and 3 the start and
     * finish dates, 4 the duration, 180 the kind for the status, and 5 the percent. It then
     * reloads all four table models, rebuilds the notes text and passes the item to
     * TransactionPanel. The first build must have finished, because the buttons, labels and tabs
     * are used without null checks.
     */
    static void refreshDetails() {
        // Buttons are enabled only when the session can navigate and the selected view's type is
        // not 10. controlFlag then forces them off again.
        if (session.canNavigate()) {
            if (AppState.instance.getSelectedItem().getViewType() == 10) {
                nextButton.setEnabled(false);
                previousButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
                previousButton.setEnabled(true);
                if (controlFlag) {
                    nextButton.setEnabled(false);
                    previousButton.setEnabled(false);
                }
            }
        } else {
            nextButton.setEnabled(false);
            previousButton.setEnabled(false);
        }

        // Casts the values to String and Date, so an item with other types there throws
        // ClassCastException.
        setLabelText(nameLabel, (String) selectedItem.getValue(1));
        setLabelText(startDateLabel, DateFormats.formatForDisplay((Date) selectedItem.getValue(2)));
        setLabelText(finishDateLabel, DateFormats.formatForDisplay((Date) selectedItem.getValue(3)));
        // Duration and percent are shown through toString, so a null value at index 4 or 5 throws.
        setLabelText(durationLabel, (selectedItem.getValue(4)).toString());

        String status;
        final Kind kind = (Kind) selectedItem.getValue(180);
        // FIXED_UNITS shows labels[5], FIXED_DURATION shows labels[1] and any other kind shows
        // labels[4]. With controlFlag true the cases fall through, so every kind ends with
        // labels[4]. A null kind throws, because a switch on a null enum raises a
        // NullPointerException.
        switch (kind) {
            case FIXED_UNITS:
                status = StringUtil.getLocalizedString(labels[5]);
                if (!controlFlag) {
                    break;
                }
            case FIXED_DURATION:
                status = StringUtil.getLocalizedString(labels[1]);
                if (!controlFlag) {
                    break;
                }
            default:
                status = StringUtil.getLocalizedString(labels[4]);
        }

        setLabelText(statusLabel, status);
        setLabelText(percentLabel, (selectedItem.getValue(5)).toString());

        refreshResourcesModel();
        refreshPredecessors();
        refreshCritical();
        refreshSuccessors();

        // When the summary has files, the text starts with a count line followed by two newlines.
        // For 3 files it is "3", a space, the plural word labels[3], a space and labels[0]; a
        // count of 1 uses labels[2] instead. The notes follow.
        final ItemSummary summary = selectedItem.getSummary();
        final int fileCount = summary.getFileCount();
        String content = "";
        if (fileCount > 0) {
            content = content + fileCount + " " + (fileCount == 1 ? StringUtil.getLocalizedString(labels[2]) : StringUtil.getLocalizedString(labels[3])) + " " + StringUtil.getLocalizedString(labels[0]) + "\n" + "\n";
        }
        content = content + summary.getNotes();
        // Non-empty text enables the notes tab under its normal title. Empty text clears the area,
        // switches to the no-notes title and disables the tab's content. controlFlag forces the
        // empty state even when text exists.
        if (content.length() > 0) {
            notesArea.setText(content);
            tabbedPane.setTitleAt(1, notesTabTitle);
            tabbedPane.getComponentAt(1).setEnabled(true);
            if (controlFlag) {
                notesArea.setText("");
                tabbedPane.setTitleAt(1, noNotesTabTitle);
                tabbedPane.getComponentAt(1).setEnabled(false);
            }
        } else {
            notesArea.setText("");
            tabbedPane.setTitleAt(1, noNotesTabTitle);
            tabbedPane.getComponentAt(1).setEnabled(false);
        }

        // Runs on every refresh, so the chart follows the item even while its tab is hidden.
        TransactionPanel.setSource(selectedItem);
    }

    /**
     * Value fields get a black border and an opaque white background, so the box stays visible
     * when the value is empty.
     */
    private static SizedLabel createValueLabel(final int width, final int height) {
        final SizedLabel label = new SizedLabel(width, height);
        label.setBorder(LineBorder.createBlackLineBorder());
        label.setOpaque(true);
        label.setBackground(Color.WHITE);
        label.setFont(labelFont);

        return label;
    }

    /**
     * Title labels are right-aligned so they sit against their value field.
     */
    private static SizedLabel createLabel(final int width, final int height, final String text) {
        SizedLabel label = new SizedLabel(width, height);
        setLabelText(label, text);
        label.setFont(labelFont);
        label.setHorizontalAlignment(SwingConstants.RIGHT);

        return label;
    }

    /**
     * The tooltip repeats the text, so a value cut off by a fixed-size label can still be read.
     */
    private static void setLabelText(final JLabel label, final String text) {
        label.setText(text);
        label.setToolTipText(text);
    }

    /**
     * The order matters: the session moves first, publishUpdate records the new index, and then
     * the widgets refresh from the new selectedItem.
     */
    private static void showNext() {
        selectedItem = session.next();
        publishUpdate();
        refreshDetails();
    }

    private static void showPrevious() {
        selectedItem = session.previous();
        publishUpdate();
        refreshDetails();
    }

    /**
     * Records a new view state that copies the workspace's current id, label, owner and options
     * and carries a fresh event with the session and its current index. It does nothing when there
     * is no current view state.
     */
    private static void publishUpdate() {
        UpdateEvent updateEvent = new UpdateEvent(session, session.getCurrentIndex());
        ViewState viewState = Workspace.getInstance().getCurrent();
        if (null != viewState) {
            AppState.recordViewState(new ViewState(viewState.getViewId(), viewState.getLabel(), viewState.getOwner(), updateEvent, viewState.getOptions()));
        }
    }

    /**
     * A change from the predecessor model revalidates only the predecessor table, and a change
     * from any other source revalidates the resource table. With controlFlag true, a predecessor
     * change revalidates both.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        if (e.getSource() instanceof PredecessorTableModel) {
            predecessorsTable.validate();
            if (!controlFlag) {
                return;
            }
        }
        resourcesTable.validate();
    }

    /**
     * The table is 227 wide unscaled and 100 times the scale high, and its columns 0 to 2 get 30,
     * 152 and 45 scaled, which is 227 in total at scale 1. The vertical scroll bar is always
     * shown, so the viewport width stays the same when rows overflow. Only columns 0 to 2 are
     * sized.
     */
    private static void buildResourcesTable() {
        resourcesTable = new JTable();
        configureTable(resourcesTable);

        final Dimension tableSize = new Dimension(227, (int) (100 * ButtonFactory.getFontScale()));
        // The model receives instance, so the builders need getInstance to have run.
        resourcesTable.setModel(new ResultTableModel(instance));
        resourcesScroll = new JScrollPane(resourcesTable);
        resourcesScroll.setPreferredSize(tableSize);
        resourcesScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        resourcesTable.setPreferredScrollableViewportSize(tableSize);

        addMouseListeners(TableKind.TABLE_RESOURCES);

        for (int columnIndex = 0; columnIndex < resourcesTable.getColumnModel().getColumnCount(); columnIndex++) {
            final TableColumn nextColumn = resourcesTable.getColumnModel().getColumn(columnIndex);

            if (controlFlag) {
                return;
            }
            switch (columnIndex) {
                case 0:
                    nextColumn.setPreferredWidth((int) (30 * ButtonFactory.getFontScale()));
                    nextColumn.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    nextColumn.setPreferredWidth((int) (152 * ButtonFactory.getFontScale()));
                    break;
                case 2:
                    nextColumn.setPreferredWidth((int) (45 * ButtonFactory.getFontScale()));
                    nextColumn.setCellRenderer(getCellRenderer());
                    break;
                default:
                    break;
            }
        }

        refreshResourcesModel();
    }

    /**
     * Clears before loading so rows from the previous item do not remain. Nothing happens until
     * the table exists.
     */
    private static void refreshResourcesModel() {
        if (null != resourcesTable) {
            final TableModel newModel = resourcesTable.getModel();
            ((ResultTableModel) newModel).clearRows();    // remove old entries first
            ((ResultTableModel) newModel).loadRows(selectedItem);
        }
    }

    /**
     * Same layout as the predecessor and successor tables: 243 by 120 scaled, with columns of 30,
     * 170 and 43 scaled, which add up to 243 at scale 1.
     */
    private static void buildCriticalTable() {
        criticalTable = new JTable();
        configureTable(criticalTable);

        final Dimension tableSize = new Dimension((int) (243 * ButtonFactory.getFontScale()),
                (int) (120 * ButtonFactory.getFontScale()));
        criticalTable.setModel(new CriticalTableModel(instance));
        criticalScroll = new JScrollPane(criticalTable);
        criticalScroll.setPreferredSize(tableSize);
        criticalScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        criticalTable.setPreferredScrollableViewportSize(tableSize);

        addMouseListeners(TableKind.TABLE_CRITICAL_PREDECESSORS);

        for (int columnIndex = 0; columnIndex < criticalTable.getColumnModel().getColumnCount(); columnIndex++) {
            final TableColumn nextColumn = criticalTable.getColumnModel().getColumn(columnIndex);

            if (controlFlag) {
                return;
            }
            switch (columnIndex) {
                case 0:
                    nextColumn.setPreferredWidth((int) (30 * ButtonFactory.getFontScale()));
                    nextColumn.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    nextColumn.setPreferredWidth((int) (170 * ButtonFactory.getFontScale()));
                    break;
                case 2:
                    nextColumn.setPreferredWidth((int) (43 * ButtonFactory.getFontScale()));
                    nextColumn.setCellRenderer(getCellRenderer());
                    break;
                default:
                    break;
            }
        }

        refreshCritical();
    }

    /**
     * Clicks on this table reach onPredecessorClick through the TABLE_PREDECESSORS listener.
     */
    private static void buildPredecessorsTable() {
        predecessorsTable = new JTable();
        configureTable(predecessorsTable);

        final Dimension tableSize = new Dimension((int) (243 * ButtonFactory.getFontScale()),
                (int) (120 * ButtonFactory.getFontScale()));
        predecessorsTable.setModel(new PredecessorTableModel(instance));
        predecessorsScroll = new JScrollPane(predecessorsTable);
        predecessorsScroll.setPreferredSize(tableSize);
        predecessorsScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        predecessorsTable.setPreferredScrollableViewportSize(tableSize);

        addMouseListeners(TableKind.TABLE_PREDECESSORS);


        for (int columnIndex = 0; columnIndex < predecessorsTable.getColumnModel().getColumnCount(); columnIndex++) {
            final TableColumn nextColumn = predecessorsTable.getColumnModel().getColumn(columnIndex);

            if (controlFlag) {
                return;
            }
            switch (columnIndex) {
                case 0:
                    nextColumn.setPreferredWidth((int) (30 * ButtonFactory.getFontScale()));
                    nextColumn.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    nextColumn.setPreferredWidth((int) (170 * ButtonFactory.getFontScale()));
                    break;
                case 2:
                    nextColumn.setPreferredWidth((int) (43 * ButtonFactory.getFontScale()));
                    nextColumn.setCellRenderer(getCellRenderer());
                    break;
                default:
                    break;
            }
        }

        refreshPredecessors();
    }

    /**
     * Built last, so all four tables exist before setViewMode runs.
     */
    private static void buildSuccessorsTable() {
        successorsTable = new JTable();
        configureTable(successorsTable);

        final Dimension tableSize = new Dimension((int) (243 * ButtonFactory.getFontScale()),
                (int) (120 * ButtonFactory.getFontScale()));
        successorsTable.setModel(new SuccessorTableModel(instance));
        successorsScroll = new JScrollPane(successorsTable);
        successorsScroll.setPreferredSize(tableSize);
        successorsScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        successorsTable.setPreferredScrollableViewportSize(tableSize);

        addMouseListeners(TableKind.TABLE_SUCCESSORS);

        for (int columnIndex = 0; columnIndex < successorsTable.getColumnModel().getColumnCount(); columnIndex++) {
            final TableColumn nextColumn = successorsTable.getColumnModel().getColumn(columnIndex);

            if (controlFlag) {
                return;
            }
            switch (columnIndex) {
                case 0:
                    nextColumn.setPreferredWidth((int) (30 * ButtonFactory.getFontScale()));
                    nextColumn.setCellRenderer(getCellRenderer());
                    break;
                case 1:
                    nextColumn.setPreferredWidth((int) (170 * ButtonFactory.getFontScale()));
                    break;
                case 2:
                    nextColumn.setPreferredWidth((int) (43 * ButtonFactory.getFontScale()));
                    nextColumn.setCellRenderer(getCellRenderer());
                    break;
                default:
                    break;
            }
        }

        refreshSuccessors();
    }

    /**
     * The null check lets refreshDetails call this before the table has been built.
     */
    private static void refreshPredecessors() {
        if (null != predecessorsTable) {
            ((PredecessorTableModel) predecessorsTable.getModel()).loadRows(selectedItem);
        }
    }

    private static void refreshCritical() {
        if (null != criticalTable) {
            ((CriticalTableModel) criticalTable.getModel()).loadRows(selectedItem);
        }
    }

    private static void refreshSuccessors() {
        if (null != successorsTable) {
            ((SuccessorTableModel) successorsTable.getModel()).loadRows(selectedItem);
        }
    }

    /**
     * A single instance serves the narrow columns of every table.
     */
    private static DefaultTableCellRenderer getCellRenderer() {
        if (cellRenderer == null) {
            cellRenderer = new TaskCellRenderer();
        }

        return cellRenderer;
    }

    /**
     * Shared table setup: columns come from the model, auto-resize is off so preferred widths
     * hold, cells cannot be selected, the header is fixed and rows are 19 pixels high.
     */
    private static void configureTable(final JTable table) {
        table.setAutoCreateColumnsFromModel(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setCellSelectionEnabled(false);
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.setRowHeight(19);
        table.setGridColor(ButtonFactory.lightGray);
    }

    /**
     * Reads the key from model column 3 of the clicked row and opens view 2 with it as the only
     * key.
     */
    private static void onResourceClick(final MouseEvent e) {
        final int selectedRow = resourcesTable.rowAtPoint(e.getPoint());
        final Integer selectedResourceKey = (Integer) resourcesTable.getModel().getValueAt(selectedRow, 3);
        final Vector<Integer> primaryKeys = new Vector<Integer>();
        primaryKeys.add(selectedResourceKey);
        AppState.showView(2, primaryKeys);
    }

    /**
     * Prints the row index to standard output after a labels[18] prefix, then selects the task
     * whose key is in column 3.
     */
    private static void onPredecessorClick(final MouseEvent e) {
        final int selectedRow = predecessorsTable.rowAtPoint(e.getPoint());
        System.out.println(labels[18] + selectedRow);

        final Integer selectedTaskKey = (Integer) predecessorsTable.getModel().getValueAt(selectedRow, 3);

        selectActivity(selectedTaskKey);
    }

    private static void onCriticalClick(final MouseEvent e) {
        final int selectedRow = criticalTable.rowAtPoint(e.getPoint());

        final Integer selectedTaskKey = (Integer) criticalTable.getModel().getValueAt(selectedRow, 3);

        selectActivity(selectedTaskKey);
    }

    private static void onSuccessorClick(final MouseEvent e) {
        final int selectedRow = successorsTable.rowAtPoint(e.getPoint());

        final Integer selectedTaskKey = (Integer) successorsTable.getModel().getValueAt(selectedRow, 3);

        selectActivity(selectedTaskKey);
    }

    /**
     * Looks the key up in the current tab's entries, and an unknown key (index -1) does nothing.
     * In view type 10 it scrolls the owner's content so the task's panel sits near the centre and
     * marks that panel as selected. The session selects the task only if its value 181 key is
     * visible, but the task always becomes selectedItem and is recorded and shown.
     */
    private static void selectActivity(final Integer selectedTaskKey) {
        final EntryTableModel entries = AppState.getCurrentTab().getModel();
        final int index = entries.indexOfKey(selectedTaskKey);

        if (index > -1) {
            Item2 task = entries.entryAt(index);

            if (AppState.instance.getSelectedItem().getViewType() == 10) {
                PanelOwner panelOwner = (PanelOwner) AppState.instance.getSelectedItem();
                if (panelOwner.getContent().panelMap.containsKey(task)) {
                    PanelBase activePanel = panelOwner.getContent().panelMap.get(task);

                    // center the chosen panel in the visible area
                    Rectangle viewBounds = panelOwner.getContent().getVisibleRect();
                    // Each scroll value subtracts half the view size and adds a scaled offset. For
                    // a panel at x 1000 in a 600-wide view, with scale(175) giving 175, the result
                    // is 1000 - 300 + 175 = 875.
                    final int centeringAdjustmentX = (int) viewBounds.getWidth() / 2;
                    final int centeringAdjustmentY = (int) viewBounds.getHeight() / 2;
                    final int x = (activePanel.getX() - centeringAdjustmentX) + panelOwner.getContent().scale(175);
                    final int y = (activePanel.getY() - centeringAdjustmentY) + panelOwner.getContent().scale(62);

                    panelOwner.getScrollPane().getHorizontalScrollBar().setValue(x);
                    panelOwner.getScrollPane().getVerticalScrollBar().setValue(y);

                    // Sets both the panel's own flag and the shared selectedPanel, then repaints
                    // the panel to show the new state.
                    activePanel.selected = true;
                    PanelBase.selectedPanel = activePanel;
                    activePanel.repaint();
                }
            }

            if (null != task) {
                // Selection in the session is limited to visible keys, while the details below
                // change in either case.
                if (entries.isVisibleKey((Integer) task.getValue(181))) {
                    session.select(task);
                }
                selectedItem = task;
                publishUpdate();
                refreshDetails();
            }
        }
    }

    /**
     * Creates one listener per call. With controlFlag false it goes only to its own table, and
     * TABLE_PREDECESSORS reaches the default case. With it true the cases fall through, so
     * TABLE_RESOURCES attaches the same listener to all four tables.
     */
    private static void addMouseListeners(final TableKind tableKind) {
        final TableRowListener clickListener = new TableRowListener(tableKind);

        switch (tableKind) {
            case TABLE_RESOURCES:
                resourcesTable.addMouseListener(clickListener);
                if (!controlFlag) {
                    break;
                }
            case TABLE_CRITICAL_PREDECESSORS:
                criticalTable.addMouseListener(clickListener);
                if (!controlFlag) {
                    break;
                }
            case TABLE_SUCCESSORS:
                successorsTable.addMouseListener(clickListener);
                if (!controlFlag) {
                    break;
                }
            default:
                predecessorsTable.addMouseListener(clickListener);
        }
    }

    /**
     * Switches to another session and shows its current item at once, so the widgets must already
     * be built.
     */
    @Override
    public void setProject(final TableSelectionListener projectCache) {
        session = projectCache;
        selectedItem = session.getCurrentItem();
        refreshDetails();
    }

    /**
     * Type 5 identifies this panel, and refreshDetails and selectActivity compare the selected
     * view against type 10.
     */
    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public JComponent getComponent() {
        return instance;
    }

    @Override
    public Cache getParentWorkbook() {
        return null;
    }

    @Override
    public void openDetails(Item2 item) {
    }

    /**
     * Keeps the chart panel visible only while its tab is selected, and on selecting it calls
     * checkRegistration and resetAll. It does nothing while no chart panel exists.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        final Component selectedComponent = tabbedPane.getSelectedComponent();
        if (null != progressPanel) {
            progressPanel.setVisible(selectedComponent.equals(progressPanel));
            if (selectedComponent.equals(progressPanel)) {
                TransactionPanel.checkRegistration();
                TransactionPanel.resetAll();
            }
        }
    }

    /**
     * Package-level entry points that forward to the private handlers, so other classes in the
     * package can trigger navigation, the context menu and row clicks.
     */
    static void onShowNext() {
        showNext();
    }

    static void onShowPrevious() {
        showPrevious();
    }


    static void onContextMenu(MouseEvent evt) {
        showContextMenu(evt);
    }

    static void onResourceEvent(MouseEvent evt) {
        onResourceClick(evt);
    }

    static void onCriticalEvent(MouseEvent evt) {
        onCriticalClick(evt);
    }

    static void onSuccessorEvent(MouseEvent evt) {
        onSuccessorClick(evt);
    }

    static void onPredecessorEvent(MouseEvent evt) {
        onPredecessorClick(evt);
    }

    // encoded texts, decoded when the class is loaded
    private static final String[] labels = {
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars(""))
    };

    /**
     * Returns the characters unchanged when there are none or two or more. A single character is
     * XORed with 0x5a before xorString applies its own key. The loop body runs once, because every
     * path through it either returns or, for length 1, ends the loop.
     */
    private static char[] xorChars(String text) {
        final char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2 || length == 0) {
                return chars;
            }
        } while (length == 0);
        // a single character gets an extra key
        chars[0] ^= 0x5a;
        return chars;
    }

    /**
     * XORs each character in place with a key picked by index mod 5, cycling through 70, 111, 60,
     * 77 and 90; for example, index 6 gives 6 % 5 = 1 and key 111. An empty array yields an empty
     * string. Interning makes equal decoded texts share one String instance.
     */
    private static String xorString(char[] chars) {
        int index = 0;
        if (chars.length > 0) do {
            chars[index] = (char) (chars[index] ^ (index % 5 == 0 ? 70 : (index % 5 == 1 ? 111 : (index % 5 == 2 ? 60 : (index % 5 == 3 ? 77 : 90)))));
            index++;
        } while (index < chars.length);

        return new String(chars).intern();
    }
}
