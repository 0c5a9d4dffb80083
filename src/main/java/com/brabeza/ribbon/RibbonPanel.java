/*
 * Builds a ribbon-style toolbar. initComponents creates six captioned group panels of borderless
 * buttons, combo boxes and radio buttons, then initIcons and initTexts set their icons and
 * localized texts from a decoded string table. The constructor widens or rearranges groups for
 * Windows and for non-default locales, and finally hands layout to RibbonLayout. Listeners are
 * constructed with this panel, and the package-private static on… methods at the end let them
 * reach the private handlers. Those handlers forward clicks to view-menu items, the menu builder's
 * actions, the main frame's zoom and diagram calls, or the filter-state combos of the selected
 * TableHolder. Several handlers read the static flag ButtonPanelBase.legacyFlow; while it is true
 * they keep testing later branches instead of returning after the first match.
 */
package com.brabeza.ribbon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import com.brabeza.spv.ButtonFactory;
import com.brabeza.spv.TableHolder;

/**
 * Paints its own gradient background and keeps the six group panels in tabs, so other classes can
 * fetch a group by position through getTab.
 */
public class RibbonPanel extends JPanel {

    /**
     * Holds the six group panels in the order the constructor appends them: 0 tabPanelOne, 1
     * tabPanelTwo, 2 tabBodyTen, 3 tabBodyEight, 4 tabBodyEleven, 5 tabBodyNine. getTab indexes
     * into this list directly.
     */
    private ArrayList < Component > tabs = null;
    /**
     * Button panel whose dropdown lists the view-menu entries added through addMenuItem.
     * showDropdownMenu and refreshDropdownMenu call its onShow before it is displayed.
     */
    public RibbonButtonPanel dropdownMenu;
    /**
     * Popup that navigationAction opens just below sortButton; the constructor gives it an empty
     * RibbonDropdownPanel.
     */
    public RibbonPopupMenu zoomMenu;
    LinkHolder viewMenu; // the view menu, whose items the views group clicks
    /**
     * Makes radioOne and radioTwo mutually exclusive once the constructor adds both, so selecting
     * one in modeAction deselects the other.
     */
    private ButtonGroup modeGroup;
    public JButton modeButton;
    /**
     * The six arrow buttons are passed to the ArrowComboBox constructors in initComponents and
     * given listeners there. The constructor later removes each one from its parent panel, so they
     * stay referenced by these fields and by the combos but are no longer in the component tree.
     */
    private JButton filterArrow;
    private JButton sortArrow;
    private JButton typeArrow;
    private JButton groupArrow;
    private JButton subtypeArrow;
    private JButton viewArrow;
    public JButton groupButtonL;
    /**
     * Static, so each new RibbonPanel overwrites it in initComponents, and code in every instance
     * then reads the most recently built button; initTexts and the constructor's locale branch act
     * on that shared button.
     */
    public static JButton tooltipButton;
    public JButton cutButton;
    public JButton undoButton;
    public JButton copyButton;
    public JButton topLeftButton;
    public JButton bottomLeftButton;
    public JButton middleLeftButton;
    public JButton topMiddleButton;
    public JButton topMiddleButtonA;
    public JButton middleMiddleButton;
    public JButton redoButton;
    public JButton formatButton;
    public JButton topRightButton;
    public JButton middleTopButton;
    public JButton sortButton;
    public JButton filterButton;
    public JButton searchButton;
    public JCheckBox showLabelsCheckBox;
    /**
     * The ribbon combos whose selected index syncComboSelection copies onto the matching combo of
     * the selected TableHolder's filter state; the two models are expected to list their items in
     * the same order.
     */
    public JComboBox typeCombo;
    private JComboBox viewCombo;
    public JComboBox groupCombo;
    public JComboBox subtypeCombo;
    public JComboBox filterCombo;
    public JComboBox sortCombo;
    private JLabel titleLabelA;
    public JLabel typeLabel;
    private JLabel tooltipLabel;
    private JLabel titleLabelB;
    private JLabel titleLabelC;
    public JLabel groupLabel;
    private JLabel titleLabelD;
    public JLabel subtypeLabel;
    public JLabel sortLabel;
    public JLabel filterLabel;
    private JLabel titleLabelE;
    private JLabel titleLabelF;
    private JPanel rowPanelA;
    private JPanel tabBodyOne;
    private JPanel radioRowPanel;
    private JPanel tabBodyTwo;
    private JPanel buttonsPanelOne;
    private JPanel columnPanelA;
    private JPanel columnPanelB;
    private JPanel tabBodyThreeRow;
    private JPanel columnPanelC;
    private JPanel tabBodyFour;
    private JPanel tabBodyFive;
    private JPanel tabBodySix;
    private JPanel arrowPanel;
    private JPanel comboPanelA;
    private JPanel gridPanelA;
    private JPanel tabBodySeven;
    private JPanel gridPanelB;
    private JPanel gridPanelC;
    private JPanel radioFlowPanel;
    private JPanel gridPanelD;
    private JPanel columnPanelD;
    private JPanel tabBodyEight;
    private JPanel tabBodyNine;
    private JPanel tabBodyTen;
    private JPanel tabBodyEleven;
    private JPanel tabPanelOne;
    private JPanel tabPanelTwo;
    /**
     * Mode radios; they start disabled, are grouped by modeGroup, and radioOne is selected at the
     * end of construction.
     */
    public JRadioButton radioOne;
    public JRadioButton radioTwo;
    private JSeparator separatorOne;
    private JSeparator separatorTwo;
    private JSeparator separatorThree;
    private JSeparator separatorFour;
    private JSeparator separatorFive;
    private JSeparator separatorSix;
    /**
     * Text table of 127 entries, filled once by the static initializer. Entries up to 64 supply
     * the placeholder texts set in initComponents, 65 to 102 are keys and literal pieces used by
     * initTexts, 103 to 125 are icon path suffixes appended to the docs directory, and 126 is the
     * tooltip key.
     */
    private static final String[] encodedStrings;

    static {
        // Must hold exactly 127 entries. The loop below reads indexes 0 to 126, so a shorter array
        // would throw ArrayIndexOutOfBoundsException during class initialization, and extra
        // entries would simply be ignored.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        // Sized to match the loop bound, not the source array, so both numbers have to change
        // together when entries are added.
        String[] decoded = new String[127];
        for (int index = 0; index < 127; index++) {
            // Each entry is decoded independently, so the key position restarts at zero for every
            // string rather than running on across the table.
            decoded[index] = decode(encoded[index]);
        }
        encodedStrings = decoded;
    }

    // XOR-decodes one entry of the string table with a repeating five-value key.
    private static String decode(String encoded) {
        // Works on a copy of the characters, so the input string is left untouched and the result
        // is built fresh.
        char[] chars = encoded.toCharArray();
        int index = 0;
        // The length check guards the do-while: for an empty input the loop body never runs, and
        // an interned empty string is returned.
        if (chars.length > 0) do {
            int key;
            // The key is chosen by position modulo 5. For example, the character at position 7
            // uses 7 % 5 = 2 and so key 61, while position 5 wraps back to key 26; XOR with the
            // same key is its own inverse.
            switch (index % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        // Interning makes equal decoded texts share one String instance across the table.
        return new String(chars).intern();
    }

    /**
     * Must run after initComponents, because every button it touches is created there. Each icon
     * path is ButtonFactory.getDocsDir() joined to one table entry by plain concatenation, and
     * topLeftButton and bottomLeftButton both use entry 113.
     */
    private void initIcons() {
        topLeftButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[113]));
        middleTopButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[107]));
        middleLeftButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[104]));
        topMiddleButtonA.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[118]));
        middleMiddleButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[115]));
        topMiddleButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[105]));
        topRightButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[114]));
        groupButtonL.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[109]));
        bottomLeftButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[113]));
        undoButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[110]));
        redoButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[116]));
        filterButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[103]));
        searchButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[112]));
        sortButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[108]));
        copyButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[106]));
        cutButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[119]));
        modeButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[117]));
        formatButton.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[111]));

    }

    /**
     * Runs after initComponents and replaces its placeholder texts and combo models with localized
     * strings looked up through StringUtil; the ribbon's visible text comes from here, not from
     * initComponents.
     */
    private void initTexts() {
        // legacyFlow is copied once at entry, so a change to the flag during this call does not
        // alter the sort-model choice below.
        boolean z = ButtonPanelBase.legacyFlow;
        // The localized entry 71 becomes the first item of every combo model built here, in the
        // same position entry 20 held in initComponents.
        String string = StringUtil.getLocalizedString(encodedStrings[71]);
        // Each of the three view labels joins two localized words with the literal entry 65
        // between them, replacing the three-item placeholder model.
        String[] viewModes = {StringUtil.getLocalizedString(encodedStrings[80]) + encodedStrings[65]
                + StringUtil.getLocalizedString(encodedStrings[95]),
                StringUtil.getLocalizedString(encodedStrings[80]) + encodedStrings[65]
                        + StringUtil.getLocalizedString(encodedStrings[102]),
                StringUtil.getLocalizedString(encodedStrings[95]) + encodedStrings[65]
                        + StringUtil.getLocalizedString(encodedStrings[86])};
        viewCombo.setModel(new DefaultComboBoxModel<>(viewModes));
        // Thirteen items: the leading entry followed by twelve FilterToolBar constants. This is
        // shorter than the fifteen-item placeholder model, which ended in two empty strings.
        String[] dateType = {string, FilterToolBar.dayRange, FilterToolBar.customRange,
                FilterToolBar.thisWeek, FilterToolBar.thisWeekAlt, FilterToolBar.thisMonth,
                FilterToolBar.thisMonthAlt, FilterToolBar.singleDate,
                FilterToolBar.pastDay, FilterToolBar.pastWeek,
                FilterToolBar.pastMonth, FilterToolBar.pastQuarter, FilterToolBar.pastYear};
        typeCombo.setModel(new DefaultComboBoxModel<>(dateType));
        subtypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { string }));
        // Keeps the same four-item shape as the placeholder model, including the two trailing
        // empty items, so indexes 0 and 1 mean the same in both models.
        groupCombo.setModel(new DefaultComboBoxModel<>(new String[] { string, FilterToolBar.levelOption, "", "" }));
        String[] filters = {string,
                FilterToolBar.statusOpen, FilterToolBar.statusClosed,
                FilterToolBar.statusActive, FilterToolBar.statusPending,
                FilterToolBar.statusOther, FilterToolBar.statusNew,
                FilterToolBar.statusResolved};
        filterCombo.setModel(new DefaultComboBoxModel<>(filters));
        String[] sortOptions;
        // With pending arguments and legacyFlow false, the model gets a sixth item, entry 79,
        // which is used as a literal rather than localized. In the other cases it has five.
        // updateSortCombo repeats this choice, so the two copies must stay in step.
        if(AppState.hasPendingArgs()) {
            sortOptions = new String[] { string, FilterToolBar.typeSummary, FilterToolBar.typeMilestones,
                    FilterToolBar.typeCritical, FilterToolBar.typePlain, encodedStrings[79] };
            if(z) {
                sortOptions = new String[] { string, FilterToolBar.typeSummary, FilterToolBar.typeMilestones,
                        FilterToolBar.typeCritical, FilterToolBar.typePlain};
            }
        }else{
            sortOptions = new String[] { string, FilterToolBar.typeSummary, FilterToolBar.typeMilestones,
                    FilterToolBar.typeCritical, FilterToolBar.typePlain };
        }
        sortCombo.setModel(new DefaultComboBoxModel<>(sortOptions));

        // Entry 70 is appended as a literal suffix after the localized text, here and on
        // sortButton.
        String layout = StringUtil.getLocalizedString(encodedStrings[94]);
        bottomLeftButton.setText(layout + encodedStrings[70]);
        String selection = StringUtil.getLocalizedString(encodedStrings[68]);
        titleLabelA.setText(selection);
        String mode = StringUtil.getLocalizedString(encodedStrings[100]);
        modeButton.setText(mode);
        String format = StringUtil.getLocalizedString(encodedStrings[97]);
        // The leading space is part of the button text itself, not a margin.
        formatButton.setText(" " + format);
        String grouping = StringUtil.getLocalizedString(encodedStrings[98]);
        titleLabelD.setText(grouping);
        String tools = StringUtil.getLocalizedString(encodedStrings[73]);
        titleLabelC.setText(tools);
        String add = StringUtil.getLocalizedString(encodedStrings[85]);
        topLeftButton.setText(add);
        String delete = StringUtil.getLocalizedString(encodedStrings[88]);
        middleTopButton.setText(delete);
        String relocate = StringUtil.getLocalizedString(encodedStrings[101]);
        middleLeftButton.setText(relocate);
        String restore = StringUtil.getLocalizedString(encodedStrings[78]);
        topMiddleButtonA.setText(restore);
        String fieldData = StringUtil.getLocalizedString(encodedStrings[67]);
        middleMiddleButton.setText(fieldData);
        String showForm = StringUtil.getLocalizedString(encodedStrings[89]);
        topMiddleButton.setText(showForm);
        String dateRange = StringUtil.getLocalizedString(encodedStrings[90]);
        topRightButton.setText(dateRange);
        String create = StringUtil.getLocalizedString(encodedStrings[84]);
        groupButtonL.setText(create);
        String selectionTools = StringUtil.getLocalizedString(encodedStrings[96]);
        titleLabelE.setText(selectionTools);
        String undo = StringUtil.getLocalizedString(encodedStrings[72]);
        undoButton.setText(undo);
        String redo = StringUtil.getLocalizedString(encodedStrings[91]);
        redoButton.setText(redo);
        String fieldData1 = StringUtil.getLocalizedString(encodedStrings[92]);
        titleLabelB.setText(fieldData1);
        String changeFilter = StringUtil.getLocalizedString(encodedStrings[75]);
        filterButton.setText(changeFilter);
        String search = StringUtil.getLocalizedString(encodedStrings[76]);
        searchButton.setText(search);
        String defaults = StringUtil.getLocalizedString(encodedStrings[81]);
        sortButton.setText(defaults + encodedStrings[70]);
        // Looks up key 81 again for the caption; sortButton's text and the second dropdown title
        // use the same key, so the group's caption and its dropdown heading match.
        String defaults1 = StringUtil.getLocalizedString(encodedStrings[81]);
        titleLabelF.setText(defaults1);
        String copy = StringUtil.getLocalizedString(encodedStrings[66]);
        copyButton.setText(copy);
        String cut = StringUtil.getLocalizedString(encodedStrings[77]);
        cutButton.setText(cut);
        String toolTips = StringUtil.getLocalizedString(encodedStrings[69]);
        // tooltipButton is static, so this sets the text on whichever instance's button was built
        // last.
        tooltipButton.setText(toolTips);
        String toolTips1 = StringUtil.getLocalizedString(encodedStrings[99]);
        tooltipLabel.setText(toolTips1 + "");
        String depType = StringUtil.getLocalizedString(encodedStrings[93]);
        typeLabel.setText(depType + "");
        String calendar = StringUtil.getLocalizedString(encodedStrings[87]);
        subtypeLabel.setText(calendar + "");
        String grouping1 = StringUtil.getLocalizedString(encodedStrings[74]);
        groupLabel.setText(grouping1 + "");
        String sortBy = StringUtil.getLocalizedString(encodedStrings[83]);
        sortLabel.setText(sortBy + "");
        String filter = StringUtil.getLocalizedString(encodedStrings[82]);
        filterLabel.setText(filter + "");
    }

    /**
     * The order of steps matters: initComponents creates every field the later steps dereference,
     * initIcons and initTexts then overwrite its placeholder icons and texts, and the size
     * adjustments read the preferred sizes those steps leave behind.
     */
    public RibbonPanel() {
        // Copied once; it decides below whether the Windows adjustments end the labeled block or
        // fall through to the locale check.
        boolean z = ButtonPanelBase.legacyFlow;
        tabs = new ArrayList<>();
        initComponents();
        initIcons();
        initTexts();
        // The labeled block lets the Windows branch exit early with break, skipping the locale
        // adjustments without nesting them in an else.
        layout: {
            // On Windows, five group panels are widened by 10 pixels and tabPanelTwo by 15. For
            // example, tabBodyNine's preferred width of 90 becomes 100.
            if (ButtonFactory.isWindows()) {
                Dimension preferredSize = tabPanelOne.getPreferredSize();
                tabPanelOne.setPreferredSize(new Dimension(preferredSize.width + 10, preferredSize.height));
                Dimension preferredSize2 = tabPanelTwo.getPreferredSize();
                tabPanelTwo.setPreferredSize(new Dimension(preferredSize2.width + 15, preferredSize2.height));
                Dimension preferredSize3 = tabBodyTen.getPreferredSize();
                tabBodyTen.setPreferredSize(new Dimension(preferredSize3.width + 10, preferredSize3.height));
                Dimension preferredSize4 = tabBodyEight.getPreferredSize();
                tabBodyEight.setPreferredSize(new Dimension(preferredSize4.width + 10, preferredSize4.height));
                Dimension preferredSize5 = tabBodyEleven.getPreferredSize();
                tabBodyEleven.setPreferredSize(new Dimension(preferredSize5.width + 10, preferredSize5.height));
                Dimension preferredSize6 = tabBodyNine.getPreferredSize();
                tabBodyNine.setPreferredSize(new Dimension(preferredSize6.width + 10, preferredSize6.height));
                // When legacyFlow is false, break leaves the block, so Windows never reaches the
                // locale code. When it is true, AppState.messageShown is flipped and the locale
                // check still runs, letting both widenings add up: tabPanelOne goes 353 → 363 →
                // 383.
                if(!z){
                    break layout;
                }
                AppState.messageShown = !AppState.messageShown;
            }
            // For a non-default locale, the two button columns and tooltipButton are removed and
            // re-added because AbsoluteLayout records constraints only at add time. columnPanelA
            // moves from x 124 to 150 and columnPanelB from 248 to 275, and tooltipButton widens
            // from 65 to 80.
            if(!StringUtil.isDefaultLocale()) {
                buttonsPanelOne.remove(columnPanelA);
                buttonsPanelOne.remove(columnPanelB);
                comboPanelA.remove(tooltipButton);
                buttonsPanelOne.add(columnPanelA, new AbsoluteConstraints(150, 0, 124, 68));
                buttonsPanelOne.add(columnPanelB, new AbsoluteConstraints(275, 0, 124, 68));
                comboPanelA.add(tooltipButton, new AbsoluteConstraints(216, 0, 80, -1));
                Dimension preferredSize = tabPanelOne.getPreferredSize();
                tabPanelOne.setPreferredSize(new Dimension(preferredSize.width + 20, preferredSize.height));
                Dimension preferredSize6 = tabBodyNine.getPreferredSize();
                tabBodyNine.setPreferredSize(new Dimension(preferredSize6.width + 20, preferredSize6.height));
                Dimension preferredSize5 = tabBodyEleven.getPreferredSize();
                tabBodyEleven.setPreferredSize(new Dimension(preferredSize5.width + 30, preferredSize5.height));
                Dimension preferredSize4 = tabBodyEight.getPreferredSize();
                tabBodyEight.setPreferredSize(new Dimension(preferredSize4.width + 15, preferredSize4.height));
            }
        }
        // Removing the arrows from their parents takes them off screen but keeps their listeners
        // and the combos' references to them; getParent must be non-null here, which
        // initComponents guarantees by adding each arrow to a panel.
        filterArrow.getParent().remove(filterArrow);
        sortArrow.getParent().remove(sortArrow);
        typeArrow.getParent().remove(typeArrow);
        groupArrow.getParent().remove(groupArrow);
        subtypeArrow.getParent().remove(subtypeArrow);
        viewArrow.getParent().remove(viewArrow);
        // The radios are grouped only after initComponents, so radioOne.setSelected(true)
        // immediately leaves radioTwo unselected.
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);
        radioOne.setSelected(true);
        // Each group gets a dropdown panel whose title uses the same key as that group's caption
        // label (96, 81, 73, 68, 98, 92). The casts rely on initComponents having instantiated
        // these six fields as ButtonPanelBase, even though they are declared as JPanel.
        RibbonDropdownPanel tabPanel1 = new RibbonDropdownPanel(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[124]), StringUtil.getLocalizedString(encodedStrings[96]));
        ((ButtonPanelBase) tabPanelOne).setDropdownPanel(tabPanel1);
        RibbonDropdownPanel tabPanel2 = new RibbonDropdownPanel(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[122]), StringUtil.getLocalizedString(encodedStrings[81]));
        ((ButtonPanelBase) tabPanelTwo).setDropdownPanel(tabPanel2);
        RibbonDropdownPanel tabPanel3 = new RibbonDropdownPanel(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[121]), StringUtil.getLocalizedString(encodedStrings[73]));
        ((ButtonPanelBase) tabBodyTen).setDropdownPanel(tabPanel3);
        RibbonDropdownPanel tabPanel4 = new RibbonDropdownPanel(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[123]), StringUtil.getLocalizedString(encodedStrings[68]));
        ((ButtonPanelBase) tabBodyEight).setDropdownPanel(tabPanel4);
        RibbonDropdownPanel tabPanel5 = new RibbonDropdownPanel(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[125]), StringUtil.getLocalizedString(encodedStrings[98]));
        ((ButtonPanelBase) tabBodyEleven).setDropdownPanel(tabPanel5);
        RibbonDropdownPanel tabPanel6 = new RibbonDropdownPanel(new ImageIcon(ButtonFactory.getDocsDir() + encodedStrings[120]), StringUtil.getLocalizedString(encodedStrings[92]));
        ((ButtonPanelBase) tabBodyNine).setDropdownPanel(tabPanel6);
        // This order defines getTab's indexes, and it differs from the x positions the panels were
        // given in initComponents.
        tabs.add(tabPanelOne);
        tabs.add(tabPanelTwo);
        tabs.add(tabBodyTen);
        tabs.add(tabBodyEight);
        tabs.add(tabBodyEleven);
        tabs.add(tabBodyNine);

        dropdownMenu = new RibbonButtonPanel();
        dropdownMenu.setDropdownPanel(new RibbonDropdownPanel());
        // the views of the view menu that have no button on the ribbon (the last two)
        viewMenu = new LinkHolder();
        // Copies view-menu items from index 8 onward into the dropdown, keeping their text and
        // action. With eight or fewer items nothing is added. Each item's action must be an
        // AbstractAction, or the cast throws ClassCastException.
        for (int i = 8; i < viewMenu.getItemCount(); i++)
            addMenuItem(viewMenu.getItem(i).getText(), (AbstractAction) viewMenu.getItem(i).getAction());

        // Built with an empty dropdown panel; navigationAction later shows it under sortButton.
        zoomMenu = new RibbonPopupMenu();
        zoomMenu.setDropdownPanel(new RibbonDropdownPanel());

        // Applied after all children exist, so the font pass reaches the whole tree built above.
        JFrameRibbonTest.applyFont(this);

        // Replaces the AbsoluteLayout installed by initComponents. The AbsoluteConstraints passed
        // to add() were recorded by that old manager, so from here on RibbonLayout decides where
        // the groups go.
        setLayout(new RibbonLayout());
        // Set last, after tooltipButton has been placed for the current locale; the key is entry
        // 126.
        tooltipButton.setToolTipText(StringUtil.getLocalizedString(encodedStrings[126]));
    }

    /**
     * Rebuilds the sort model with the same rule initTexts uses and then chooses a selection. With
     * pending arguments and legacyFlow false, index 5 picks the sixth item that exists only in
     * that case, and the checkbox follows AppState.isLoading().
     */
    public void updateSortCombo(){
        boolean z = ButtonPanelBase.legacyFlow;
        String string = StringUtil.getLocalizedString(encodedStrings[71]);
        String[] sortOptions;
        if(AppState.hasPendingArgs()) {
            sortOptions = new String[] { string, FilterToolBar.typeSummary, FilterToolBar.typeMilestones,
                    FilterToolBar.typeCritical, FilterToolBar.typePlain, encodedStrings[79] };
            if(z){
                sortOptions = new String[] { string, FilterToolBar.typeSummary, FilterToolBar.typeMilestones,
                        FilterToolBar.typeCritical, FilterToolBar.typePlain};
            }
        }else{
            sortOptions = new String[] { string, FilterToolBar.typeSummary, FilterToolBar.typeMilestones,
                    FilterToolBar.typeCritical, FilterToolBar.typePlain };
        }
        sortCombo.setModel(new DefaultComboBoxModel<>(sortOptions));
        // When legacyFlow is true, execution continues past this block, so the reset to index 0
        // and an unchecked box below replaces what was just set.
        if(AppState.hasPendingArgs()) {
            sortCombo.setSelectedIndex(5);
            showLabelsCheckBox.setSelected(AppState.isLoading());
            if(!z){
                return;
            }
        }
        // Default state: index 0 is the leading localized entry, and the checkbox is cleared.
        sortCombo.setSelectedIndex(0);
        showLabelsCheckBox.setSelected(false);
    }

    /**
     * Lets other classes refresh the dropdown's contents without showing it.
     */
    public void refreshDropdownMenu() {
        dropdownMenu.onShow();
    }

    /**
     * Adds one labeled action button to the dropdown; the constructor uses it for the view-menu
     * items past index 7.
     */
    public void addMenuItem(String text, AbstractAction act) {
        dropdownMenu.addButton(text, act);
    }

    /**
     * Indexes follow the order set in the constructor; any i outside 0 to 5 throws
     * IndexOutOfBoundsException.
     */
    public Component getTab(int i) {
        return tabs.get(i);
    }

    @Override
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
    }

    /**
     * Fills the whole panel with a vertical gradient instead of calling super, so nothing of the
     * default background shows; the children are still painted afterwards by Swing's normal paint
     * chain.
     */
    @Override
    public void paintComponent(Graphics g) {
        g.getClipBounds();
        Rectangle bounds = getBounds();
        int w = bounds.width;
        int h = bounds.height;
        Color whitish = Color.WHITE;
        Color grayish = new Color(234, 237, 241);
        Graphics2D g2d = (Graphics2D) g;
        // The gradient runs from white at y 0 to the pale grey at the last row, y h - 1. With the
        // preferred height of 87, the grey is reached at y 86.
        g2d.setPaint(new GradientPaint(0, 0, whitish, 0, h - 1, grayish));
        g2d.fillRect(0, 0, w, h);
    }

    /**
     * Creates every component first and then configures and nests them group by group. Each group
     * is a ButtonPanelBase holding an inner BorderLayout body with controls in the centre, a bold
     * caption to the south and a vertical separator to the east.
     */
    private void initComponents() {

        modeGroup = new ButtonGroup();
        tabPanelOne = new ButtonPanelBase();
        tabBodyOne = new JPanel();
        buttonsPanelOne = new JPanel();
        columnPanelD = new JPanel();
        topLeftButton = new RibbonButton();
        middleTopButton = new RibbonButton();
        middleLeftButton = new RibbonButton();
        columnPanelA = new JPanel();
        topMiddleButtonA = new RibbonButton();
        middleMiddleButton = new RibbonButton();
        topMiddleButton = new RibbonButton();
        columnPanelB = new JPanel();
        topRightButton = new RibbonButton();
        groupButtonL = new RibbonButton();
        bottomLeftButton = new RibbonButton();
        titleLabelE = new JLabel();
        separatorTwo = new JSeparator();
        tabBodyNine = new ButtonPanelBase();
        tabBodySeven = new JPanel();
        gridPanelB = new JPanel();
        gridPanelC = new JPanel();
        undoButton = new RibbonButton();
        redoButton = new RibbonButton();
        titleLabelB = new JLabel();
        separatorOne = new JSeparator();
        tabPanelTwo = new ButtonPanelBase();
        tabBodyTwo = new JPanel();
        tabBodyThreeRow = new JPanel();
        columnPanelC = new JPanel();
        filterButton = new RibbonButton();
        searchButton = new RibbonButton();
        sortButton = new RibbonButton();
        titleLabelF = new JLabel();
        separatorFour = new JSeparator();
        tabBodyEight = new ButtonPanelBase();
        tabBodyFour = new JPanel();
        comboPanelA = new JPanel();
        viewArrow = new JButton();
        copyButton = new RibbonButton();
        cutButton = new RibbonButton();
        viewCombo = new ArrowComboBox(this, viewArrow);
        tooltipButton = new RibbonButton();
        tooltipLabel = new JLabel();
        titleLabelA = new JLabel();
        separatorFive = new JSeparator();
        tabBodyEleven = new ButtonPanelBase();
        tabBodyFive = new JPanel();
        gridPanelA = new JPanel();
        radioRowPanel = new JPanel();
        radioFlowPanel = new JPanel();
        radioOne = new JRadioButton();
        modeButton = new RibbonButton();
        gridPanelD = new JPanel();
        rowPanelA = new JPanel();
        radioTwo = new JRadioButton();
        formatButton = new RibbonButton();
        titleLabelD = new JLabel();
        separatorSix = new JSeparator();
        tabBodyTen = new ButtonPanelBase();
        tabBodySix = new JPanel();
        titleLabelC = new JLabel();
        arrowPanel = new JPanel();
        filterArrow = new JButton();
        sortArrow = new JButton();
        typeArrow = new JButton();
        groupArrow = new JButton();
        subtypeArrow = new JButton();
        typeCombo = new ArrowComboBox(this, typeArrow);
        typeLabel = new JLabel();
        subtypeLabel = new JLabel();
        subtypeCombo = new ArrowComboBox(this, subtypeArrow);
        groupLabel = new JLabel();
        groupCombo = new ArrowComboBox(this, groupArrow);
        filterCombo = new ArrowComboBox(this, filterArrow);
        sortLabel = new JLabel();
        sortCombo = new ArrowComboBox(this, sortArrow);
        filterLabel = new JLabel();
        showLabelsCheckBox = new JCheckBox();
        separatorThree = new JSeparator();

        // Sets the starting preferred size and an AbsoluteLayout, which the constructor later
        // replaces with RibbonLayout.
        setPreferredSize(new Dimension(889, 87));
        setLayout(new AbsoluteLayout());

        // Its minimum height of 95 is larger than its preferred height of 84.
        tabPanelOne.setMinimumSize(new Dimension(350, 95));
        tabPanelOne.setOpaque(false);
        tabPanelOne.setPreferredSize(new Dimension(353, 84));
        tabPanelOne.setLayout(new BorderLayout());

        tabBodyOne.setOpaque(false);
        tabBodyOne.setPreferredSize(new Dimension(300, 84));
        tabBodyOne.setLayout(new BorderLayout());

        buttonsPanelOne.setOpaque(false);
        buttonsPanelOne.setPreferredSize(new Dimension(200, 100));
        buttonsPanelOne.setLayout(new AbsoluteLayout());

        columnPanelD.setOpaque(false);
        // GridLayout with 3 rows and 0 columns stacks the three buttons added next vertically,
        // each taking a third of the column's height.
        columnPanelD.setLayout(new GridLayout(3, 0));

        // Every RibbonButton here follows the same pattern: font family from entry 25 at size 12,
        // no border or filled background, left-aligned content, zero margin, and a disabled
        // starting state. The placeholder text is overwritten later by initTexts.
        topLeftButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        topLeftButton.setText(encodedStrings[63]);
        topLeftButton.setBorder(null);
        topLeftButton.setBorderPainted(false);
        topLeftButton.setContentAreaFilled(false);
        topLeftButton.setEnabled(false);
        topLeftButton.setFocusPainted(false);
        topLeftButton.setHorizontalAlignment(SwingConstants.LEFT);
        topLeftButton.setMargin(new Insets(0, 0, 0, 0));
        // Listeners get this panel so they can call back into its handlers; navigationAction later
        // tells the buttons apart by event source.
        topLeftButton.addActionListener(new TopLeftButtonListener(this));
        columnPanelD.add(topLeftButton);

        middleTopButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        middleTopButton.setText(encodedStrings[52]);
        middleTopButton.setBorder(null);
        middleTopButton.setBorderPainted(false);
        middleTopButton.setContentAreaFilled(false);
        middleTopButton.setEnabled(false);
        middleTopButton.setFocusPainted(false);
        middleTopButton.setHorizontalAlignment(SwingConstants.LEFT);
        middleTopButton.setMargin(new Insets(0, 0, 0, 0));
        middleTopButton.addActionListener(new MiddleTopButtonListener(this));
        columnPanelD.add(middleTopButton);

        middleLeftButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        middleLeftButton.setText(encodedStrings[1]);
        middleLeftButton.setBorder(null);
        middleLeftButton.setBorderPainted(false);
        middleLeftButton.setContentAreaFilled(false);
        middleLeftButton.setEnabled(false);
        middleLeftButton.setFocusPainted(false);
        middleLeftButton.setHorizontalAlignment(SwingConstants.LEFT);
        middleLeftButton.setMargin(new Insets(0, 0, 0, 0));
        middleLeftButton.addActionListener(new MiddleLeftButtonListener(this));
        columnPanelD.add(middleLeftButton);

        // The three 124 × 68 columns sit side by side at x 0, 124 and 248; the constructor shifts
        // the last two further right for non-default locales.
        buttonsPanelOne.add(columnPanelD, new AbsoluteConstraints(0, 0, 124, 68));

        columnPanelA.setOpaque(false);
        columnPanelA.setLayout(new GridLayout(3, 0));

        topMiddleButtonA.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        topMiddleButtonA.setText(encodedStrings[10]);
        // An empty action command means handlers cannot rely on the command string, so
        // navigationAction compares the event source instead.
        topMiddleButtonA.setActionCommand("");
        topMiddleButtonA.setBorder(null);
        topMiddleButtonA.setBorderPainted(false);
        topMiddleButtonA.setContentAreaFilled(false);
        topMiddleButtonA.setEnabled(false);
        topMiddleButtonA.setFocusPainted(false);
        topMiddleButtonA.setHorizontalAlignment(SwingConstants.LEFT);
        topMiddleButtonA.setMargin(new Insets(0, 0, 0, 0));
        topMiddleButtonA.addActionListener(new TopMiddleButtonAListener(this));
        columnPanelA.add(topMiddleButtonA);

        middleMiddleButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        middleMiddleButton.setText(encodedStrings[57]);
        middleMiddleButton.setActionCommand("");
        middleMiddleButton.setBorder(null);
        middleMiddleButton.setBorderPainted(false);
        middleMiddleButton.setContentAreaFilled(false);
        middleMiddleButton.setEnabled(false);
        middleMiddleButton.setFocusPainted(false);
        middleMiddleButton.setHorizontalAlignment(SwingConstants.LEFT);
        middleMiddleButton.setMargin(new Insets(0, 0, 0, 0));
        middleMiddleButton.addActionListener(new MiddleMiddleButtonListener(this));
        columnPanelA.add(middleMiddleButton);

        topMiddleButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        topMiddleButton.setText(encodedStrings[51]);
        topMiddleButton.setActionCommand("");
        topMiddleButton.setBorder(null);
        topMiddleButton.setBorderPainted(false);
        topMiddleButton.setContentAreaFilled(false);
        topMiddleButton.setEnabled(false);
        topMiddleButton.setFocusPainted(false);
        topMiddleButton.setHorizontalAlignment(SwingConstants.LEFT);
        topMiddleButton.setMargin(new Insets(0, 0, 0, 0));
        topMiddleButton.addActionListener(new TopMiddleButtonListener(this));
        columnPanelA.add(topMiddleButton);

        buttonsPanelOne.add(columnPanelA, new AbsoluteConstraints(124, 0, 124, 68));

        columnPanelB.setOpaque(false);
        // This preferred size has no effect on placement: the AbsoluteConstraints below give the
        // column an explicit 124 × 68.
        columnPanelB.setPreferredSize(new Dimension(100, 78));
        columnPanelB.setLayout(new GridLayout(3, 0));

        topRightButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        topRightButton.setText(encodedStrings[50]);
        topRightButton.setActionCommand("");
        topRightButton.setBorder(null);
        topRightButton.setBorderPainted(false);
        topRightButton.setContentAreaFilled(false);
        topRightButton.setEnabled(false);
        topRightButton.setFocusPainted(false);
        topRightButton.setHorizontalAlignment(SwingConstants.LEFT);
        topRightButton.setMargin(new Insets(0, 0, 0, 0));
        topRightButton.addActionListener(new TopRightButtonListener(this));
        columnPanelB.add(topRightButton);

        groupButtonL.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        groupButtonL.setText(encodedStrings[12]);
        groupButtonL.setActionCommand("");
        groupButtonL.setBorder(null);
        groupButtonL.setBorderPainted(false);
        groupButtonL.setContentAreaFilled(false);
        groupButtonL.setEnabled(false);
        groupButtonL.setFocusPainted(false);
        groupButtonL.setHorizontalAlignment(SwingConstants.LEFT);
        groupButtonL.setMargin(new Insets(0, 0, 0, 0));
        groupButtonL.addActionListener(new GroupButtonListener(this));
        columnPanelB.add(groupButtonL);

        bottomLeftButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        bottomLeftButton.setText(encodedStrings[21]);
        bottomLeftButton.setBorder(null);
        bottomLeftButton.setBorderPainted(false);
        bottomLeftButton.setContentAreaFilled(false);
        bottomLeftButton.setEnabled(false);
        bottomLeftButton.setFocusPainted(false);
        bottomLeftButton.setHorizontalAlignment(SwingConstants.LEFT);
        bottomLeftButton.setMargin(new Insets(0, 0, 0, 0));
        bottomLeftButton.addActionListener(new BottomLeftButtonListener(this));
        columnPanelB.add(bottomLeftButton);
        buttonsPanelOne.add(columnPanelB, new AbsoluteConstraints(248, 0, 124, 68));

        tabBodyOne.add(buttonsPanelOne, BorderLayout.CENTER);

        // Every group caption shares this style: bold, grey-blue (102, 109, 124), centred, and
        // non-focusable.
        titleLabelE.setFont(new Font(encodedStrings[25], Font.BOLD, 12));
        titleLabelE.setForeground(new Color(102, 109, 124));
        titleLabelE.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabelE.setText(encodedStrings[23]);
        titleLabelE.setFocusable(false);
        titleLabelE.setHorizontalTextPosition(SwingConstants.CENTER);
        tabBodyOne.add(titleLabelE, BorderLayout.SOUTH);

        tabPanelOne.add(tabBodyOne, BorderLayout.CENTER);

        separatorTwo.setOrientation(SwingConstants.VERTICAL);
        // The separator in the EAST slot draws the vertical divider on the group's right edge.
        tabPanelOne.add(separatorTwo, BorderLayout.EAST);

        // A height of -1 in AbsoluteConstraints tells AbsoluteLayout to use the component's
        // preferred height, here 84.
        add(tabPanelOne, new AbsoluteConstraints(0, 0, 353, -1));

        tabBodyNine.setOpaque(false);
        tabBodyNine.setPreferredSize(new Dimension(90, 84));
        tabBodyNine.setLayout(new BorderLayout());

        tabBodySeven.setOpaque(false);
        tabBodySeven.setPreferredSize(new Dimension(300, 84));
        tabBodySeven.setLayout(new BorderLayout());

        gridPanelB.setOpaque(false);
        gridPanelB.setPreferredSize(new Dimension(200, 100));
        // A one-row GridLayout holding a single three-row grid lets the undo and redo buttons fill
        // the group's width.
        gridPanelB.setLayout(new GridLayout(1, 0));

        gridPanelC.setOpaque(false);
        gridPanelC.setLayout(new GridLayout(3, 0));

        undoButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        undoButton.setText(encodedStrings[58]);
        undoButton.setBorder(null);
        undoButton.setBorderPainted(false);
        undoButton.setContentAreaFilled(false);
        undoButton.setEnabled(false);
        undoButton.setFocusPainted(false);
        undoButton.setHorizontalAlignment(SwingConstants.LEFT);
        undoButton.setMargin(new Insets(0, 0, 0, 0));
        undoButton.addActionListener(new UndoButtonListener(this));
        gridPanelC.add(undoButton);

        redoButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        redoButton.setText(encodedStrings[35]);
        redoButton.setBorder(null);
        redoButton.setBorderPainted(false);
        redoButton.setContentAreaFilled(false);
        redoButton.setEnabled(false);
        redoButton.setFocusPainted(false);
        redoButton.setHorizontalAlignment(SwingConstants.LEFT);
        redoButton.setMargin(new Insets(0, 0, 0, 0));
        redoButton.addActionListener(new RedoButtonListener(this));
        gridPanelC.add(redoButton);

        gridPanelB.add(gridPanelC);

        tabBodySeven.add(gridPanelB, BorderLayout.CENTER);

        titleLabelB.setFont(new Font(encodedStrings[25], Font.BOLD, 12));
        titleLabelB.setForeground(new Color(102, 109, 124));
        titleLabelB.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabelB.setText(encodedStrings[16]);
        titleLabelB.setFocusable(false);
        titleLabelB.setHorizontalTextPosition(SwingConstants.CENTER);
        tabBodySeven.add(titleLabelB, BorderLayout.SOUTH);

        tabBodyNine.add(tabBodySeven, BorderLayout.CENTER);

        separatorOne.setOrientation(SwingConstants.VERTICAL);
        tabBodyNine.add(separatorOne, BorderLayout.EAST);

        // Placed at x 720; the six groups were given x positions 0, 390, 490, 720, 840 and 990
        // while the AbsoluteLayout was in use.
        add(tabBodyNine, new AbsoluteConstraints(720, 0, 90, -1));

        tabPanelTwo.setOpaque(false);
        tabPanelTwo.setPreferredSize(new Dimension(85, 84));
        tabPanelTwo.setLayout(new BorderLayout());

        tabBodyTwo.setOpaque(false);
        tabBodyTwo.setPreferredSize(new Dimension(300, 84));
        tabBodyTwo.setLayout(new BorderLayout());

        tabBodyThreeRow.setOpaque(false);
        tabBodyThreeRow.setPreferredSize(new Dimension(200, 100));
        tabBodyThreeRow.setLayout(new GridLayout(1, 0));

        columnPanelC.setOpaque(false);
        columnPanelC.setLayout(new GridLayout(3, 0));

        filterButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        filterButton.setText(encodedStrings[15]);
        filterButton.setBorder(null);
        filterButton.setBorderPainted(false);
        filterButton.setContentAreaFilled(false);
        filterButton.setEnabled(false);
        filterButton.setFocusPainted(false);
        filterButton.setHorizontalAlignment(SwingConstants.LEFT);
        filterButton.setMargin(new Insets(0, 0, 0, 0));
        filterButton.addActionListener(new FilterButtonListener(this));
        columnPanelC.add(filterButton);

        searchButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        searchButton.setText(encodedStrings[17]);
        searchButton.setBorder(null);
        searchButton.setBorderPainted(false);
        searchButton.setContentAreaFilled(false);
        searchButton.setEnabled(false);
        searchButton.setFocusPainted(false);
        searchButton.setHorizontalAlignment(SwingConstants.LEFT);
        searchButton.setMargin(new Insets(0, 0, 0, 0));
        searchButton.addActionListener(new SearchButtonListener(this));
        columnPanelC.add(searchButton);

        sortButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        sortButton.setText(encodedStrings[37]);
        sortButton.setBorder(null);
        sortButton.setBorderPainted(false);
        sortButton.setContentAreaFilled(false);
        sortButton.setEnabled(false);
        sortButton.setFocusPainted(false);
        sortButton.setHorizontalAlignment(SwingConstants.LEFT);
        sortButton.setMargin(new Insets(0, 0, 0, 0));
        sortButton.addActionListener(new SortButtonListener(this));
        columnPanelC.add(sortButton);

        tabBodyThreeRow.add(columnPanelC);

        tabBodyTwo.add(tabBodyThreeRow, BorderLayout.CENTER);

        titleLabelF.setFont(new Font(encodedStrings[25], Font.BOLD, 12));
        titleLabelF.setForeground(new Color(102, 109, 124));
        titleLabelF.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabelF.setText(encodedStrings[2]);
        titleLabelF.setFocusable(false);
        titleLabelF.setHorizontalTextPosition(SwingConstants.CENTER);
        tabBodyTwo.add(titleLabelF, BorderLayout.SOUTH);

        tabPanelTwo.add(tabBodyTwo, BorderLayout.CENTER);

        separatorFour.setOrientation(SwingConstants.VERTICAL);
        tabPanelTwo.add(separatorFour, BorderLayout.EAST);

        // tabPanelTwo sits at x 390, leaving a gap after tabPanelOne's 353 pixels.
        add(tabPanelTwo, new AbsoluteConstraints(390, 0, 85, -1));

        tabBodyEight.setOpaque(false);
        tabBodyEight.setPreferredSize(new Dimension(285, 84));
        tabBodyEight.setLayout(new BorderLayout());

        tabBodyFour.setOpaque(false);
        tabBodyFour.setPreferredSize(new Dimension(300, 84));
        tabBodyFour.setLayout(new BorderLayout());

        comboPanelA.setMinimumSize(new Dimension(200, 100));
        comboPanelA.setOpaque(false);
        comboPanelA.setPreferredSize(new Dimension(200, 100));
        comboPanelA.setLayout(new AbsoluteLayout());

        viewArrow.setBorder(null);
        viewArrow.setBorderPainted(false);
        viewArrow.setContentAreaFilled(false);
        viewArrow.setFocusable(false);
        viewArrow.setRequestFocusEnabled(false);
        viewArrow.addActionListener(new ViewArrowListener(this));
        // The 15 × 16 arrow at x 193 lies over the right end of viewCombo, which spans x 40 to
        // 210.
        comboPanelA.add(viewArrow, new AbsoluteConstraints(193, 2, 15, 16));

        copyButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        copyButton.setText(encodedStrings[47]);
        copyButton.setBorder(null);
        copyButton.setBorderPainted(false);
        copyButton.setContentAreaFilled(false);
        copyButton.setEnabled(false);
        copyButton.setFocusPainted(false);
        copyButton.setHorizontalAlignment(SwingConstants.LEFT);
        copyButton.setMargin(new Insets(0, 0, 0, 0));
        // Only the height of this preferred size is used: the constraint below forces a width of
        // 200 and passes -1 for the height.
        copyButton.setPreferredSize(new Dimension(110, 20));
        copyButton.addActionListener(new CopyButtonListener(this));
        comboPanelA.add(copyButton, new AbsoluteConstraints(0, 25, 200, -1));

        cutButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        cutButton.setText(encodedStrings[33]);
        cutButton.setBorder(null);
        cutButton.setBorderPainted(false);
        cutButton.setContentAreaFilled(false);
        cutButton.setEnabled(false);
        cutButton.setFocusPainted(false);
        cutButton.setHorizontalAlignment(SwingConstants.LEFT);
        cutButton.setMargin(new Insets(0, 0, 0, 0));
        cutButton.setPreferredSize(new Dimension(110, 20));
        cutButton.addActionListener(new CutButtonListener(this));
        comboPanelA.add(cutButton, new AbsoluteConstraints(0, 46, 200, -1));

        viewCombo.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        // Three placeholder items; initTexts replaces them with the three joined view labels.
        viewCombo.setModel(new DefaultComboBoxModel<>(new String[] { encodedStrings[60], encodedStrings[32], encodedStrings[59] }));
        viewCombo.setFocusable(false);
        viewCombo.addActionListener(new ViewComboListener(this));
        comboPanelA.add(viewCombo, new AbsoluteConstraints(40, 0, 170, 22));

        tooltipButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        tooltipButton.setText(encodedStrings[31]);
        tooltipButton.setEnabled(false);
        tooltipButton.setFocusPainted(false);
        // The constraint below uses 65 as the width, so only the preferred height of 22 applies;
        // for non-default locales the constructor re-adds the button 80 wide.
        tooltipButton.setPreferredSize(new Dimension(73, 22));
        tooltipButton.addActionListener(new TooltipButtonListener(this));
        comboPanelA.add(tooltipButton, new AbsoluteConstraints(216, 0, 65, -1));

        tooltipLabel.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        tooltipLabel.setText(encodedStrings[44]);
        tooltipLabel.setMaximumSize(new Dimension(36, 15));
        tooltipLabel.setPreferredSize(new Dimension(40, 15));
        // The 40 × 20 constraint overrides both the 36-pixel maximum and the 40 × 15 preferred
        // size.
        comboPanelA.add(tooltipLabel, new AbsoluteConstraints(0, 2, 40, 20));

        tabBodyFour.add(comboPanelA, BorderLayout.CENTER);

        titleLabelA.setFont(new Font(encodedStrings[25], Font.BOLD, 12));
        titleLabelA.setForeground(new Color(102, 109, 124));
        titleLabelA.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabelA.setText(encodedStrings[27]);
        titleLabelA.setFocusable(false);
        titleLabelA.setHorizontalTextPosition(SwingConstants.CENTER);
        tabBodyFour.add(titleLabelA, BorderLayout.SOUTH);

        tabBodyEight.add(tabBodyFour, BorderLayout.CENTER);

        separatorFive.setOrientation(SwingConstants.VERTICAL);
        tabBodyEight.add(separatorFive, BorderLayout.EAST);

        // Positioned at (490, 210) under the initial AbsoluteLayout, with width 285 and its
        // preferred height.
        add(tabBodyEight, new AbsoluteConstraints(490, 210, 285, -1));

        tabBodyEleven.setOpaque(false);
        tabBodyEleven.setPreferredSize(new Dimension(140, 84));
        tabBodyEleven.setLayout(new BorderLayout());

        tabBodyFive.setOpaque(false);
        tabBodyFive.setPreferredSize(new Dimension(300, 84));
        tabBodyFive.setLayout(new BorderLayout());

        gridPanelA.setOpaque(false);
        gridPanelA.setLayout(new GridLayout(3, 0));

        radioRowPanel.setOpaque(false);
        radioRowPanel.setLayout(new GridLayout(1, 0));

        radioFlowPanel.setMinimumSize(new Dimension(107, 71));
        radioFlowPanel.setOpaque(false);
        radioFlowPanel.setPreferredSize(new Dimension(100, 27));
        // Left-aligned FlowLayout with zero gaps puts the radio and its text button side by side
        // with no space between.
        radioFlowPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Both radios start disabled, like the buttons beside them.
        radioOne.setEnabled(false);
        radioOne.setOpaque(false);
        radioOne.addActionListener(new RadioOneListener(this));
        radioFlowPanel.add(radioOne);

        modeButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        modeButton.setText(encodedStrings[3]);
        modeButton.setBorder(null);
        modeButton.setBorderPainted(false);
        modeButton.setContentAreaFilled(false);
        modeButton.setEnabled(false);
        modeButton.setFocusPainted(false);
        modeButton.setHorizontalAlignment(SwingConstants.LEFT);
        modeButton.setMargin(new Insets(0, 0, 0, 0));
        // A click on the button next to radioOne is routed to the same mode handling, and
        // modeAction treats modeButton like radioOne.
        modeButton.addActionListener(new ModeButtonListener(this));
        radioFlowPanel.add(modeButton);

        radioRowPanel.add(radioFlowPanel);

        gridPanelA.add(radioRowPanel);

        gridPanelD.setOpaque(false);
        gridPanelD.setLayout(new GridLayout(1, 0));

        rowPanelA.setMinimumSize(new Dimension(107, 71));
        rowPanelA.setOpaque(false);
        rowPanelA.setPreferredSize(new Dimension(100, 27));
        rowPanelA.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        radioTwo.setEnabled(false);
        radioTwo.setOpaque(false);
        radioTwo.addActionListener(new RadioTwoListener(this));
        rowPanelA.add(radioTwo);

        formatButton.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        formatButton.setText(encodedStrings[46]);
        formatButton.setBorder(null);
        formatButton.setBorderPainted(false);
        formatButton.setContentAreaFilled(false);
        formatButton.setEnabled(false);
        formatButton.setFocusPainted(false);
        formatButton.setHorizontalAlignment(SwingConstants.LEFT);
        formatButton.setMargin(new Insets(0, 0, 0, 0));
        formatButton.addActionListener(new FormatButtonListener(this));
        rowPanelA.add(formatButton);

        gridPanelD.add(rowPanelA);

        gridPanelA.add(gridPanelD);

        tabBodyFive.add(gridPanelA, BorderLayout.CENTER);

        titleLabelD.setFont(new Font(encodedStrings[25], Font.BOLD, 12));
        titleLabelD.setForeground(new Color(102, 109, 124));
        titleLabelD.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabelD.setText(encodedStrings[43]);
        titleLabelD.setFocusable(false);
        titleLabelD.setHorizontalTextPosition(SwingConstants.CENTER);
        tabBodyFive.add(titleLabelD, BorderLayout.SOUTH);

        tabBodyEleven.add(tabBodyFive, BorderLayout.CENTER);

        separatorSix.setOrientation(SwingConstants.VERTICAL);
        tabBodyEleven.add(separatorSix, BorderLayout.EAST);

        // tabBodyEleven is placed at x 840 with its 140-pixel width.
        add(tabBodyEleven, new AbsoluteConstraints(840, 0, 140, -1));

        // Same minimum size as tabPanelOne, but a wider preferred width of 400.
        tabBodyTen.setMinimumSize(new Dimension(350, 95));
        tabBodyTen.setOpaque(false);
        tabBodyTen.setPreferredSize(new Dimension(400, 84));
        tabBodyTen.setLayout(new BorderLayout());

        tabBodySix.setOpaque(false);
        tabBodySix.setPreferredSize(new Dimension(300, 84));
        tabBodySix.setLayout(new BorderLayout());

        titleLabelC.setFont(new Font(encodedStrings[25], Font.BOLD, 12));
        titleLabelC.setForeground(new Color(102, 109, 124));
        titleLabelC.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabelC.setText(encodedStrings[42]);
        titleLabelC.setFocusable(false);
        titleLabelC.setHorizontalTextPosition(SwingConstants.CENTER);
        tabBodySix.add(titleLabelC, BorderLayout.SOUTH);

        arrowPanel.setOpaque(false);
        arrowPanel.setLayout(new AbsoluteLayout());

        filterArrow.setBorder(null);
        filterArrow.setBorderPainted(false);
        filterArrow.setContentAreaFilled(false);
        filterArrow.setFocusable(false);
        filterArrow.setRequestFocusEnabled(false);
        filterArrow.addActionListener(new FilterArrowListener(this));
        // Each arrow overlays the right end of its combo. filterArrow at (168, 2) sits inside
        // filterCombo's 45–185 span, groupArrow and subtypeArrow at x 375 sit inside the 252–392
        // spans, and typeArrow at (227, 50) sits inside typeCombo's 45–245 span on row y 48.
        arrowPanel.add(filterArrow, new AbsoluteConstraints(168, 2, 15, 16));

        sortArrow.setBorder(null);
        sortArrow.setBorderPainted(false);
        sortArrow.setContentAreaFilled(false);
        sortArrow.setFocusable(false);
        sortArrow.setRequestFocusEnabled(false);
        sortArrow.addActionListener(new SortArrowListener(this));
        arrowPanel.add(sortArrow, new AbsoluteConstraints(168, 26, 15, 16));

        typeArrow.setBorder(null);
        typeArrow.setBorderPainted(false);
        typeArrow.setContentAreaFilled(false);
        typeArrow.setFocusable(false);
        typeArrow.setRequestFocusEnabled(false);
        typeArrow.addActionListener(new TypeArrowListener(this));
        arrowPanel.add(typeArrow, new AbsoluteConstraints(227, 50, 15, 16));

        groupArrow.setBorder(null);
        groupArrow.setBorderPainted(false);
        groupArrow.setContentAreaFilled(false);
        groupArrow.setFocusable(false);
        groupArrow.setRequestFocusEnabled(false);
        groupArrow.addActionListener(new GroupArrowListener(this));
        arrowPanel.add(groupArrow, new AbsoluteConstraints(375, 2, 15, 16));

        subtypeArrow.setBorder(null);
        subtypeArrow.setBorderPainted(false);
        subtypeArrow.setContentAreaFilled(false);
        subtypeArrow.setFocusable(false);
        subtypeArrow.setRequestFocusEnabled(false);
        subtypeArrow.addActionListener(new SubtypeArrowListener(this));
        arrowPanel.add(subtypeArrow, new AbsoluteConstraints(375, 26, 15, 16));

        typeCombo.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        // Fifteen placeholder items ending in two empty strings; initTexts swaps in a
        // thirteen-item model.
        typeCombo.setModel(new DefaultComboBoxModel<>(new String[] { encodedStrings[20], encodedStrings[30], encodedStrings[8], encodedStrings[14], encodedStrings[5], encodedStrings[28], encodedStrings[64], encodedStrings[19],
                encodedStrings[38], encodedStrings[56], encodedStrings[26], encodedStrings[0], encodedStrings[61], "", "" }));
        typeCombo.setEnabled(false);
        typeCombo.setFocusable(false);
        typeCombo.setMinimumSize(new Dimension(126, 20));
        // Clearing the preferred size lets the combo's UI compute it again, though the constraint
        // below still fixes the combo at 200 × 22.
        typeCombo.setPreferredSize(null);
        typeCombo.addActionListener(new TypeComboListener(this));
        arrowPanel.add(typeCombo, new AbsoluteConstraints(45, 48, 200, 22));

        typeLabel.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        typeLabel.setText(encodedStrings[45]);
        typeLabel.setEnabled(false);
        typeLabel.setPreferredSize(new Dimension(40, 15));
        // A width of -1 uses the label's preferred width of 40. It sits on the y 48 row to the
        // left of typeCombo at x 45.
        arrowPanel.add(typeLabel, new AbsoluteConstraints(5, 48, -1, 20));

        subtypeLabel.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        subtypeLabel.setText(encodedStrings[6]);
        subtypeLabel.setEnabled(false);
        subtypeLabel.setMaximumSize(new Dimension(36, 15));
        subtypeLabel.setPreferredSize(new Dimension(60, 15));
        // Placed at x 195 on row y 24, left of subtypeCombo at x 252.
        arrowPanel.add(subtypeLabel, new AbsoluteConstraints(195, 24, 53, 20));

        subtypeCombo.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        subtypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { encodedStrings[20] }));
        subtypeCombo.setEnabled(false);
        subtypeCombo.setFocusable(false);
        subtypeCombo.setMinimumSize(new Dimension(126, 20));
        // The first item, entry 20, matches what fillResourceCombo puts back at index 0.
        subtypeCombo.addActionListener(new SubtypeComboListener(this));
        arrowPanel.add(subtypeCombo, new AbsoluteConstraints(252, 24, 140, 22));

        groupLabel.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        groupLabel.setText(encodedStrings[4]);
        groupLabel.setEnabled(false);
        groupLabel.setMaximumSize(new Dimension(36, 15));
        groupLabel.setPreferredSize(new Dimension(40, 15));
        arrowPanel.add(groupLabel, new AbsoluteConstraints(195, 0, -1, 20));

        groupCombo.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        groupCombo.setModel(new DefaultComboBoxModel<>(new String[] { encodedStrings[20], encodedStrings[13], "", "" }));
        groupCombo.setEnabled(false);
        groupCombo.setFocusable(false);
        groupCombo.setMinimumSize(new Dimension(126, 20));
        groupCombo.setPreferredSize(null);
        groupCombo.addActionListener(new GroupComboListener(this));
        arrowPanel.add(groupCombo, new AbsoluteConstraints(252, 0, 140, 22));

        filterCombo.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        filterCombo.setModel(new DefaultComboBoxModel<>(new String[] { encodedStrings[20], encodedStrings[34], encodedStrings[48], encodedStrings[9], encodedStrings[18], encodedStrings[24], encodedStrings[11], encodedStrings[7] }));
        filterCombo.setEnabled(false);
        filterCombo.setFocusable(false);
        filterCombo.setMinimumSize(new Dimension(126, 20));
        filterCombo.setPreferredSize(null);
        filterCombo.addActionListener(new FilterComboListener(this));
        // filterCombo occupies the first row at y 0, the row where sortLabel is placed below.
        arrowPanel.add(filterCombo, new AbsoluteConstraints(45, 0, 140, 22));

        sortLabel.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        sortLabel.setText(encodedStrings[54]);
        sortLabel.setEnabled(false);
        sortLabel.setMaximumSize(new Dimension(36, 15));
        sortLabel.setPreferredSize(new Dimension(40, 15));
        // sortLabel sits at (5, 0) beside filterCombo's row, while filterLabel further down sits
        // at (5, 24) beside sortCombo's row.
        arrowPanel.add(sortLabel, new AbsoluteConstraints(5, 0, -1, 20));

        sortCombo.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        sortCombo.setModel(new DefaultComboBoxModel<>(new String[] { encodedStrings[20], encodedStrings[41], encodedStrings[22], encodedStrings[29], encodedStrings[62] }));
        sortCombo.setEnabled(false);
        sortCombo.setFocusable(false);
        sortCombo.setMinimumSize(new Dimension(126, 20));
        sortCombo.setPreferredSize(null);
        sortCombo.addActionListener(new SortComboListener(this));
        arrowPanel.add(sortCombo, new AbsoluteConstraints(45, 24, 140, 22));

        filterLabel.setFont(new Font(encodedStrings[25], Font.PLAIN, 12));
        filterLabel.setText(encodedStrings[53]);
        filterLabel.setEnabled(false);
        filterLabel.setPreferredSize(new Dimension(40, 15));
        arrowPanel.add(filterLabel, new AbsoluteConstraints(5, 24, -1, 20));

        showLabelsCheckBox.setText(encodedStrings[55]);
        showLabelsCheckBox.setEnabled(false);
        showLabelsCheckBox.setFocusPainted(false);
        showLabelsCheckBox.setOpaque(false);
        showLabelsCheckBox.addActionListener(new ShowLabelsListener(this));
        // The checkbox shares the bottom row, y 50, with typeCombo; showLabelsAction reads its
        // state.
        arrowPanel.add(showLabelsCheckBox, new AbsoluteConstraints(270, 50, 90, -1));

        tabBodySix.add(arrowPanel, BorderLayout.CENTER);

        tabBodyTen.add(tabBodySix, BorderLayout.CENTER);

        separatorThree.setOrientation(SwingConstants.VERTICAL);
        tabBodyTen.add(separatorThree, BorderLayout.EAST);

        // The only group added with an explicit height, 90 instead of the preferred 84, placed at
        // (990, 170).
        add(tabBodyTen, new AbsoluteConstraints(990, 170, 400, 90));
    }

    /**
     * Delegates straight to the menu builder's next-task action and passes the event on unchanged.
     */
    private void nextTaskAction(ActionEvent actionEvent) {
        AppState.getMenuBuilder().showNextTask(actionEvent);
    }

    /**
     * Routes a click by comparing the event source with each button. The buttons are distinct
     * objects and equals is identity, so at most one branch can match; when legacyFlow is true,
     * the later comparisons still run but change nothing.
     */
    private void navigationAction(ActionEvent actionEvent) {
        boolean z = ButtonPanelBase.legacyFlow;
        // Buttons map onto view-menu items 0, 7, 1, 2, 3, 4 and 5; item 6 is not reached from
        // here, and items from 8 on go into the dropdown instead.
        if (actionEvent.getSource().equals(topLeftButton)) {
            viewMenu.getItem(0).doClick(0);
            if(!z) {
                return;
            }
        }
        if (actionEvent.getSource().equals(middleTopButton)) {
            // doClick(0) fires the item's action without the pressed-state delay.
            viewMenu.getItem(7).doClick(0);
            if(!z) {
                return;
            }
        }
        if (actionEvent.getSource().equals(middleLeftButton)) {
            // This button calls the frame's network-diagram method directly instead of going
            // through the view menu.
            JFrameRibbonTest.frame.showNetworkDiagram(actionEvent);
            if(!z) {
                return;
            }
        }
        if (actionEvent.getSource().equals(topMiddleButtonA)) {
            viewMenu.getItem(1).doClick(0);
            if(!z) {
                return;
            }
        }
        if (actionEvent.getSource().equals(middleMiddleButton)) {
            viewMenu.getItem(2).doClick(0);
            if(!z) {
                return;
            }
        }
        if (actionEvent.getSource().equals(topRightButton)) {
            viewMenu.getItem(3).doClick(0);
            if(!z) {
                return;
            }
        }
        if (actionEvent.getSource().equals(groupButtonL)) {
            viewMenu.getItem(4).doClick(0);
            if(!z) {
                return;
            }
        }
        if (actionEvent.getSource().equals(topMiddleButton)) {
            viewMenu.getItem(5).doClick(0);
            if(!z) {
                return;
            }
        }
        if(actionEvent.getSource().equals(sortButton)){
            // The popup is anchored at the button's bottom row. For a button at screen y 100 that
            // is 22 high, y becomes 100 + 22 - 1 = 121.
            Point btnPos = ((JButton)actionEvent.getSource()).getLocationOnScreen();
            btnPos.y = btnPos.y + ((JButton)actionEvent.getSource()).getHeight() - 1;
            ((RibbonDropdownPanel)zoomMenu.dropdownPanel).showPopup(btnPos);
            if(!z) {
                return;
            }
        }
        if (actionEvent.getSource().equals(filterButton)) {
            // filterButton and searchButton call the same frame method with true and false
            // respectively.
            JFrameRibbonTest.frame.zoom(true);
            if(!z) {
                return;
            }
        }
        if (actionEvent.getSource().equals(searchButton)) {
            JFrameRibbonTest.frame.zoom(false);
        }

    }
    /**
     * Delegates to the menu builder's previous-task action.
     */
    private void previousTaskAction(ActionEvent actionEvent) {
        AppState.getMenuBuilder().showPreviousTask(actionEvent);
    }
    /**
     * A click on radioOne or modeButton selects the primary mode item and runs its action. Any
     * other source, such as radioTwo or formatButton, selects the alternate item and runs that
     * action. The radio is set first so the ribbon and the menu agree before the action runs.
     */
    private void modeAction(ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(radioOne) || actionEvent.getSource().equals(modeButton)) {
            if (!radioOne.isSelected()) {
                radioOne.setSelected(true);
            }
            AppState.getMenuBuilder().alternateModeItem.setSelected(false);
            AppState.getMenuBuilder().primaryModeItem.setSelected(true);
            AppState.getMenuBuilder().primaryModeItem.getAction().actionPerformed(actionEvent);
            // When legacyFlow is true, the primary-mode branch does not return here, so the
            // alternate-mode steps below also run and leave radioTwo and the alternate item
            // selected.
            if (!ButtonPanelBase.legacyFlow) {
                return;
            }
        }
        // The isSelected check avoids reselecting a radio that is already selected; through
        // modeGroup, selecting radioTwo clears radioOne.
        if (!radioTwo.isSelected()) {
            radioTwo.setSelected(true);
        }
        AppState.getMenuBuilder().primaryModeItem.setSelected(false);
        AppState.getMenuBuilder().alternateModeItem.setSelected(true);
        AppState.getMenuBuilder().alternateModeItem.getAction().actionPerformed(actionEvent);
    }

    /**
     * The event source must be a JComboBox, or the cast throws ClassCastException. Indexes 0, 1
     * and 2 select the three view modes in order, and any other index, including -1 for no
     * selection, changes nothing.
     */
    private void predecessorTypeAction(ActionEvent actionEvent) {
        boolean z = ButtonPanelBase.legacyFlow;
        int selectedIndex = ((JComboBox)actionEvent.getSource()).getSelectedIndex();
        if (selectedIndex == 0) {
            TaskDetailPanel.setViewMode(ViewMode.RESOURCE_PREDECESSOR);
            if(!z) {
                return;
            }
        }
        if (selectedIndex == 1) {
            TaskDetailPanel.setViewMode(ViewMode.RESOURCE_CRITICAL);
            if(!z) {
                return;
            }
        }
        if (selectedIndex == 2) {
            TaskDetailPanel.setViewMode(ViewMode.PREDECESSOR_SUCCESSOR);
        }
    }

    private void taskDetailsAction(ActionEvent actionEvent) {
        AppState.getMenuBuilder().showTaskDetails(actionEvent);
    }

    /**
     * Rebuilds subtypeCombo as entry 20 followed by the items of combo from index 1 on, then
     * selects index 0. For example, a four-item source gives 20 plus its items 1 to 3, four in
     * all; a source with one item or none leaves only the leading entry.
     */
    public void fillResourceCombo(JComboBox combo) {
        boolean z = ButtonPanelBase.legacyFlow;
        subtypeCombo.removeAllItems();
        subtypeCombo.addItem(encodedStrings[20]);
        int size = combo.getItemCount();
        int i = 1;
        while (i < size) {
            subtypeCombo.addItem(combo.getItemAt(i));
            i++;
            // When legacyFlow is true, the method returns after copying one item, so the selection
            // reset at the end is skipped.
            if(z) {
                return;
            }
            if(z) {
                break;
            }
        }
        // The leading entry is selected whether or not any items were copied.
        subtypeCombo.setSelectedIndex(0);
    }

    /**
     * Works only while the application's selected item is a TableHolder; otherwise it returns at
     * once. It copies a ribbon combo's selected index onto the corresponding combo of that
     * holder's filter state.
     */
    private void syncComboSelection(ActionEvent actionEvent) {
        ActionItem selected = AppState.instance.getSelectedItem();
        if(selected == null || !(selected instanceof TableHolder)){
            return;
        }
        TableHolder holder = (TableHolder)selected;
        JComboBox combo = null;
        int index = 0;
        // Events from non-combo sources, such as the checkbox via showLabelsAction, leave combo
        // null and take the first branch below.
        if(actionEvent.getSource() instanceof JComboBox){
            combo = (JComboBox)actionEvent.getSource();
            index = combo.getSelectedIndex();
        }
        JComboBox filterBarCombo = null;
        // With no combo source, the filter state's type combo is set to its own current index. For
        // example, if it shows index 3, setSelectedIndex(3) reapplies that choice after the
        // reversed flag changes.
        if(combo == null){
            filterBarCombo = holder.getFilterState().getTypeCombo(true);
            index = filterBarCombo.getSelectedIndex();
        }else if(combo.equals(filterCombo)){
            filterBarCombo = holder.getFilterState().getStatusCombo(true);
        }else if(combo.equals(sortCombo)){
            filterBarCombo = holder.getFilterState().getTypeCombo(true);
        }else if(combo.equals(typeCombo)){
            filterBarCombo = holder.getFilterState().getDateCombo(true);
        }else if(combo.equals(subtypeCombo)){
            filterBarCombo = holder.getFilterState().getResourceCombo(true);
        } else if(combo.equals(groupCombo)){
            filterBarCombo = holder.getFilterState().getLevelCombo(true);
        }else{
            // Any other combo source, viewCombo for instance, is ignored.
            return;
        }
        // The index is copied as a number, so both combos must list their items in the same order;
        // an index at or past the target's item count makes JComboBox throw
        // IllegalArgumentException.
        filterBarCombo.setSelectedIndex(index);
    }

    /**
     * Runs the menu builder's undo or redo action, depending on which button sent the event, and
     * passes the event through.
     */
    private void undoRedoAction(ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(undoButton)) {
            AppState.getMenuBuilder().undoItem.getAction().actionPerformed(actionEvent);
            if (!ButtonPanelBase.legacyFlow) {
                return;
            }
        }
        if (actionEvent.getSource().equals(redoButton)) {
            AppState.getMenuBuilder().redoItem.getAction().actionPerformed(actionEvent);
        }
    }

    /**
     * Refreshes the dropdown before showing it, then anchors the popup one pixel above the source
     * button's bottom edge, using the same arithmetic as the sortButton case in navigationAction.
     * The source must be a JButton.
     */
    private void showDropdownMenu(ActionEvent actionEvent) {
        dropdownMenu.onShow();
        Point btnPos = ((JButton)actionEvent.getSource()).getLocationOnScreen();
        btnPos.y = btnPos.y + ((JButton)actionEvent.getSource()).getHeight() - 1;
        ((RibbonDropdownPanel)dropdownMenu.dropdownPanel).showPopup(btnPos);
    }

    /**
     * Toggles filterCombo's popup whatever the event carries. When legacyFlow is true, hiding is
     * followed at once by showing again, so the popup ends up visible.
     */
    private void toggleFilterPopup(ActionEvent actionEvent) {
        if (filterCombo.isPopupVisible()) {
            filterCombo.setPopupVisible(false);
            if (!ButtonPanelBase.legacyFlow) {
                return;
            }
        }
        filterCombo.setPopupVisible(true);
    }

    /**
     * Same toggle as toggleFilterPopup, applied to sortCombo.
     */
    private void toggleSortPopup(ActionEvent actionEvent) {
        if (sortCombo.isPopupVisible()) {
            sortCombo.setPopupVisible(false);
            if (!ButtonPanelBase.legacyFlow) {
                return;
            }
        }
        sortCombo.setPopupVisible(true);
    }

    /**
     * Same toggle, applied to typeCombo.
     */
    private void toggleTypePopup(ActionEvent actionEvent) {
        if (typeCombo.isPopupVisible()) {
            typeCombo.setPopupVisible(false);
            if (!ButtonPanelBase.legacyFlow) {
                return;
            }
        }
        typeCombo.setPopupVisible(true);
    }

    /**
     * Same toggle, applied to groupCombo.
     */
    private void toggleGroupPopup(ActionEvent actionEvent) {
        if (groupCombo.isPopupVisible()) {
            groupCombo.setPopupVisible(false);
            if (!ButtonPanelBase.legacyFlow) {
                return;
            }
        }
        groupCombo.setPopupVisible(true);
    }

    /**
     * Same toggle, applied to subtypeCombo.
     */
    private void toggleSubtypePopup(ActionEvent actionEvent) {
        if (subtypeCombo.isPopupVisible()) {
            subtypeCombo.setPopupVisible(false);
            if (!ButtonPanelBase.legacyFlow) {
                return;
            }
        }
        subtypeCombo.setPopupVisible(true);
    }

    /**
     * Same toggle, applied to viewCombo.
     */
    private void toggleViewPopup(ActionEvent actionEvent) {
        if (viewCombo.isPopupVisible()) {
            viewCombo.setPopupVisible(false);
            if (!ButtonPanelBase.legacyFlow) {
                return;
            }
        }
        viewCombo.setPopupVisible(true);
    }

    /**
     * Needs a selected TableHolder, like syncComboSelection. It stores the checkbox state as the
     * filter state's reversed flag before re-syncing.
     */
    private void showLabelsAction(ActionEvent actionEvent) {
        ActionItem selected = AppState.instance.getSelectedItem();
        if(selected == null || !(selected instanceof TableHolder)){
            return;
        }
        ((TableHolder)selected).getFilterState().setReversed(showLabelsCheckBox.isSelected());
        // The event comes from the checkbox, so syncComboSelection takes its no-combo branch and
        // reapplies the filter state's type-combo selection with the new flag in place.
        syncComboSelection(actionEvent);
    }

    /**
     * Package-private static bridges that give the listener classes access to this panel's private
     * handlers; each passes the event through unchanged.
     */
    static void onNavigation(RibbonPanel panel, ActionEvent actionEvent) {
        panel.navigationAction(actionEvent);
    }

    static void onDropdownMenu(RibbonPanel panel, ActionEvent actionEvent) {
        panel.showDropdownMenu(actionEvent);
    }

    static void onUndoRedo(RibbonPanel panel, ActionEvent actionEvent) {
        panel.undoRedoAction(actionEvent);
    }

    /**
     * Bridge to toggleViewPopup.
     */
    static void onToggleViewPopup(RibbonPanel panel, ActionEvent actionEvent) {
        panel.toggleViewPopup(actionEvent);
    }

    static void onPreviousTask(RibbonPanel panel, ActionEvent actionEvent) {
        panel.previousTaskAction(actionEvent);
    }

    static void onNextTask(RibbonPanel panel, ActionEvent actionEvent) {
        panel.nextTaskAction(actionEvent);
    }

    /**
     * Bridge to predecessorTypeAction; the event's source must be a combo box.
     */
    static void onPredecessorType(RibbonPanel panel, ActionEvent actionEvent) {
        panel.predecessorTypeAction(actionEvent);
    }

    static void onTaskDetails(RibbonPanel panel, ActionEvent actionEvent) {
        panel.taskDetailsAction(actionEvent);
    }

    /**
     * Bridge to modeAction, which depends on the source being radioOne or modeButton to pick the
     * primary mode.
     */
    static void onMode(RibbonPanel panel, ActionEvent actionEvent) {
        panel.modeAction(actionEvent);
    }

    static void onToggleFilterPopup(RibbonPanel panel, ActionEvent actionEvent) {
        panel.toggleFilterPopup(actionEvent);
    }

    static void onToggleSortPopup(RibbonPanel panel, ActionEvent actionEvent) {
        panel.toggleSortPopup(actionEvent);
    }

    static void onToggleTypePopup(RibbonPanel panel, ActionEvent actionEvent) {
        panel.toggleTypePopup(actionEvent);
    }

    static void onToggleGroupPopup(RibbonPanel panel, ActionEvent actionEvent) {
        panel.toggleGroupPopup(actionEvent);
    }

    static void onToggleSubtypePopup(RibbonPanel panel, ActionEvent actionEvent) {
        panel.toggleSubtypePopup(actionEvent);
    }

    /**
     * Bridge to syncComboSelection, which does nothing unless a TableHolder is selected.
     */
    static void onSyncComboSelection(RibbonPanel panel, ActionEvent actionEvent) {
        panel.syncComboSelection(actionEvent);
    }

    /**
     * Bridge to showLabelsAction.
     */
    static void onShowLabels(RibbonPanel panel, ActionEvent actionEvent) {
        panel.showLabelsAction(actionEvent);
    }
}
