/*
 * Builds a Swing side panel of ribbon-style buttons placed at fixed pixel positions with
 * AbsoluteLayout: a header row, open, print, share and options entries, four recent-item slots,
 * recent and about entries, and separators between groups. Button texts come from a string table
 * decoded once at class load, and many pass through StringUtil.getLocalizedString. The constructor
 * first creates the components, then sets the header icon and the localized labels, then picks a
 * font size from the platform and session type. Most handlers forward the event to an action or
 * listener held by the menu builder from AppState, so these buttons reach the same behaviour as
 * the matching menu entries. updateSlotLabels copies that builder's recent items into the four
 * slot buttons and widens the panel to fit them.
 */
package com.brabeza.ribbon;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import com.brabeza.spv.ButtonFactory;

/**
 * Extends ButtonPanelBase, which supplies getPopupListener; the slot handlers use it to close the
 * popup after an item runs.
 */
public class RibbonSidePanel extends ButtonPanelBase {

    private JButton closeButton;
    private JButton recentButton;
    /**
     * openButton, printButton, shareButton and optionsButton are public and start disabled in
     * initComponents, so any holder of the panel can enable them.
     */
    public JButton openButton;
    public JButton printButton;
    private JButton headerButton;
    private JButton aboutButton;
    public JButton optionsButton;
    private JButton slot0Button;
    private JButton slot1Button;
    private JButton slot2Button;
    private JButton slot3Button;
    public JButton shareButton;
    private JSeparator midSeparator;
    private JSeparator bottomSeparator;
    private JSeparator shortSeparator;
    private JSeparator topSeparator;
    private JSeparator upperSeparator;
    private JSeparator lowerSeparator;

    /**
     * Shared by every instance and indexed by position, so each index keeps one meaning
     * throughout; for example, index 28 is the font family for every Font built here, and index 9
     * prefixes most localized labels.
     */
    private static final String[] labelStrings;

    static {
        // Runs once when the class loads. The table's length fixes the valid indices at 0 to 31,
        // and 31 is the highest index the class reads.
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        labelStrings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            labelStrings[index] = decode(encoded[index]);
        }
    }

    // XORs each character with a repeating five-value key
    private static String decode(String value) {
        // Works on a copy of the characters, so the argument is left unchanged; an empty input
        // gives back an empty result.
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key is chosen by position modulo 5, so a 7-character input uses the five keys
            // for positions 0 to 4 and then restarts at the first key for positions 5 and 6. XOR
            // undoes itself, so decoding a decoded string twice returns it.
            switch (index % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning makes equal decoded texts share one String instance.
        return new String(chars).intern();
    }

    /**
     * Replaces the placeholder icon set in initComponents with one resolved against
     * ButtonFactory.getDocsDir(); it needs headerButton, so initComponents must run first.
     */
    private void applyIcon() {
        headerButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + labelStrings[29]));
    }

    /**
     * Overwrites the placeholder texts from initComponents with localized ones. openButton and
     * printButton share localized key 8 and differ only in their suffixes, 10 and 11. On
     * AbstractButton, setLabel and setText set the same text property.
     */
    private void applyLabels() {
        headerButton.setText(" " + StringUtil.getLocalizedString( labelStrings[12]));
        openButton.setText(labelStrings[9] + StringUtil.getLocalizedString(labelStrings[8]) + labelStrings[10]);
        printButton.setLabel(labelStrings[9] + StringUtil.getLocalizedString(labelStrings[8]) + labelStrings[11]);
        shareButton.setText(labelStrings[9] + StringUtil.getLocalizedString(labelStrings[7]));
        optionsButton.setLabel(labelStrings[9] + StringUtil.getLocalizedString(labelStrings[14]));
        recentButton.setLabel(labelStrings[9] + StringUtil.getLocalizedString(labelStrings[6]));
        aboutButton.setLabel(labelStrings[9] + StringUtil.getLocalizedString(labelStrings[13]));
    }

    /**
     * The order matters: initComponents creates the buttons that applyIcon and applyLabels then
     * change, and neither method checks for null.
     */
    public RibbonSidePanel() {
        super();
        initComponents();
        applyIcon();
        applyLabels();
        // Only a non-Windows platform whose session type is not 1 gets 16; Windows and session
        // type 1 both keep 12.
        int fontSize = 12;
        if (ButtonFactory.isWindows()) {
            fontSize = 12;
        }else{
          if (ButtonFactory.getSessionType() != 1){
            fontSize = 16;
          }else{
            fontSize = 12;
          }
        }

        // Any locale whose localized entry 30 does not equal entry 31 falls back to 12. For
        // example, a non-Windows session of type 2 with a non-matching entry ends at 12, not 16.
        if (!StringUtil.getLocalizedString(labelStrings[30]).equals(labelStrings[31]))
          fontSize = 12;

        JFrameRibbonTest.applyFontSize(this, fontSize);
    }

    /**
     * Resets all four slots to placeholder texts, rebuilds the menu builder's recent list, then
     * overwrites each slot that has a recent item. Slots without an item keep the placeholder, and
     * only the panel's preferred width changes.
     */
    public void updateSlotLabels(){
        slot0Button.setText(labelStrings[0] + StringUtil.getLocalizedString(labelStrings[5]) + labelStrings[2]);
        slot1Button.setText(labelStrings[4] + StringUtil.getLocalizedString(labelStrings[5]) + labelStrings[2]);
        slot2Button.setText(labelStrings[3] + StringUtil.getLocalizedString(labelStrings[5]) + labelStrings[2]);
        slot3Button.setText(labelStrings[1] + StringUtil.getLocalizedString(labelStrings[5]) + labelStrings[2]);
        // Rebuilding before the loop means the slots read the current recent list, not the one
        // from a previous call.
        AppState.getMenuBuilder().rebuildRecentItems();
        // The width starts at 250. When a text's pixel width w exceeds the current width, the
        // width becomes w + 50. For example, texts of 300 and 320 pixels give 350 after the first;
        // 320 is not above 350, so the result stays 350.
        int width = 250;
        // Measures every slot with slot0Button's font, since initComponents gives all four slots
        // the same font.
        FontMetrics metrics = this.getFontMetrics(this.slot0Button.getFont());
        // Any exception ends the loop early. Later slots then keep their placeholders, and the
        // width computed so far is still applied below.
        try {
            for (int i = 0; i < 4; i++) {
                if (AppState.getMenuBuilder().recentItems[i] != null) {
                    // get the width of the longest text
                    int w = metrics.stringWidth(AppState.getMenuBuilder().recentItems[i].getText());
                    if (w > width)
                        width = w + 50;

                    // Maps list index i to the slot button in the same row; case 3 is last, so it
                    // needs no break.
                    switch (i) {
                        case 0:
                            slot0Button.setText(AppState.getMenuBuilder().recentItems[i].getText());
                            break;

                        case 1:
                            slot1Button.setText(AppState.getMenuBuilder().recentItems[i].getText());
                            break;

                        case 2:
                            slot2Button.setText(AppState.getMenuBuilder().recentItems[i].getText());
                            break;

                        case 3:
                            slot3Button.setText(AppState.getMenuBuilder().recentItems[i].getText());

                    }

                }
            }
        }catch(Exception e){
        }
        // Keeps the current preferred height (330 from initComponents unless changed) and replaces
        // only the width.
        Dimension d = getPreferredSize();
        d.setSize(width, d.height);
        setPreferredSize(d);
    }

    /**
     * Creates every component, then configures each one and adds it with AbsoluteConstraints(x, y,
     * width, height). Rows are 30 pixels high: open, print and share at y 30 to 90, slots 0 to 3
     * at 120 to 210, options at 240, about at 270 and recent at 300. A height of -1 makes
     * AbsoluteLayout use the component's preferred height.
     */
    private void initComponents() {

        closeButton = new JButton();
        headerButton = new RibbonButton();
        upperSeparator = new JSeparator();
        openButton = new RibbonButton();
        printButton = new RibbonButton();
        shareButton = new RibbonButton();
        optionsButton = new RibbonButton();
        topSeparator = new JSeparator();
        midSeparator = new JSeparator();
        bottomSeparator = new JSeparator();
        shortSeparator = new JSeparator();
        slot0Button = new RibbonButton();
        slot1Button = new RibbonButton();
        slot2Button = new RibbonButton();
        slot3Button = new RibbonButton();
        recentButton = new RibbonButton();
        aboutButton = new RibbonButton();
        lowerSeparator = new JSeparator();

        // Unlike the other buttons, closeButton uses size 14, starts disabled and has no border
        // setting.
        closeButton.setFont(new Font(labelStrings[28], Font.PLAIN, 14));
        closeButton.setText(labelStrings[26]);
        closeButton.setActionCommand("");
        closeButton.setContentAreaFilled(false);
        closeButton.setEnabled(false);
        closeButton.setFocusPainted(false);
        closeButton.setFocusable(false);
        closeButton.setHorizontalAlignment(SwingConstants.LEFT);
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.setMaximumSize(new Dimension(57, 26));
        closeButton.setMinimumSize(new Dimension(57, 26));
        closeButton.setPreferredSize(new Dimension(57, 26));
        closeButton.addActionListener(new CloseButtonListener(this));

        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(400, 330));
        // The layout must be installed before the add calls below, because they pass
        // AbsoluteConstraints that only AbsoluteLayout understands.
        setLayout(new AbsoluteLayout());

        headerButton.setFont(new Font(labelStrings[28], Font.PLAIN, 16));
        // Placeholder icon; the constructor replaces it through applyIcon.
        headerButton.setIcon(new ImageIcon(labelStrings[20])); // NOI18N
        headerButton.setText(labelStrings[18]);
        headerButton.setBorderPainted(false);
        headerButton.setContentAreaFilled(false);
        headerButton.setFocusPainted(false);
        headerButton.setFocusable(false);
        headerButton.setHorizontalAlignment(SwingConstants.LEFT);
        headerButton.setMargin(new Insets(0, 0, 0, 0));
        headerButton.addActionListener(new HeaderButtonListener(this));
        // The header starts at y -2 and is 30 high, so it sits slightly above the panel's top edge
        // and ends at y 28, where topSeparator is placed.
        add(headerButton, new AbsoluteConstraints(0, -2, 930, 30));
        add(upperSeparator, new AbsoluteConstraints(0, 240, 930, -1));

        openButton.setFont(new Font(labelStrings[28], Font.PLAIN, 16));
        openButton.setText(labelStrings[15]);
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setEnabled(false);
        openButton.setFocusPainted(false);
        openButton.setFocusable(false);
        openButton.setHorizontalAlignment(SwingConstants.LEFT);
        openButton.setMargin(new Insets(1, 1, 0, 0));
        openButton.setMaximumSize(new Dimension(57, 26));
        openButton.setMinimumSize(new Dimension(57, 26));
        openButton.setPreferredSize(new Dimension(57, 26));
        // Each listener receives this panel, so handlers can reach the public methods below.
        openButton.addActionListener(new OpenButtonListener(this));
        add(openButton, new AbsoluteConstraints(0, 30, 930, 30));

        printButton.setFont(new Font(labelStrings[28], Font.PLAIN, 16));
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setEnabled(false);
        printButton.setFocusPainted(false);
        printButton.setFocusable(false);
        printButton.setHorizontalAlignment(SwingConstants.LEFT);
        printButton.setLabel(labelStrings[19]);
        printButton.setMargin(new Insets(1, 1, 0, 0));
        printButton.setMaximumSize(new Dimension(57, 26));
        printButton.setMinimumSize(new Dimension(57, 26));
        printButton.setPreferredSize(new Dimension(57, 26));
        printButton.addActionListener(new PrintButtonListener(this));
        add(printButton, new AbsoluteConstraints(0, 60, 930, 30));

        shareButton.setFont(new Font(labelStrings[28], Font.PLAIN, 16));
        shareButton.setText( labelStrings[16]);
        shareButton.setActionCommand("");
        shareButton.setBorderPainted(false);
        shareButton.setContentAreaFilled(false);
        shareButton.setEnabled(false);
        shareButton.setFocusPainted(false);
        shareButton.setFocusable(false);
        shareButton.setHorizontalAlignment(SwingConstants.LEFT);
        shareButton.setMargin(new Insets(1, 1, 0, 0));
        shareButton.setMaximumSize(new Dimension(57, 26));
        shareButton.setMinimumSize(new Dimension(57, 26));
        shareButton.setPreferredSize(new Dimension(57, 26));
        shareButton.addActionListener(new ShareButtonListener(this));
        add(shareButton, new AbsoluteConstraints(0, 90, 930, 30));

        optionsButton.setFont(new Font(labelStrings[28], Font.PLAIN, 16));
        optionsButton.setBorderPainted(false);
        optionsButton.setContentAreaFilled(false);
        optionsButton.setEnabled(false);
        optionsButton.setFocusPainted(false);
        optionsButton.setFocusable(false);
        optionsButton.setHorizontalAlignment(SwingConstants.LEFT);
        optionsButton.setLabel(labelStrings[25]);
        optionsButton.setMargin(new Insets(1, 1, 0, 0));
        optionsButton.setMaximumSize(new Dimension(57, 26));
        optionsButton.setMinimumSize(new Dimension(57, 26));
        optionsButton.setPreferredSize(new Dimension(57, 26));
        optionsButton.addActionListener(new OptionsButtonListener(this));
        // Options shares y 240 with upperSeparator and shortSeparator.
        add(optionsButton, new AbsoluteConstraints(0, 240, 930, 30));
        add(topSeparator, new AbsoluteConstraints(0, 28, 930, -1));
        add(midSeparator, new AbsoluteConstraints(0, 120, 930, -1));
        add(bottomSeparator, new AbsoluteConstraints(0, 300, 930, -1));
        // shortSeparator is narrower (870) and taller (10) than the other separators, which use
        // width 930 and their preferred height.
        add(shortSeparator, new AbsoluteConstraints(0, 240, 870, 10));

        slot0Button.setFont(new Font(labelStrings[28], Font.PLAIN, 16));
        slot0Button.setText(labelStrings[24]);
        slot0Button.setActionCommand("");
        slot0Button.setBorderPainted(false);
        slot0Button.setContentAreaFilled(false);
        slot0Button.setFocusPainted(false);
        slot0Button.setFocusable(false);
        slot0Button.setHorizontalAlignment(SwingConstants.LEFT);
        slot0Button.setMargin(new Insets(0, 0, 0, 0));
        slot0Button.setMaximumSize(new Dimension(57, 26));
        slot0Button.setMinimumSize(new Dimension(57, 26));
        slot0Button.setPreferredSize(new Dimension(57, 26));
        slot0Button.addActionListener(new Slot0ButtonListener(this));
        // The slot buttons fill rows 120, 150, 180 and 210 in index order, matching the indices
        // updateSlotLabels and triggerSlot0 to triggerSlot3 use into recentItems.
        add(slot0Button, new AbsoluteConstraints(0, 120, 930, 30));

        slot1Button.setFont(new Font(labelStrings[28], Font.PLAIN, 16));
        slot1Button.setText(labelStrings[17]);
        slot1Button.setActionCommand("");
        slot1Button.setBorderPainted(false);
        slot1Button.setContentAreaFilled(false);
        slot1Button.setFocusPainted(false);
        slot1Button.setFocusable(false);
        slot1Button.setHorizontalAlignment(SwingConstants.LEFT);
        slot1Button.setMargin(new Insets(0, 0, 0, 0));
        slot1Button.setMaximumSize(new Dimension(57, 26));
        slot1Button.setMinimumSize(new Dimension(57, 26));
        slot1Button.setPreferredSize(new Dimension(57, 26));
        slot1Button.addActionListener(new Slot1ButtonListener(this));
        add(slot1Button, new AbsoluteConstraints(0, 150, 930, 30));

        slot2Button.setFont(new Font(labelStrings[28], Font.PLAIN, 16));
        slot2Button.setText( labelStrings[23]);
        slot2Button.setActionCommand("");
        slot2Button.setBorderPainted(false);
        slot2Button.setContentAreaFilled(false);
        slot2Button.setFocusPainted(false);
        slot2Button.setFocusable(false);
        slot2Button.setHorizontalAlignment(SwingConstants.LEFT);
        slot2Button.setMargin(new Insets(0, 0, 0, 0));
        slot2Button.setMaximumSize(new Dimension(57, 26));
        slot2Button.setMinimumSize(new Dimension(57, 26));
        slot2Button.setPreferredSize(new Dimension(57, 26));
        slot2Button.addActionListener(new Slot2ButtonListener(this));
        add(slot2Button, new AbsoluteConstraints(0, 180, 930, 30));

        slot3Button.setFont(new Font(labelStrings[28], Font.PLAIN, 16));
        slot3Button.setText(labelStrings[22]);
        slot3Button.setActionCommand("");
        slot3Button.setBorderPainted(false);
        slot3Button.setContentAreaFilled(false);
        slot3Button.setFocusPainted(false);
        slot3Button.setFocusable(false);
        slot3Button.setHorizontalAlignment(SwingConstants.LEFT);
        slot3Button.setMargin(new Insets(0, 0, 0, 0));
        slot3Button.setMaximumSize(new Dimension(57, 26));
        slot3Button.setMinimumSize(new Dimension(57, 26));
        slot3Button.setPreferredSize(new Dimension(57, 26));
        slot3Button.addActionListener(new Slot3ButtonListener(this));
        add(slot3Button, new AbsoluteConstraints(0, 210, 930, 30));

        recentButton.setFont(new Font(labelStrings[28], Font.PLAIN, 16));
        recentButton.setBorderPainted(false);
        recentButton.setContentAreaFilled(false);
        recentButton.setFocusPainted(false);
        recentButton.setFocusable(false);
        recentButton.setHorizontalAlignment(SwingConstants.LEFT);
        recentButton.setLabel(labelStrings[27]);
        recentButton.setMargin(new Insets(1, 1, 0, 0));
        recentButton.setMaximumSize(new Dimension(57, 26));
        recentButton.setMinimumSize(new Dimension(57, 26));
        recentButton.setPreferredSize(new Dimension(57, 26));
        recentButton.addActionListener(new RecentButtonListener(this));
        add(recentButton, new AbsoluteConstraints(0, 300, 930, 30));

        aboutButton.setFont(new Font(labelStrings[28], Font.PLAIN, 16));
        aboutButton.setBorderPainted(false);
        aboutButton.setContentAreaFilled(false);
        aboutButton.setFocusPainted(false);
        aboutButton.setFocusable(false);
        aboutButton.setHorizontalAlignment(SwingConstants.LEFT);
        aboutButton.setLabel(labelStrings[21]);
        aboutButton.setMargin(new Insets(1, 1, 0, 0));
        aboutButton.setMaximumSize(new Dimension(57, 26));
        aboutButton.setMinimumSize(new Dimension(57, 26));
        aboutButton.setPreferredSize(new Dimension(57, 26));
        aboutButton.addActionListener(new AboutButtonListener(this));
        add(aboutButton, new AbsoluteConstraints(0, 270, 930, 30));
        // Drawn at the top edge of the about row.
        add(lowerSeparator, new AbsoluteConstraints(0, 270, 930, -1));

    }

    /**
     * Runs the menu builder's open action with the same event, so this button behaves like that
     * menu entry.
     */
    public void openFile(ActionEvent actionEvent) {
        AppState.getMenuBuilder().openAction.getAction().actionPerformed(actionEvent);
    }

    public void showPrintPreview(ActionEvent actionEvent) {
        AppState.getMenuBuilder().printPreviewItem.getAction().actionPerformed(actionEvent);
    }

    public void showOptions(ActionEvent actionEvent) {
        AppState.getMenuBuilder().optionsItem.getAction().actionPerformed(actionEvent);
    }

    /**
     * Calls the first listener registered on the menu builder's printButton; at least one must
     * exist, because indexing [0] on an empty array throws ArrayIndexOutOfBoundsException.
     */
    public void printView(ActionEvent actionEvent) {
        AppState.getMenuBuilder().printButton.getActionListeners()[0]
                .actionPerformed(actionEvent);
    }

    /**
     * Handler with no effect.
     */
    public void doNothing(ActionEvent actionEvent) {

    }

    /**
     * Like printView, this needs at least one listener on the menu builder's exportButton.
     */
    public void exportView(ActionEvent actionEvent) {
        AppState.getMenuBuilder().exportButton.getActionListeners()[0]
                .actionPerformed(actionEvent);
    }

    /**
     * Acts only when slot 3 has a recent item. After the action runs, it calls the base class's
     * popup listener with a null event, so that listener's focusLost must accept null.
     */
    public void triggerSlot3(ActionEvent actionEvent) {
        if (AppState.getMenuBuilder().recentItems[3] != null){
            AppState.getMenuBuilder().recentItems[3].getAction().actionPerformed(actionEvent);
            if (getPopupListener() != null)
                getPopupListener().focusLost(null);
        }
    }

    /**
     * The order matters: prepareShutdown runs first, then the location is saved only when a file
     * is loaded, then System.exit(0) ends the JVM, so nothing after it runs.
     */
    public void exitApplication(ActionEvent actionEvent) {

        JFrameRibbonTest.prepareShutdown();
        if (AppState.instance.isFileLoaded())
            AppState.instance.saveLocation();

        System.exit(0);


    }

    /**
     * Forwards to the menu builder's about action with the same event.
     */
    public void showAbout(ActionEvent actionEvent) {
        AppState.getMenuBuilder().aboutItem.getAction().actionPerformed(actionEvent);
    }

    /**
     * Same pattern as triggerSlot3 for slot 0: it does nothing when that recent item is null.
     */
    public void triggerSlot0(ActionEvent actionEvent) {
        if (AppState.getMenuBuilder().recentItems[0] != null) {
            AppState.getMenuBuilder().recentItems[0].getAction().actionPerformed(actionEvent);
            if (getPopupListener() != null)
                getPopupListener().focusLost(null);
        }
    }

    /**
     * Same pattern for slot 1, at row y 150.
     */
    public void triggerSlot1(ActionEvent actionEvent) {
        if (AppState.getMenuBuilder().recentItems[1] != null) {
            AppState.getMenuBuilder().recentItems[1].getAction().actionPerformed(actionEvent);
            if (getPopupListener() != null)
                getPopupListener().focusLost(null);
        }
    }

    /**
     * Same pattern for slot 2, at row y 180.
     */
    public void triggerSlot2(ActionEvent actionEvent) {
        if (AppState.getMenuBuilder().recentItems[2] != null){
            AppState.getMenuBuilder().recentItems[2].getAction().actionPerformed(actionEvent);
            if (getPopupListener() != null)
                getPopupListener().focusLost(null);
        }
    }
}
