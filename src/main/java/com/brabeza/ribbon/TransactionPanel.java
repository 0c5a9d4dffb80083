/*
 * Runs a four-page Swing entry form. The first page offers three radio choices, and each leads to
 * an entry page that collects a date plus either a second date or an amount with a unit, then
 * builds a PaymentRecord and validates it against the current source. Widgets and state live in
 * static fields that the constructor fills; setMode empties the shared rows, rebuilds a page into
 * them and then rebuilds the button bar. actionPerformed moves from the choice page to an entry
 * page on Next, submits through submitEntry on later Next presses, goes back to page one on Back
 * and opens a help link on Info. The record and its validation use whatever setSource last stored.
 */
package com.brabeza.ribbon;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Currency;
import com.brabeza.Duration;
import com.brabeza.Item2;
import com.brabeza.spv.ButtonFactory;

/**
 * Multi-step entry panel. The first page offers three choices; each choice
 * leads to its own page that collects dates and amounts for a record which
 * is then validated against the current source.
 */
public class TransactionPanel extends FormPanel implements ActionListener {
    
    public static int variant;
    private static final String CHOICE_ONE;
    private static final String CHOICE_TWO;
    private static final String CHOICE_THREE;
    private static final String BACK_LABEL;
    private static final String NEXT_LABEL;
    private static final String INFO_LABEL;
    private static final String FIRST_CURRENCY;
    private static final String SECOND_CURRENCY;
    private static final String THIRD_CURRENCY;
    private static final String FOURTH_CURRENCY;
    private static final String FIFTH_CURRENCY;
    private static final String ACTION_LABEL;
    private static final String ALTERNATE_ACTION_LABEL;
    
    /**
     * The five unit labels, in the order whose combo index is handed to Currency.getInstance, so
     * combo index 0 selects FIRST_CURRENCY's unit.
     */
    private static Vector<String> units;
    
    /**
     * Set by the constructor; every static method below works on this panel, so only the most
     * recently constructed panel is driven.
     */
    private static TransactionPanel instance;
    
    /**
     * One container per page: firstPage is the choice page and the other three are the entry pages
     * for modes 1, 2 and 3.
     */
    private static FormPanel firstPage;
    private static FormPanel secondPage;
    private static FormPanel thirdPage;
    private static FormPanel fourthPage;
    private static FormPanel buttonPanel;
    /**
     * Replaced by each page builder: on the choice page it holds three radios, and on each entry
     * page it holds two.
     */
    private static ButtonGroup choiceGroup;
    private static JButton nextButton;
    private static JButton backButton;
    private static JButton infoButton;
    private static JButton actionButton;
    private static Item2 source;
    
    /**
     * 0 means the choice page, and 1 to 3 mean the entry pages; setMode, rebuildButtons,
     * submitEntry and actionPerformed all branch on it.
     */
    private static int mode;
    
    private static Dimension rowSize;
    
    /**
     * Rows shared by every page; setMode empties them before a builder refills them, so a row
     * holds only the widgets of the page last built.
     */
    private static FormPanel firstRow;
    private static FormPanel secondRow;
    private static FormPanel thirdRow;
    private static FormPanel fourthRow;
    private static FormPanel actionRow;
    private static FormPanel titleRow;
    
    /**
     * dateField sits in the first row of every entry page; endDateField appears only on the mode 3
     * page.
     */
    private static DateField dateField;
    private static DateField endDateField;
    
    /**
     * Reassigned by each entry-page builder, so submitEntry reads the widgets of the page
     * currently shown; on the mode 1 page secondInput holds a date rather than a number.
     */
    private static NumberField firstInput;
    private static NumberField secondInput;
    
    private static JComboBox unitCombo;
    /**
     * Recreated on each setMode call, so each page gets fresh label objects for its date hints.
     */
    private static JLabel dateHintLabel;
    private static JLabel endDateHintLabel;
    private static final Dimension LABEL_SIZE;
    private static final Dimension SMALL_SIZE;
    private static final Dimension ROW_GAP;
    
    /**
     * Defaults to 0 because no shown code assigns it; at 0 the switches in setMode, submitEntry
     * and actionPerformed stop after one case, while any other value lets them fall through into
     * later cases.
     */
    public static int flag;
    
    /**
     * The 24 strings built in the static block, used by index for dialogs, labels and the help
     * path.
     */
    private static final String[] labels;
    
    /**
     * The outer panel gets the given size, axis and gap; the four page containers are built here
     * because the page builders reuse them.
     */
    public TransactionPanel(Dimension size, int axis, int gap) {
        super(size, axis, gap);
        // The choice page is fixed at 1000 wide, while its height follows the given size.
        firstPage = new FormPanel(new Dimension(1000, (int) size.getHeight()), axis, gap);
        secondPage = new FormPanel(size, axis, gap);
        thirdPage = new FormPanel(size, axis, gap);
        fourthPage = new FormPanel(size, axis, gap);
        // Assigned before buildUi, because buildUi reaches setMode through refreshMode, and
        // setMode hides, empties and refills this instance.
        instance = this;
        dateField = new DateField(this, null);
        endDateField = new DateField(this, null);
        buildUi();
    }
    
    /**
     * Creates the rows and buttons first, because refreshMode and the page builders add them to
     * containers straight away.
     */
    private void buildUi() {
        firstRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        secondRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        thirdRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        fourthRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        actionRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        titleRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        nextButton = ButtonFactory.createButton(NEXT_LABEL, this);
        
        buttonPanel = new FormPanel(rowSize, BoxLayout.X_AXIS);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        
        // The action button takes its behaviour from an ActionHandler bound to this panel;
        // clearInputs and setAlternateLabel change only its text.
        ActionHandler buttonAction = new ActionHandler(this, ACTION_LABEL);
        
        actionButton = new JButton(buttonAction);
        
        infoButton = ButtonFactory.createButton(INFO_LABEL, this);
        backButton = ButtonFactory.createButton(BACK_LABEL, this);
        
        // Overrides the static block's mode 1, so the first page shown is always the choice page.
        mode = 0;
        refreshMode();
        
        // These adds run after rebuildButtons, so they are appended to the bar built by
        // refreshMode until the next setMode rebuilds it.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(infoButton);
    }
    
    /**
     * Wraps the formatter's pattern, lowercased, between labels[0] and labels[1]; a pattern of
     * "dd/MM/yy" gives labels[0] + "dd/mm/yy" + labels[1].
     */
    private static String getDateHint() {
        String hint = DateFormats.dateFormatter().toPattern();
        return labels[0] + hint.toLowerCase() + labels[1];
    }
    
    private static void refreshMode() {
        setMode(mode);
    }
    
    /**
     * Stores the mode, hides and empties the panel, builds the page for the mode, rebuilds the
     * buttons, re-adds the button bar and shows the panel again.
     */
    public static void setMode(int newMode) {
        // Reads flag once, so the fall-through choice below stays fixed for this whole rebuild.
        int state = flag;
        mode = newMode;
        instance.setVisible(false);
        instance.removeAll();
        
        String hint = DateFormats.dateFormatter().toPattern();
        dateHintLabel = new JLabel(labels[0] + hint.toLowerCase() + labels[1]);
        endDateHintLabel = new JLabel(labels[0] + hint.toLowerCase() + labels[1]);
        
        titleRow.removeAll();
        firstRow.removeAll();
        secondRow.removeAll();
        thirdRow.removeAll();
        fourthRow.removeAll();
        actionRow.removeAll();
        
        // Resets only the action button text and the note; the values in the fields are cleared by
        // clearValues.
        clearInputs();
        
        // With flag 0, mode 2 builds only the third page. With any other flag, mode 1 builds the
        // second, third and fourth pages in turn into the same shared rows.
        switch (newMode) {
            case 0:
                buildFirstPage();
                if (state == 0) {
                    break;
                }
            case 1:
                buildSecondPage();
                if (state == 0) {
                    break;
                }
            case 2:
                buildThirdPage();
                if (state == 0) {
                    break;
                }
            case 3:
                buildFourthPage();
                break;
            default:
                break;
        }
        
        // Runs after the page builder, so it clears and replaces whatever the builder added to
        // buttonPanel.
        rebuildButtons();
        
        instance.add(buttonPanel);
        instance.setVisible(true);
        
    }
    
    /**
     * Returns null for both empty and unparsable text, after showing the same labels[16] error;
     * callers then move focus to the field.
     */
    private Date parseDate(String s) {
        if (null == s || 0 == s.length()) {
            Dialogs.showError(StringUtil.getLocalizedString(labels[16]));
            return null;
        }
        
        SimpleDateFormat simpledateformat = DateFormats.dateFormatter();
        // Non-lenient parsing rejects a date such as 31 February instead of rolling it over into
        // March.
        simpledateformat.setLenient(false);
        
        try {
            return simpledateformat.parse(s);
        } catch (ParseException parseexception) {
            Dialogs.showError(StringUtil.getLocalizedString(labels[16]));
            return null;
        }
    }
    
    /**
     * Run on every page change and after a successful submit, so the note and the action label
     * never carry over between entries.
     */
    private static void clearInputs() {
        actionButton.setText(ACTION_LABEL);
        TextDialog.setMessage("");
    }
    
    /**
     * Shows a notice and opens OptionsDialog when the preference is missing or holds an empty
     * value; otherwise it does nothing.
     */
    public static void checkRegistration() {
        if (Preferences.getInstance().isMissing() || Preferences.getInstance().getValue().equals("")) {
            Dialogs.showNotice(20, labels[23]);
            OptionsDialog.show(AppState.instance, 3);
        }
    }
    
    /**
     * The radios are added to the group in the order one, two, three, so choiceIndex gives 0, 1
     * and 2, which actionPerformed maps to modes 1, 2 and 3.
     */
    private static void buildFirstPage() {
        firstPage.removeAll();
        titleRow.addLabel(StringUtil.getLocalizedString(labels[15]));
        
        titleRow.relayout();
        
        Font font = titleRow.getFont();
        // The bold and italic fonts are derived from the title row's own font, so they keep its
        // name and size.
        Font boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
        String title = AppState.getDocument().getTitle();
        TextLabel label = new TextLabel(title, LABEL_SIZE, boldFont);
        titleRow.addComponent(label);
        
        Font italicFont = new Font(font.getName(), Font.ITALIC, font.getSize());
        TextLabel label1 = new TextLabel(StringUtil.getLocalizedString(labels[11]), LABEL_SIZE, italicFont);
        firstRow.addComponent(label1);
        
        JRadioButton radiobutton = secondRow.addRadio(CHOICE_ONE, false);
        JRadioButton radiobutton1 = thirdRow.addRadio(CHOICE_TWO, false);
        JRadioButton radiobutton2 = fourthRow.addRadio(CHOICE_THREE, false);
        
        choiceGroup = new ButtonGroup();
        choiceGroup.add(radiobutton);
        choiceGroup.add(radiobutton1);
        choiceGroup.add(radiobutton2);
        
        firstPage.setLayout(new BoxLayout(firstPage, BoxLayout.Y_AXIS));
        firstPage.add(titleRow);
        firstPage.add(firstRow);
        firstPage.add(secondRow);
        firstPage.add(thirdRow);
        firstPage.add(fourthRow);
        
        nextButton.setText(StringUtil.getLocalizedString(labels[14]));
        
        // The following rebuildButtons clears this add and leaves Back out in mode 0, so Back does
        // not show on the choice page.
        buttonPanel.add(backButton);
        
        instance.add(firstPage);
    }
    
    /**
     * Builds the mode 1 page: a start date, then either a duration amount with a unit (radio 0) or
     * a finish date typed into secondInput (radio 1).
     */
    private static void buildSecondPage() {
        FormPanel formpanel = secondPage;
        
        firstRow.addLabel(StringUtil.getLocalizedString(labels[18]));
        
        firstRow.add(ButtonFactory.horizontalSpacer());
        firstRow.add(dateField);
        firstRow.add(ButtonFactory.horizontalSpacer());
        firstRow.addLabel(getDateHint());
        
        secondRow.addLabel(StringUtil.getLocalizedString(labels[11]));
        
        JRadioButton radiobutton = thirdRow.addRadio(StringUtil.getLocalizedString(labels[6]), false);
        thirdRow.add(ButtonFactory.horizontalSpacer());
        // firstInput here holds the whole-number duration that submitEntry reads when radio 0 is
        // chosen.
        firstInput = thirdRow.addNumberField("", 0, 32767, 3);
        thirdRow.add(ButtonFactory.horizontalSpacer());
        unitCombo = thirdRow.addComboBox(units, FIRST_CURRENCY);
        
        JRadioButton radiobutton1 = fourthRow.addRadio(StringUtil.getLocalizedString(labels[17]), false);
        secondInput = new NumberField("", 6);
        fourthRow.add(ButtonFactory.horizontalSpacer());
        fourthRow.add(secondInput);
        fourthRow.add(ButtonFactory.horizontalSpacer());
        // The date hint sits beside secondInput because, on this page, submitEntry parses that
        // field as a date.
        fourthRow.add(endDateHintLabel);
        
        // Only two radios, so choiceIndex is 0 or 1 here, which matches the two branches of
        // submitEntry's case 1.
        choiceGroup = new ButtonGroup();
        choiceGroup.add(radiobutton);
        choiceGroup.add(radiobutton1);
        
        actionRow.add(actionButton);
        
        formpanel.removeAll();
        formpanel.add(firstRow);
        formpanel.add(secondRow);
        formpanel.add(thirdRow);
        formpanel.add(fourthRow);
        formpanel.add(Box.createRigidArea(ROW_GAP));
        formpanel.add(actionRow);
        
        nextButton.setText(NEXT_LABEL);
        // Any Back button that this page leaves in the bar is restored by rebuildButtons, which
        // adds Back in modes 1 to 3.
        buttonPanel.remove(backButton);
        instance.add(formpanel);
    }
    
    /**
     * Builds the mode 2 page: an actual start date, then either a percent in firstInput (radio 0)
     * or a remaining amount with a unit (radio 1).
     */
    private static void buildThirdPage() {
        FormPanel formpanel = thirdPage;
        
        firstRow.addLabel(StringUtil.getLocalizedString(labels[10]));
        
        firstRow.add(ButtonFactory.horizontalSpacer());
        firstRow.add(dateField);
        firstRow.add(ButtonFactory.horizontalSpacer());
        firstRow.add(dateHintLabel);
        
        secondRow.addLabel(StringUtil.getLocalizedString(labels[11]));
        
        JRadioButton radiobutton = thirdRow.addRadio(StringUtil.getLocalizedString(labels[4]), false);
        thirdRow.add(ButtonFactory.horizontalSpacer());
        firstInput = thirdRow.addNumberField("", 0, 100, 10);
        thirdRow.add(ButtonFactory.horizontalSpacer());
        thirdRow.addLabel(StringUtil.getLocalizedString(labels[22]));
        
        JRadioButton radiobutton1 = fourthRow.addRadio(StringUtil.getLocalizedString(labels[19]), false);
        fourthRow.add(ButtonFactory.horizontalSpacer());
        secondInput = fourthRow.addNumberField("", 0, 32767, 10);
        fourthRow.add(ButtonFactory.horizontalSpacer());
        fourthRow.addLabel(StringUtil.getLocalizedString(labels[20]));
        fourthRow.add(ButtonFactory.horizontalSpacer());
        unitCombo = fourthRow.addComboBox(units, FIRST_CURRENCY);
        fourthRow.add(ButtonFactory.horizontalSpacer());
        fourthRow.addLabel(StringUtil.getLocalizedString(labels[21]));
        
        choiceGroup = new ButtonGroup();
        choiceGroup.add(radiobutton);
        choiceGroup.add(radiobutton1);
        
        actionRow.add(actionButton);
        
        formpanel.removeAll();
        formpanel.add(firstRow);
        formpanel.add(secondRow);
        formpanel.add(thirdRow);
        formpanel.add(fourthRow);
        formpanel.add(Box.createRigidArea(ROW_GAP));
        formpanel.add(actionRow);
        
        nextButton.setText(NEXT_LABEL);
        buttonPanel.add(backButton);
        
        instance.add(formpanel);
    }
    
    /**
     * Builds the mode 3 page: an actual start date, then either an actual finish date in
     * endDateField (radio 0) or an actual amount with a unit (radio 1).
     */
    private static void buildFourthPage() {
        FormPanel formpanel = fourthPage;
        
        firstRow.addLabel(StringUtil.getLocalizedString(labels[10]));
        
        firstRow.add(ButtonFactory.horizontalSpacer());
        firstRow.add(dateField);
        firstRow.add(ButtonFactory.horizontalSpacer());
        firstRow.add(dateHintLabel);
        
        secondRow.addLabel(StringUtil.getLocalizedString(labels[11]));
        
        JRadioButton radiobutton = thirdRow.addRadio(StringUtil.getLocalizedString(labels[8]), false);
        thirdRow.add(ButtonFactory.horizontalSpacer());
        thirdRow.add(endDateField);
        thirdRow.add(ButtonFactory.horizontalSpacer());
        thirdRow.add(endDateHintLabel);
        
        JRadioButton radiobutton1 = fourthRow.addRadio(StringUtil.getLocalizedString(labels[12]), false);
        fourthRow.add(ButtonFactory.horizontalSpacer());
        secondInput = fourthRow.addNumberField("", 0, 32767, 10);
        fourthRow.add(ButtonFactory.horizontalSpacer());
        unitCombo = fourthRow.addComboBox(units, FIRST_CURRENCY);
        
        choiceGroup = new ButtonGroup();
        choiceGroup.add(radiobutton);
        choiceGroup.add(radiobutton1);
        
        actionRow.add(actionButton);
        
        formpanel.removeAll();
        formpanel.add(firstRow);
        formpanel.add(secondRow);
        formpanel.add(thirdRow);
        formpanel.add(fourthRow);
        formpanel.add(Box.createRigidArea(ROW_GAP));
        formpanel.add(actionRow);
        
        nextButton.setText(NEXT_LABEL);
        buttonPanel.add(backButton);
        
        instance.add(formpanel);
    }
    
    /**
     * Returns to the choice page with empty fields; actionPerformed calls it after a successful
     * submit.
     */
    public static void resetAll() {
        mode = 0;
        clearValues();
        refreshMode();
    }
    
    public static void setSource(Item2 newsource) {
        source = newsource;
    }
    
    /**
     * Each field is checked for null because the fields stay null until the constructor or a page
     * builder creates them.
     */
    private static void clearValues() {
        if (null != dateField) {
            dateField.setText("");
        }
        if (null != endDateField) {
            endDateField.setText("");
        }
        if (null != firstInput) {
            firstInput.setText("");
        }
        if (null != secondInput) {
            secondInput.setText("");
        }
        if (null != unitCombo) {
            // Selecting index 0 on an empty JComboBox would throw, so the selection is reset only
            // when the combo has items.
            if (unitCombo.getItemCount() > 0) {
                unitCombo.setSelectedIndex(0);
            }
        }
    }
    
    /**
     * Builds a PaymentRecord from the current page, returns false after a warning or a focus move
     * on any missing input, and returns true only when validation finds no errors.
     */
    private boolean submitEntry() {
        int state = flag;
        PaymentRecord record = new PaymentRecord();
        record.setSource(source);
        // The shared date field is parsed first; if that fails, parseDate has already shown its
        // dialog, and the null is acted on only after the selection checks.
        Date date = parseDate(dateField.getText());
        ButtonModel selection = choiceGroup.getSelection();
        if (null == selection) {
            Dialogs.showWarning(labels[3]);
            return false;
        }
        String command = selection.getActionCommand();
        if (null == command) {
            return false;
        }
        if (null == date) {
            dateField.requestFocusInWindow();
            return false;
        }
        record.setNote(TextDialog.getMessage());
        // Case 1 sets a start and then either a duration or a finish. Case 2 sets an actual start
        // and then a percent or a remaining duration. Case 3 sets an actual start and then an
        // actual finish or an actual duration.
        switch (mode) {
            case 1:
                record.setStart(date);
                if (choiceIndex() == 0) {
                    Currency durationUnit = Currency.getInstance(unitCombo.getSelectedIndex());
                    String durationText = firstInput.getText();
                    if (durationText.length() == 0) {
                        Dialogs.showWarning(labels[2]);
                        firstInput.requestFocusInWindow();
                        return false;
                    }
                    // Parsed as a whole number and widened, so "12" becomes 12.0; text that is not
                    // a whole number makes Integer.parseInt throw.
                    double durationAmount = Integer.parseInt(durationText);
                    record.setDuration(new Duration(durationAmount, durationUnit, AppState.getDocument()));
                    
                    // With a non-zero flag, the code goes on from here to parse secondInput as a
                    // finish date as well.
                    if (state == 0) {
                        break;
                    }
                    
                }
                // The radio 1 path: secondInput holds the finish date on this page.
                date = parseDate(secondInput.getText());
                if (null == date) {
                    secondInput.requestFocusInWindow();
                    return false;
                }
                record.setFinish(date);
                if (state == 0) {
                    break;
                }
                
            case 2:
                record.setActualStart(date);
                if (choiceIndex() == 0) {
                    String percentText = firstInput.getText();
                    if (percentText.length() == 0) {
                        Dialogs.showWarning(labels[9]);
                        firstInput.requestFocusInWindow();
                        return false;
                    }
                    // Parsed as a whole number; on the mode 2 page firstInput was created with the
                    // bounds 0 and 100.
                    record.setPercentComplete(Integer.parseInt(percentText));
                    
                    if (state == 0) {
                        break;
                    }
                }
                Currency remainingUnit = Currency.getInstance(unitCombo.getSelectedIndex());
                String remainingText = secondInput.getText();
                if (remainingText.length() == 0) {
                    Dialogs.showWarning(labels[2]);
                    secondInput.requestFocusInWindow();
                    return false;
                }
                // Parsed as a double, so a remaining amount of "2.5" is accepted, unlike the
                // whole-number duration of case 1.
                double remainingAmount = Double.parseDouble(remainingText);
                record.setRemainingDuration(new Duration(remainingAmount, remainingUnit, AppState.getDocument()));
                
                if (state == 0) {
                    break;
                }
                
            case 3:
                record.setActualStart(date);
                if (choiceIndex() == 0) {
                    // Parse errors for the end date are reported by parseDate, and focus then goes
                    // to endDateField.
                    Date endDate = parseDate(endDateField.getText());
                    if (null == endDate) {
                        endDateField.requestFocusInWindow();
                        return false;
                    }
                    record.setActualFinish(endDate);
                    
                    if (state == 0) {
                        break;
                    }
                    
                }
                Currency actualUnit = Currency.getInstance(unitCombo.getSelectedIndex());
                String actualText = secondInput.getText();
                if (actualText.length() == 0) {
                    Dialogs.showWarning(labels[5]);
                    secondInput.requestFocusInWindow();
                    return false;
                }
                double actualAmount = Double.parseDouble(actualText);
                record.setActualDuration(new Duration(actualAmount, actualUnit, AppState.getDocument()));
                break;
            default:
                break;
        }
        
        // The record is checked against the same source it was given; an empty list means it was
        // accepted.
        ArrayList errors = record.validate(source);
        if (errors.isEmpty()) {
            // On success the detail view is refreshed and the record's task name is shown after
            // labels[7].
            TaskDetailPanel.refreshDetails();
            Dialogs.showInfo(10, StringUtil.getLocalizedString(labels[7]) + " " + record.getTaskName());
            clearInputs();
            return true;
        }
        
        // Only the first error message is shown, even when validate returns several.
        Dialogs.showInfo(10, (String) errors.get(0));
        return false;
    }
    
    /**
     * Every path starts with AppState.beginWait and reaches AppState.endWait before it returns.
     */
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        int state = flag;
        AppState.beginWait();
        
        if (actionevent.getSource() == nextButton) {
            submit: {
                // On the choice page, Next with no selection does nothing; otherwise it maps the
                // choice to a mode and rebuilds.
                if (mode == 0) {
                    ButtonModel selection = choiceGroup.getSelection();
                    if (null == selection) {
                        break submit;
                    }
                    
                    // Choosing the second radio, for example, gives choiceIndex 1, which sets mode
                    // 2 and shows the third page.
                    choice: {
                        if (choiceIndex() == 0) {
                            mode = 1;
                            if (state == 0) {
                                break choice;
                            }
                        }
                        
                        if (choiceIndex() == 1) {
                            mode = 2;
                            if (state == 0) {
                                break choice;
                            }
                        }
                        if (choiceIndex() != 2) {
                            break submit;
                        }
                        mode = 3;
                    }
                    
                    // With flag 0 the first Next only changes the page; the entry is submitted by
                    // a later Next on the entry page.
                    refreshMode();
                    if (state == 0) {
                        break submit;
                    }
                }
                
                // On an entry page, a successful submit resets everything back to an empty choice
                // page; on failure the page stays as it was.
                if (submitEntry()) {
                    resetAll();
                }
            }
            
            if (state == 0) {
                AppState.endWait();
                return;
            }
            
        }
        // Back always returns to the choice page, and setMode clears the note and the action
        // label.
        if (actionevent.getSource() == backButton) {
            setMode(0);
            if (state == 0) {
                AppState.endWait();
                return;
            }
            
        }
        if (actionevent.getSource() == infoButton) {
            // Opens the help folder link with labels[13] appended to it.
            ButtonFactory.openLink(ButtonFactory.getHelpFolderLink() + labels[13]);
        }
        AppState.endWait();
    }
    
    /**
     * Builds the bar as glue, then Back and a gap in modes 1 to 3 only, then Info, a gap and Next,
     * so the glue pushes the buttons to the right.
     */
    private static void rebuildButtons() {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        switch (mode) {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(backButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
            default:
                break;
        }
        buttonPanel.add(infoButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(nextButton);
    }
    
    // the place of the chosen radio button in its group (the labels that tell them apart are blank)
    private static int choiceIndex() {
        // Counts in the order the buttons were added to the group, and returns -1 when none is
        // selected.
        int index = 0;
        for (Enumeration<AbstractButton> e = choiceGroup.getElements(); e.hasMoreElements(); index++) {
            if (e.nextElement().isSelected()) {
                return index;
            }
        }
        return -1;
    }
    
    /**
     * Switches the action button between two labels; clearInputs switches it back to ACTION_LABEL.
     */
    static void setAlternateLabel(boolean hasNote) {
        actionButton.setText(hasNote ? ALTERNATE_ACTION_LABEL : ACTION_LABEL);
    }
    
    static Dimension getSmallSize() {
        return SMALL_SIZE;
    }
    
    /**
     * Returns the characters of s, with an extra mask on a single-character string; decryptString
     * then changes this array in place.
     */
    private static char[] prepareChars(String s) {
        char ac[] = s.toCharArray();
        
        // single-character strings carry an extra mask on their only character
        if (ac.length == 1) {
            ac[0] ^= 0x52;
        }
        
        return ac;
        
    }
    
    /**
     * Each character is XORed with one of five fixed values, chosen by its index mod 5, and the
     * result is interned.
     */
    private static String decryptString(char[] ac) {
        for (int j = 0; j < ac.length; j++) {
            ac[j] ^= j % 5 == 0 ? 117 : j % 5 == 1 ? 79 :
                j % 5 == 2 ? 19 : j % 5 == 3 ? 91 : 82;
        }
        
        return new String(ac).intern();
    }
    
    static {
        // Runs at class load: each entry goes through prepareChars and then decryptString to fill
        // labels.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[24];
        for (int index = 0; index < decoded.length; index++) {
            decoded[index] = decryptString(prepareChars(encoded[index]));
        }
        labels = decoded;
        
        variant = 2;
        
        // The named labels go through the same transform and are then passed to
        // StringUtil.getLocalizedString.
        CHOICE_ONE = StringUtil.getLocalizedString(decryptString(prepareChars("")));
        CHOICE_TWO = StringUtil.getLocalizedString(decryptString(prepareChars("")));
        CHOICE_THREE = StringUtil.getLocalizedString(decryptString(prepareChars("")));
        BACK_LABEL = StringUtil.getLocalizedString(decryptString(prepareChars("")));
        NEXT_LABEL = StringUtil.getLocalizedString(decryptString(prepareChars("")));
        INFO_LABEL = StringUtil.getLocalizedString(decryptString(prepareChars("")));
        FIRST_CURRENCY = StringUtil.getLocalizedString(decryptString(prepareChars("")));
        SECOND_CURRENCY = StringUtil.getLocalizedString(decryptString(prepareChars("")));
        THIRD_CURRENCY = StringUtil.getLocalizedString(decryptString(prepareChars("")));
        FOURTH_CURRENCY = StringUtil.getLocalizedString(decryptString(prepareChars("")));
        FIFTH_CURRENCY = StringUtil.getLocalizedString(decryptString(prepareChars("")));
        ACTION_LABEL = StringUtil.getLocalizedString(decryptString(prepareChars("")));
        ALTERNATE_ACTION_LABEL = StringUtil.getLocalizedString(decryptString(prepareChars("")));
        
        // The units are added in this order, which is the index order that the combo selections
        // pass to Currency.getInstance.
        units = new Vector<>();
        units.add(FIRST_CURRENCY);
        units.add(SECOND_CURRENCY);
        units.add(THIRD_CURRENCY);
        units.add(FOURTH_CURRENCY);
        units.add(FIFTH_CURRENCY);
        // The widgets start as null and are created by the constructor and the page builders.
        instance = null;
        firstPage = null;
        secondPage = null;
        thirdPage = null;
        fourthPage = null;
        buttonPanel = null;
        choiceGroup = null;
        nextButton = null;
        backButton = null;
        infoButton = null;
        actionButton = null;
        source = null;
        // buildUi later sets mode to 0 before the first page is shown.
        mode = 1;
        rowSize = new Dimension(680, 22);
        firstRow = null;
        secondRow = null;
        thirdRow = null;
        fourthRow = null;
        actionRow = null;
        titleRow = null;
        dateField = null;
        endDateField = null;
        firstInput = null;
        secondInput = null;
        // An empty combo until a page builder replaces it, so clearValues' item-count check covers
        // it.
        unitCombo = new JComboBox<>();
        dateHintLabel = null;
        endDateHintLabel = null;
        // The label widths follow the font scale, while their heights stay fixed at 22.
        LABEL_SIZE = new Dimension((int) ButtonFactory.applyFontScale(180F), 22);
        SMALL_SIZE = new Dimension((int) ButtonFactory.applyFontScale(60F), 22);
        ROW_GAP = new Dimension(0, 3);
    }

}
