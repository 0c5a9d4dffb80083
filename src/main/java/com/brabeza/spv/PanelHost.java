/*
 * Builds the main window's content panel. The top is a header bar with quick-access buttons, a
 * title row holding a logo, an app icon and a caption, a search box and window buttons; below it
 * sit the ribbon bar, a vertical title tab and a center area with a context row. The constructor
 * runs buildUi to create and place every child, then loadIcons and loadTexts overwrite icons and
 * texts from the decoded STRINGS table, so buildUi must come first. Clicks are forwarded to
 * actions from AppState.getMenuBuilder(), to EditSession, or to the extended state of
 * JFrameRibbonTest.frame. updateTitle rebuilds the caption label and sizes it to its text.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import com.brabeza.ribbon.AppState;
import com.brabeza.ribbon.ButtonPanel;
import com.brabeza.ribbon.ButtonPanelBase;
import com.brabeza.ribbon.EditSession;
import com.brabeza.ribbon.JFrameRibbonTest;
import com.brabeza.ribbon.Orientation;
import com.brabeza.ribbon.RibbonButton;
import com.brabeza.ribbon.RibbonDropdownPanel;
import com.brabeza.ribbon.RibbonLayout;
import com.brabeza.ribbon.RibbonPanel;
import com.brabeza.ribbon.RibbonSidePanel;
import com.brabeza.ribbon.StringUtil;

//~ Classes ----------------------------------------------------------------------------------------

public class PanelHost extends JPanel implements Serializable{

    //~ Instance fields ------------------------------------------------------------------------

    private JLabel appIconLabel;
    public JRadioButton landscapeRadio;
    private JButton homeMenuButton;
    private JPanel titleBarRow;
    private JLabel logoLabel;
    private JButton editMenuButton;
    private JButton closeButton;
    private JPanel buttonPanel;
    private JPanel topPanelLayer;
    private JButton minimizeButton;
    private JPanel contextPanel;
    private JTextField searchField;
    private JButton searchIconButton;
    public JButton redoButton;
    public JButton undoButton;
    private JButton maximizeButton;
    private JPanel searchPanel;
    private ButtonGroup radioGroup;
    public JCheckBox optionCheckBox;
    public JButton saveButton;
    public JRadioButton portraitRadio;
    /**
     * Static, so every PanelHost shares one reference, and each buildUi call replaces it with a
     * new button; loadTexts writes through this shared field.
     */
    public static JButton chooseTasksButton;
    public JPanel windowButtonPanel;
    private JLabel captionLabel;
    private JPanel ribbonHostPanel;
    public JPanel ribbonBar;
    private JPanel wrapperPanel;
    private JPanel ribbonTabHostPanel;
    private JPanel titleBarPanel;
    private JLabel titleTab;
    private JPanel headerPanelLayer;
    private JPanel contentPanel;
    private JPanel centerPanel;
    private JPanel headerBar;

    Component leftComponent = null;
    Component rightComponent = null;
    JLabel leftLabel = null;
    JLabel rightLabel = null;
    int leftIndex = -1;
    int rightIndex = -1;
    int topIndex = -1;
    int bottomIndex = -1;
    /**
     * CenterLayout receives this panel at field initialization; buildUi installs it as the layout
     * of titleBarRow, so it places the logo, app icon and caption.
     */
    public GridBagLayout centerLayout = new CenterLayout(this);
    /**
     * Created when the field is initialized, before the constructor body runs; the constructor
     * swaps it in for the plain titleTab label built by buildUi.
     */
    public JLabel titleLabel = new TitleLabel(this);
    /**
     * Null until the constructor creates it after buildUi; showHomeMenu dereferences it, so the
     * home button only works once construction has finished.
     */
    public RibbonSidePanel homeMenu;
    /**
     * Also created in the constructor; showEditMenu casts its dropdownPanel to
     * RibbonDropdownPanel, so it must keep the RibbonDropdownPanel set there.
     */
    public ButtonPanel editMenu;

    /** Encoded resource strings, decoded once when the class is loaded. */
    private static final String[] STRINGS;

    static {
        // Every entry is run through decode once, in the static initializer, and the results fill
        // STRINGS at the same positions, so code elsewhere indexes STRINGS with the same index as
        // this array.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", ""
        };
        // A separate array is filled and then assigned in one step, so the final field is written
        // exactly once.
        String[] decoded = new String[encoded.length];

        for (int i = 0; i < encoded.length; i++){
            decoded[i] = decode(encoded[i]);
        }
        STRINGS = decoded;
    }

    /**
     * XORs every character with a five-value repeating key.
     */
    private static String decode(String encoded){
        // toCharArray returns a copy, so the argument string is not changed; an empty input gives
        // an empty result.
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++){
            int key;

            // The key depends only on the position modulo 5, so the five keys repeat; position 7,
            // for example, gives 7 % 5 = 2 and uses key 32.
            switch (i % 5){
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 92;
                    break;
            }
            // XOR with the same key undoes itself, so running decode twice on a string returns the
            // input.
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the pooled instance, so equal decoded entries share one String object.
        return new String(chars).intern();
    }

    //~ Methods --------------------------------------------------------------------------------

    @Override
    public void setName(String title){
        // Does not call super, so Component.getName keeps its old value; the text lands on
        // whichever label titleTab refers to at call time, which after construction is titleLabel.
        titleTab.setText(title);
    }

    /**
     * Initialize icons.
     */
    private void loadIcons(){
        // toolbar
        this.homeMenuButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + STRINGS[6]));
        // Each icon path is ButtonFactory.getDocsDir() followed by a table entry, replacing the
        // icon that buildUi set from the bare entry.
        this.saveButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + STRINGS[8]));
        this.editMenuButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + STRINGS[14]));
        this.undoButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + STRINGS[11]));
        this.redoButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + STRINGS[9]));
        this.searchIconButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + STRINGS[13]));
        this.minimizeButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + STRINGS[7]));
        this.maximizeButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + STRINGS[12]));
        this.closeButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + STRINGS[15]));
        this.appIconLabel.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + STRINGS[5]));
        this.logoLabel.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + STRINGS[10]));
    }

    /**
     * Initialize the text of objects.
     */
    private void loadTexts(){
        // chooseTasksButton is the static field, so the text lands on the button most recently
        // created by any PanelHost.
        String text = StringUtil.getLocalizedString(STRINGS[3]);

        chooseTasksButton.setText(text);
        // Each widget gets the localized form of its table key, replacing the raw entry that
        // buildUi set as its text.
        text = StringUtil.getLocalizedString(STRINGS[1]);

        this.landscapeRadio.setText(text);
        text = StringUtil.getLocalizedString(STRINGS[2]);
        this.portraitRadio.setText(text);
        text = StringUtil.getLocalizedString(STRINGS[0]);
        this.optionCheckBox.setText(text);
    }

    //~ Constructors ---------------------------------------------------------------------------

    /**
     * Creates a new PanelHost.
     */
    public PanelHost(){
        // Runs before the field initializers, so centerLayout and titleLabel exist by the time
        // buildUi uses them.
        super();

        // Records the shared legacyFlow flag before construction; the last step of the constructor
        // may set the flag to the inverse of this saved value.
        boolean isMovingLeftButton = ButtonPanelBase.legacyFlow;

        // Must run before loadIcons and loadTexts, which dereference the buttons and labels it
        // creates.
        buildUi();

        // icons
        loadIcons();

        // texts
        loadTexts();

        // group radio buttons
        radioGroup.add(landscapeRadio);
        // In one ButtonGroup, selecting one radio button clears the other.
        radioGroup.add(portraitRadio);

        // Starting selections are set programmatically, which does not fire the action listeners,
        // so EditSession is not updated here.
        landscapeRadio.setSelected(true);
        optionCheckBox.setSelected(true);

        // Replaces the plain label from buildUi with titleLabel: its text is copied across, and
        // every style setting is applied again because the new label starts with defaults.
        titleBarPanel.remove(titleTab);
        titleLabel.setText(titleTab.getText());
        titleTab = titleLabel;
        titleTab.setForeground(new Color(255, 255, 255));
        titleTab.setHorizontalAlignment(SwingConstants.CENTER);
        titleTab.setAlignmentY(0.0F);
        titleTab.setHorizontalTextPosition(JLabel.CENTER);
        // Puts the new label back in the CENTER slot the old one held in titleBarPanel.
        titleBarPanel.add(titleTab, java.awt.BorderLayout.CENTER);

        // The placeholder content panel is removed so that addToCenter can fill the CENTER region.
        centerPanel.remove(contentPanel);
        JFrameRibbonTest.applyFont(centerPanel);

        // init context panel
        this.hideContextPanel();

        // Each menu gets its own dropdown panel, which showHomeMenu and showEditMenu later open as
        // a popup.
        homeMenu = new RibbonSidePanel();
        homeMenu.setDropdownPanel(new RibbonDropdownPanel());
        editMenu = new ButtonPanel();
        editMenu.setDropdownPanel(new RibbonDropdownPanel());

        // Four colors are passed to PanelBorder; three are the same light gray and one is darker.
        ribbonHostPanel.setBorder(new PanelBorder(this, 0, new Color(223, 227, 232), new Color(223, 227, 232),
                                                  new Color(177, 181, 186), new Color(223, 227, 232)));
        // The RibbonPanel from buildUi is removed and a new one is put in the same NORTH slot, so
        // getRibbonBar returns the panel created here.
        ribbonHostPanel.remove(ribbonBar);

        ribbonBar = new RibbonPanel();
        ribbonHostPanel.add(ribbonBar, java.awt.BorderLayout.NORTH);

        // change fonts
        JFrameRibbonTest.applyFont(this);

        // The caption font is set again after applyFont(this), so the caption keeps this 14 point
        // plain font instead of the one applyFont applied.
        captionLabel.setFont(new Font(STRINGS[19], Font.PLAIN, 14));
        // With empty text updateTitle removes and recreates the caption and gives it zero
        // preferred width, so it takes no room until a real title is set.
        updateTitle("");
        undoButton.setToolTipText(StringUtil.getLocalizedString(STRINGS[23]));
        redoButton.setToolTipText(StringUtil.getLocalizedString(STRINGS[27]));
        saveButton.setToolTipText(StringUtil.getLocalizedString(STRINGS[21]));
        homeMenuButton.setToolTipText(StringUtil.getLocalizedString(STRINGS[17]));
        saveButton.setToolTipText(StringUtil.getLocalizedString(STRINGS[24]));
        editMenuButton.setToolTipText(StringUtil.getLocalizedString(STRINGS[25]));
        closeButton.setToolTipText(StringUtil.getLocalizedString(STRINGS[18]));
        // These two tooltips use the table entries directly, without a lookup through
        // StringUtil.getLocalizedString.
        minimizeButton.setToolTipText(STRINGS[20]);
        maximizeButton.setToolTipText(STRINGS[26]);
        searchIconButton.setToolTipText(StringUtil.getLocalizedString(STRINGS[22]));
        searchField.setToolTipText(StringUtil.getLocalizedString(STRINGS[22]));

        // Children were added, removed and replaced above, so a layout pass is requested.
        revalidate();

        // Only when AppState.messageShown is set is the shared flag written, to the inverse of the
        // value saved at the start.
        if (AppState.messageShown){
            ButtonPanelBase.legacyFlow = !isMovingLeftButton;
        }
    }

    //~ Methods --------------------------------------------------------------------------------

    public RibbonPanel getRibbonBar(){
        // The cast holds as long as ribbonBar is only ever assigned RibbonPanel instances, as in
        // buildUi and the constructor.
        return (RibbonPanel) ribbonBar;
    }

    public void addToCenter(Component component){
        // BorderLayout keeps one component per region, so a later call takes over the CENTER slot
        // of centerPanel.
        centerPanel.add(component, java.awt.BorderLayout.CENTER);
    }

    public void showContextPanel(){
        // Adding puts the context row back in the NORTH slot; fonts are reapplied because the
        // panel was detached when the constructor's applyFont calls ran.
        centerPanel.add(contextPanel, java.awt.BorderLayout.NORTH);
        JFrameRibbonTest.applyFont(contextPanel);
    }

    public void hideContextPanel(){
        // Container.remove does nothing when the component is not a child, so calling this while
        // the row is already hidden is harmless.
        centerPanel.remove(contextPanel);
    }

    public JComponent getTopBar(){
        return headerBar;
    }

    /**
     * Creates a new caption label with the given text and inserts it into the title row.
     *
     * @param title the caption text
     */
    public void setTitle(String title){
        // A new label is made on each call, so the caller must remove the previous caption first,
        // as updateTitle does.
        captionLabel = new JLabel();

        captionLabel.setFont(new Font(STRINGS[19], Font.PLAIN, 14));
        captionLabel.setForeground(new Color(50, 112, 154));
        captionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        captionLabel.setText(title);
        captionLabel.setMaximumSize(new Dimension(239, 44));
        captionLabel.setMinimumSize(new Dimension(0, 44));
        captionLabel.setPreferredSize(new Dimension(100, 44));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        // Index 2 puts the caption third among titleBarRow's children, after the logo (0) and app
        // icon (1) added in buildUi, so it keeps its place in the row.
        titleBarRow.add(captionLabel, gridBagConstraints, 2);
    }

    /**
     * Sets the caption text and sizes the label to fit it.
     */
    public void updateTitle(String text){
        // Null is treated as empty text, so the rest of the method can call trim safely.
        if (text == null){
            text = "";
        }

        // The old label's preferred size is read before it is replaced; only the width is changed
        // below, so the height (44) carries over to the new label.
        Dimension preferredSize = captionLabel.getPreferredSize();
        String title = text.trim();

        // The caption must already have a parent, which holds after buildUi and after every
        // setTitle call.
        captionLabel.getParent().remove(captionLabel);

        setTitle(title);

        if (!title.isEmpty()){
            // A null transform means identity, with antialiasing and fractional metrics on; the
            // text is measured with the new label's font.
            TextLayout textLayout = new TextLayout(title, captionLabel.getFont(),
                                                   new FontRenderContext(null, true, true));
            Rectangle2D bounds = textLayout.getBounds();

            // Adding 0.5 before the int cast rounds to the nearest pixel: a text width of 87.6
            // becomes 88, and the padding below makes it 98.
            preferredSize.width = (int) (bounds.getWidth() + 0.5);
            // leave some room around the text
            preferredSize.width = preferredSize.width + 10;
            captionLabel.setPreferredSize(preferredSize);
            // When legacyFlow is set the width is forced back to 0, so the caption takes no space
            // even when it has text.
            if (ButtonPanelBase.legacyFlow){
                preferredSize.width = 0;
            }
        } else{
            // An empty title gets zero width, so the caption takes no room in the row.
            preferredSize.width = 0;
        }

        // The same Dimension object is passed again, so the width decided in the branches above is
        // the one that takes effect.
        captionLabel.setPreferredSize(preferredSize);
        titleBarRow.repaint();
    }

    /**
     * A double click on the header toggles the window between maximized and normal.
     */
    public void onHeaderClick(java.awt.event.MouseEvent evt){
        // Toggle maximized state if double clicked.
        if (evt.getClickCount() >= 2){
            // toggleMaximize does not read its event, so passing null is accepted.
            toggleMaximize(null);
        }
    }

    /**
     * Paints the header bar gradient and its bottom line.
     */
    public void paintTopBar(Graphics g){
        g.getClipBounds();
        // Only the width and height are used and painting starts at (0, 0), so g must already be
        // in the header bar's own coordinates.
        Rectangle bounds = headerBar.getBounds();
        int width = bounds.width;
        int height = bounds.height;
        Color color1 = new Color(235, 237, 240);
        Color color2 = new Color(227, 230, 232);
        // A vertical gradient from top to bottom; with the header's preferred height of 45 it runs
        // from y = 0 to y = 45.
        GradientPaint paint = new GradientPaint(0.0F, 0.0F, color1, 0.0F, height, color2);
        Graphics2D g2 = (Graphics2D) g;

        g2.setPaint(paint);
        g2.fillRect(0, 0, width, height);
        g2.setPaint(Color.LIGHT_GRAY);

        int leftX = 0;
        int x1 = 0 + leftX;
        // The line sits two pixels above the bottom: for height 45 it is drawn at y = 43, leaving
        // the last row (44) uncovered.
        int y1 = height - 2;
        int x2 = width - 1 - leftX;
        int y2 = height - 2;

        g2.draw(new Line2D.Double(x1, y1, x2, y2));
    }

    /**
     * Paints the ribbon tab area gradient and its top line.
     */
    public void paintTabBar(Graphics g){
        g.getClipBounds();
        Rectangle bounds = ribbonTabHostPanel.getBounds();
        int width = bounds.width;
        int height = bounds.height;
        Color color1 = new Color(234, 237, 241);
        Color color2 = new Color(223, 227, 232);
        // The gradient ends one pixel above the bottom; for the tab host's preferred height of 8
        // it reaches its second color at y = 7.
        GradientPaint paint = new GradientPaint(0.0F, 0.0F, color1, 0.0F, height - 1, color2);

        Graphics2D g2 = (Graphics2D) g;

        g2.setPaint(paint);
        g2.fillRect(0, 0, width, height);
        g2.setPaint(new Color(139, 144, 151));

        int x1 = 0;
        int y1 = 0;
        int x2 = width;
        int y2 = 0;

        // A single line across the full width at y = 0 marks the top edge of the tab area.
        g2.draw(new Line2D.Double(x1, y1, x2, y2));
    }

    /**
     * Creates and lays out all child components.
     */
    private void buildUi(){
        // Every component is created first, so the configuration below can refer to any of them,
        // such as the context panel's buttons.
        radioGroup = new javax.swing.ButtonGroup();
        headerBar = new HeaderBar(this);
        buttonPanel = new javax.swing.JPanel();
        homeMenuButton = new RibbonButton();
        saveButton = new RibbonButton();
        editMenuButton = new RibbonButton();
        undoButton = new RibbonButton();
        redoButton = new RibbonButton();
        titleBarRow = new javax.swing.JPanel();
        logoLabel = new javax.swing.JLabel();
        appIconLabel = new javax.swing.JLabel();
        captionLabel = new javax.swing.JLabel();
        topPanelLayer = new javax.swing.JPanel();
        searchPanel = new javax.swing.JPanel();
        searchIconButton = new RibbonButton();
        searchField = new javax.swing.JTextField();
        windowButtonPanel = new javax.swing.JPanel();
        minimizeButton = new RibbonButton();
        maximizeButton = new RibbonButton();
        closeButton = new RibbonButton();
        ribbonHostPanel = new javax.swing.JPanel();
        ribbonBar = new RibbonPanel();
        wrapperPanel = new javax.swing.JPanel();
        ribbonTabHostPanel = new OwnerPanel(this);
        titleBarPanel = new javax.swing.JPanel();
        titleTab = new javax.swing.JLabel();
        headerPanelLayer = new javax.swing.JPanel();
        centerPanel = new javax.swing.JPanel();
        contentPanel = new javax.swing.JPanel();
        contextPanel = new javax.swing.JPanel();
        chooseTasksButton = new RibbonButton();
        landscapeRadio = new javax.swing.JRadioButton();
        portraitRadio = new javax.swing.JRadioButton();
        optionCheckBox = new javax.swing.JCheckBox();

        // The outer line is white and the inner one light gray, each one pixel wide with rounded
        // corners.
        setBorder(
                javax.swing.BorderFactory.createCompoundBorder(
                        new javax.swing.border.LineBorder(new java.awt.Color(255, 255, 255), 1, true),
                        new javax.swing.border.LineBorder(new java.awt.Color(235, 237, 240), 1, true)));

        setDoubleBuffered(false);
        setLayout(new java.awt.BorderLayout());

        // main area
        headerBar.setDoubleBuffered(false);
        // Fixes the header height at 45 pixels; paintTopBar uses this height for the gradient and
        // the bottom line.
        headerBar.setPreferredSize(new java.awt.Dimension(889, 45));
        headerBar.setLayout(new java.awt.BorderLayout());

        // top left icon buttons
        buttonPanel.setDoubleBuffered(false);
        buttonPanel.setMinimumSize(new java.awt.Dimension(200, 33));
        buttonPanel.setOpaque(false);
        buttonPanel.setPreferredSize(new java.awt.Dimension(200, 35));
        // GridLayout(1, 0) makes one row of equal cells, so the five buttons in the 200 pixel
        // panel get 40 pixels each.
        buttonPanel.setLayout(new java.awt.GridLayout(1, 0));

        // This icon is loaded from the bare table entry; loadIcons later replaces it with one
        // loaded from the docs directory.
        homeMenuButton.setIcon(new javax.swing.ImageIcon(STRINGS[45]));
        homeMenuButton.setBorder(null);
        homeMenuButton.setBorderPainted(false);
        homeMenuButton.setContentAreaFilled(false);
        homeMenuButton.setFocusable(false);
        homeMenuButton.setIconTextGap(0);
        homeMenuButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        homeMenuButton.setPreferredSize(new java.awt.Dimension(33, 33));
        homeMenuButton.setRolloverEnabled(false);
        homeMenuButton.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                showHomeMenu(evt);
            }
        });

        buttonPanel.add(homeMenuButton);

        saveButton.setIcon(new javax.swing.ImageIcon(STRINGS[34]));
        saveButton.setBorder(null);
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        // Save, undo and redo start disabled; the fields are public, so other classes can enable
        // them.
        saveButton.setEnabled(false);
        saveButton.setFocusable(false);
        saveButton.setIconTextGap(0);
        saveButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        saveButton.setRolloverEnabled(false);
        saveButton.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                save(evt);
            }
        });

        buttonPanel.add(saveButton);

        editMenuButton.setIcon(new javax.swing.ImageIcon(STRINGS[38]));
        editMenuButton.setBorder(null);
        editMenuButton.setBorderPainted(false);
        editMenuButton.setContentAreaFilled(false);
        editMenuButton.setFocusable(false);
        editMenuButton.setIconTextGap(0);
        editMenuButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        editMenuButton.setRolloverEnabled(false);
        editMenuButton.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                showEditMenu(evt);
            }
        });

        buttonPanel.add(editMenuButton);

        undoButton.setIcon(new javax.swing.ImageIcon(STRINGS[31]));
        undoButton.setBorder(null);
        undoButton.setBorderPainted(false);
        undoButton.setContentAreaFilled(false);
        undoButton.setEnabled(false);
        undoButton.setFocusable(false);
        undoButton.setIconTextGap(0);
        undoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        undoButton.setRolloverEnabled(false);
        undoButton.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                undo(evt);
            }
        });

        buttonPanel.add(undoButton);

        redoButton.setIcon(new javax.swing.ImageIcon(STRINGS[44]));
        redoButton.setBorder(null);
        redoButton.setBorderPainted(false);
        redoButton.setContentAreaFilled(false);
        redoButton.setEnabled(false);
        redoButton.setFocusable(false);
        redoButton.setIconTextGap(0);
        redoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        redoButton.setRolloverEnabled(false);
        redoButton.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                redo(evt);
            }
        });

        buttonPanel.add(redoButton);

        headerBar.add(buttonPanel, java.awt.BorderLayout.WEST);

        titleBarRow.setMaximumSize(new java.awt.Dimension(2000, 2000));
        titleBarRow.setMinimumSize(new java.awt.Dimension(400, 36));
        titleBarRow.setOpaque(false);
        titleBarRow.setPreferredSize(new java.awt.Dimension(400, 44));
        titleBarRow.setLayout(new java.awt.GridBagLayout());

        // This replaces the plain GridBagLayout set just above, so the CenterLayout instance
        // arranges the logo, app icon and caption.
        titleBarRow.setLayout(centerLayout);

        logoLabel.setFont(new java.awt.Font(STRINGS[19], Font.PLAIN, 14));
        logoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        logoLabel.setIcon(new javax.swing.ImageIcon(STRINGS[35]));
        logoLabel.setMaximumSize(new java.awt.Dimension(1000, 44));
        logoLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        logoLabel.setPreferredSize(new java.awt.Dimension(275, 44));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // The logo is added first and anchored at the leading edge; setTitle depends on it being
        // child 0.
        titleBarRow.add(logoLabel, gridBagConstraints);

        appIconLabel.setFont(new java.awt.Font(STRINGS[19], Font.PLAIN, 14));
        appIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        appIconLabel.setIcon(new javax.swing.ImageIcon(STRINGS[30]));
        appIconLabel.setMaximumSize(new java.awt.Dimension(50, 44));
        appIconLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        appIconLabel.setPreferredSize(new java.awt.Dimension(50, 44));
        // The app icon takes default constraints and sits between the logo and the caption.
        titleBarRow.add(appIconLabel, new GridBagConstraints());
        captionLabel.setFont(new java.awt.Font(STRINGS[19], Font.PLAIN, 14));
        captionLabel.setForeground(new java.awt.Color(50, 112, 154));
        captionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        captionLabel.setText(STRINGS[43]);
        captionLabel.setMaximumSize(new java.awt.Dimension(239, 44));
        captionLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        captionLabel.setPreferredSize(new java.awt.Dimension(100, 44));

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        // The caption is anchored at the trailing edge and added third, the position setTitle
        // later reuses with index 2.
        titleBarRow.add(captionLabel, gridBagConstraints1);
        headerBar.add(titleBarRow, java.awt.BorderLayout.CENTER);

        // for right container
        topPanelLayer.setOpaque(false);
        topPanelLayer.setPreferredSize(new java.awt.Dimension(250, 100));
        topPanelLayer.setLayout(new java.awt.BorderLayout());

        // for search
        searchPanel.setOpaque(false);

        // An absolute layout places children at fixed x, y, width and height given in their
        // constraints.
        searchPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        searchIconButton.setForeground(new java.awt.Color(59, 59, 59));
        searchIconButton.setIcon(new javax.swing.ImageIcon(STRINGS[39]));
        searchIconButton.setBorder(null);
        searchIconButton.setBorderPainted(false);
        searchIconButton.setContentAreaFilled(false);
        searchIconButton.setFocusable(false);
        searchIconButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        searchIconButton.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                runSearch(evt);
            }
        });
        // The icon button covers x 0 to 40 over the full 45 pixel height, and the text field
        // starts right after it at x = 40.
        searchPanel.add(searchIconButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 40, 45));

        // Pressing Enter in the field fires the same runSearch as clicking the icon.
        searchField.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                runSearch(evt);
            }
        });
        searchPanel.add(searchField, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 13, 130, 20));
        topPanelLayer.add(searchPanel, java.awt.BorderLayout.CENTER);

        windowButtonPanel.setDoubleBuffered(false);
        windowButtonPanel.setOpaque(false);
        windowButtonPanel.setPreferredSize(new java.awt.Dimension(75, 32));
        // One row of equal cells: the three window buttons share the 75 pixel width, 25 pixels
        // each.
        windowButtonPanel.setLayout(new java.awt.GridLayout(1, 0));

        minimizeButton.setIcon(new javax.swing.ImageIcon(STRINGS[36]));
        minimizeButton.setBorder(null);
        minimizeButton.setBorderPainted(false);
        minimizeButton.setContentAreaFilled(false);
        minimizeButton.setFocusable(false);
        minimizeButton.setIconTextGap(0);
        minimizeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        minimizeButton.setPreferredSize(new java.awt.Dimension(10, 10));
        minimizeButton.setRolloverEnabled(false);
        minimizeButton.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                minimizeWindow(evt);
            }
        });
        windowButtonPanel.add(minimizeButton);

        maximizeButton.setIcon(new javax.swing.ImageIcon(STRINGS[28]));
        maximizeButton.setBorder(null);
        maximizeButton.setBorderPainted(false);
        maximizeButton.setContentAreaFilled(false);
        maximizeButton.setFocusable(false);
        maximizeButton.setIconTextGap(0);
        maximizeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        maximizeButton.setPreferredSize(new java.awt.Dimension(10, 10));
        maximizeButton.setRolloverEnabled(false);
        maximizeButton.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                toggleMaximize(evt);
            }
        });
        windowButtonPanel.add(maximizeButton);

        closeButton.setIcon(new javax.swing.ImageIcon(STRINGS[46]));
        closeButton.setBorder(null);
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusable(false);
        closeButton.setIconTextGap(0);
        closeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        closeButton.setPreferredSize(new java.awt.Dimension(10, 10));
        closeButton.setRolloverEnabled(false);
        closeButton.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                exitAction(evt);
            }
        });
        windowButtonPanel.add(closeButton);

        topPanelLayer.add(windowButtonPanel, java.awt.BorderLayout.EAST);

        // The search box and window buttons go to the right of the header, the quick-access
        // buttons to the left and the title row in the center.
        headerBar.add(topPanelLayer, java.awt.BorderLayout.EAST);
        add(headerBar, java.awt.BorderLayout.NORTH);

        ribbonHostPanel.setBackground(new java.awt.Color(255, 255, 255));
        ribbonHostPanel.setDoubleBuffered(false);
        ribbonHostPanel.setLayout(new java.awt.BorderLayout());

        // menu
        ribbonBar.setLayout(new RibbonLayout());

        // The ribbon bar goes in the NORTH slot of the host panel; the constructor later replaces
        // it with a new RibbonPanel.
        ribbonHostPanel.add(ribbonBar, java.awt.BorderLayout.NORTH);

        // main context panel
        wrapperPanel.setAlignmentX(0.0F);
        wrapperPanel.setAlignmentY(0.0F);
        wrapperPanel.setLayout(new java.awt.BorderLayout());

        ribbonTabHostPanel.setOpaque(false);
        ribbonTabHostPanel.setPreferredSize(new java.awt.Dimension(774, 8));

        // With a null layout, any child would need explicit bounds; no children are added here.
        ribbonTabHostPanel.setLayout(null);
        wrapperPanel.add(ribbonTabHostPanel, java.awt.BorderLayout.NORTH);

        titleBarPanel.setBackground(new java.awt.Color(102, 102, 102));
        titleBarPanel.setAlignmentX(0.0F);
        titleBarPanel.setAlignmentY(0.0F);
        // A narrow strip 24 pixels wide placed WEST, which holds the title tab label.
        titleBarPanel.setPreferredSize(new java.awt.Dimension(24, 298));
        titleBarPanel.setLayout(new java.awt.BorderLayout());

        titleTab.setForeground(new java.awt.Color(255, 255, 255));
        titleTab.setHorizontalAlignment(SwingConstants.CENTER);
        titleTab.setText(STRINGS[33]);
        titleTab.setAlignmentY(0.0F);
        titleTab.setHorizontalTextPosition(JLabel.CENTER);
        titleBarPanel.add(titleTab, java.awt.BorderLayout.CENTER);
        wrapperPanel.add(titleBarPanel, java.awt.BorderLayout.WEST);

        headerPanelLayer.setLayout(new java.awt.BorderLayout());
        centerPanel.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);

        contentPanel.setLayout(contentPanelLayout);
        // Preferred size 1536 by 237, able to shrink to 0 or grow without bound; the constructor
        // removes this panel anyway.
        contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 1536,
                                                                                                                          Short.MAX_VALUE));
        contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 237,
                                                                                                                            Short.MAX_VALUE));
        centerPanel.add(contentPanel, java.awt.BorderLayout.CENTER);

        contextPanel.setPreferredSize(new java.awt.Dimension(1536, 40));
        contextPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        chooseTasksButton.setFont(new java.awt.Font(STRINGS[19], Font.PLAIN, 12));
        chooseTasksButton.setText(STRINGS[40]);
        chooseTasksButton.setFocusPainted(false);
        chooseTasksButton.setPreferredSize(new java.awt.Dimension(73, 22));
        chooseTasksButton.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                chooseTasks(evt);
            }
        });
        // A width or height of -1 in these constraints means the component's preferred size is
        // used.
        contextPanel.add(chooseTasksButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 110, -1));

        landscapeRadio.setFont(new java.awt.Font(STRINGS[19], Font.PLAIN, 12));
        landscapeRadio.setText(STRINGS[32]);
        landscapeRadio.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                setLandscape(evt);
            }
        });
        contextPanel.add(landscapeRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(126, 8, -1, -1));

        portraitRadio.setFont(new java.awt.Font(STRINGS[19], Font.PLAIN, 12));
        portraitRadio.setText(STRINGS[37]);
        portraitRadio.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                setPortrait(evt);
            }
        });
        contextPanel.add(portraitRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(211, 8, 70, -1));

        optionCheckBox.setFont(new java.awt.Font(STRINGS[19], Font.PLAIN, 12));
        optionCheckBox.setText(STRINGS[41]);
        optionCheckBox.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                setOptionChecked(evt);
            }
        });
        contextPanel.add(optionCheckBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 8, -1, -1));
        // The context row is added here so buildUi shows everything; the constructor hides it
        // right after.
        centerPanel.add(contextPanel, java.awt.BorderLayout.NORTH);

        headerPanelLayer.add(centerPanel, java.awt.BorderLayout.CENTER);
        wrapperPanel.add(headerPanelLayer, java.awt.BorderLayout.CENTER);

        ribbonHostPanel.add(wrapperPanel, java.awt.BorderLayout.CENTER);

        // The host panel fills the rest of this panel below the header bar.
        add(ribbonHostPanel, java.awt.BorderLayout.CENTER);
    }

    private void exitAction(java.awt.event.ActionEvent evt){
        // Shutdown preparation runs first, then the location is saved, and only then does the VM
        // exit.
        JFrameRibbonTest.prepareShutdown();

        final AppState state = AppState.instance;

        // The location is saved only when a file is loaded.
        if (state.isFileLoaded()){
            state.saveLocation();
        }

        // System.exit ends the VM, so no code after this call runs.
        System.exit(0);
    }

    private void showHomeMenu(java.awt.event.ActionEvent evt){
        // Slot labels are refreshed before the popup opens, so the menu reflects the current
        // state.
        homeMenu.updateSlotLabels();

        // getLocationOnScreen needs the button to be showing; a click implies that it is.
        Point pos = ((JButton) evt.getSource()).getLocationOnScreen();

        // The popup opens 3 pixels above the button's bottom edge: a button at y = 100 with height
        // 33 gives a popup at y = 130.
        pos.y = pos.y + ((JButton) evt.getSource()).getHeight() - 3;
        ((RibbonDropdownPanel) homeMenu.dropdownPanel).showPopup(pos);
    }

    private void save(java.awt.event.ActionEvent evt){
        // The click is forwarded to the menu builder's save action with the same event, so the
        // header button and the menu share one handler.
        AppState.getMenuBuilder().saveAction.getAction().actionPerformed(evt);
    }

    private void showEditMenu(java.awt.event.ActionEvent evt){
        // The menu is refreshed before the popup opens, and it is placed the same way as the home
        // menu.
        editMenu.refresh();

        Point pos = ((JButton) evt.getSource()).getLocationOnScreen();

        pos.y = pos.y + ((JButton) evt.getSource()).getHeight() - 3;
        ((RibbonDropdownPanel) editMenu.dropdownPanel).showPopup(pos);
    }

    private void undo(java.awt.event.ActionEvent evt){
        // Undo and redo go to the same actions as the corresponding menu items.
        AppState.getMenuBuilder().undoItem.getAction().actionPerformed(evt);
    }

    private void redo(java.awt.event.ActionEvent evt){
        AppState.getMenuBuilder().redoItem.getAction().actionPerformed(evt);
    }

    /**
     * Show maximize or normal window.
     */
    private void toggleMaximize(java.awt.event.ActionEvent evt){
        // The extended state is a bit mask; both maximized bits set means the window is fully
        // maximized.
        int state = JFrameRibbonTest.frame.getExtendedState();

        if (((state & Frame.MAXIMIZED_VERT) != 0) && ((state & Frame.MAXIMIZED_HORIZ) != 0)){
            // When maximized, the window is restored to normal; unless legacyFlow is set it
            // returns here, otherwise it goes on to the maximize call below.
            JFrameRibbonTest.frame.setExtendedState(Frame.NORMAL);

            if (!ButtonPanelBase.legacyFlow){
                return;
            }
        }

        // set maximized state
        JFrameRibbonTest.frame.setExtendedState(Frame.MAXIMIZED_BOTH);
    }

    private void runSearch(java.awt.event.ActionEvent evt){
        // The header field's text is copied into the menu builder's search field before its search
        // action runs.
        AppState.getMenuBuilder().searchField.setText(searchField.getText());
        AppState.getMenuBuilder().searchAction.getAction().actionPerformed(evt);
    }

    /**
     * Iconifies the main window.
     */
    private void minimizeWindow(java.awt.event.ActionEvent evt){
        // ICONIFIED minimizes the window; the maximize bits are replaced rather than combined.
        JFrameRibbonTest.frame.setExtendedState(Frame.ICONIFIED);
    }

    /**
     * Sets the session orientation to landscape.
     *
     * @param evt
     */
    private void setLandscape(java.awt.event.ActionEvent evt){
        // Only the orientation changes; this panel does nothing else here.
        EditSession.getInstance().setOrientation(Orientation.LANDSCAPE, true);
    }

    /**
     * Sets the session orientation to portrait.
     *
     * @param evt
     */
    private void setPortrait(java.awt.event.ActionEvent evt){
        EditSession.getInstance().setOrientation(Orientation.PORTRAIT, true);
    }

    /**
     * Current option is changed.
     *
     * @param evt
     */
    private void setOptionChecked(java.awt.event.ActionEvent evt){
        // The action fires after the check box has toggled, so isSelected returns the new value.
        EditSession.getInstance().setOption(this.optionCheckBox.isSelected());
    }

    /**
     * Shows the dialog that chooses the tasks the timeline shows.
     *
     * @param evt
     */
    private void chooseTasks(java.awt.event.ActionEvent evt){
        // The task list is taken from the current session and handed to a new dialog each time.
        Vector content = EditSession.getInstance().getTasks();

        new ItemSelectionDialog().show(content);
    }
}
