/*
 * A modal Swing dialog that asks for a start and an end date typed as text in the pattern from
 * DateFormats.dateFormatter. Callers open it through the static show method, which builds one
 * shared instance and reuses it. They then read getResult and, on success, getStartDate and
 * getEndDate. The text fields and dateFormat are static and are only set in buildLayout, so the
 * static getters work only after show has built the dialog once. The static initializer prepares
 * the nine label strings and the localized button and warning texts that the rest of the class
 * reads.
 */
package com.brabeza.ribbon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateRangeDialog extends JDialog implements ActionListener {
    private static DateRangeDialog instance;
    private static JTextField startField;
    private static JTextField endField;
    private static SimpleDateFormat dateFormat;

    private static final String cancelText;
    private static final String okText;
    private static final String invalidFormatMessage;
    private static final String orderErrorMessage;
    private static int result;
    private static final String strings[];

    static {
        // Each pass unmasks encoded through toXorChars and then decodeChars, and stores the result
        // by step. step starts at -1, so the default case fills slot 0 first, cases 0 to 6 fill
        // slots 1 to 7, and case 7 fills slot 8 and leaves the loop, giving nine values.
        String[] decoded = new String[9];
        String encoded = "";
        int step = -1;
        String[] target = decoded;
        readStrings:
        while (true) {
            String value = decodeChars(toXorChars(encoded));
            switch (step) {
                case 0:
                    target[1] = value;
                    target = decoded;
                    encoded = "";
                    step = 1;
                    continue;

                case 1:
                    target[2] = value;
                    target = decoded;
                    encoded = "";
                    step = 2;
                    continue;

                case 2:
                    target[3] = value;
                    target = decoded;
                    encoded = "";
                    step = 3;
                    continue;

                case 3:
                    target[4] = value;
                    target = decoded;
                    encoded = "";
                    step = 4;
                    continue;

                case 4:
                    target[5] = value;
                    target = decoded;
                    encoded = "";
                    step = 5;
                    continue;

                case 5:
                    target[6] = value;
                    target = decoded;
                    encoded = "";
                    step = 6;
                    continue;

                case 6:
                    target[7] = value;
                    target = decoded;
                    encoded = "";
                    step = 7;
                    continue;

                case 7:
                    target[8] = value;
                    break readStrings;

                default:
                    target[0] = value;
                    target = decoded;
                    encoded = "";
                    step = 0;
                    continue;
            }
        }
        strings = decoded;
        instance = null;

        String cancel = null;
        String ok = null;
        String invalidFormat = null;
        String orderError = null;
        String encodedText = "";
        int textStep = -1;
        // Same step pattern: textStep -1 takes the default branch first, so the four localized
        // texts are filled in the order cancel, ok, invalid format, order error, and case 2 ends
        // the loop.
        readMessages:
        while (true) {
            String text = decodeChars(toXorChars(encodedText));
            switch (textStep) {
                default:
                    cancel = StringUtil.getLocalizedString(text);
                    encodedText = "";
                    textStep = 0;
                    continue;

                case 0:
                    ok = StringUtil.getLocalizedString(text);
                    encodedText = "";
                    textStep = 1;
                    continue;

                case 1:
                    invalidFormat = StringUtil.getLocalizedString(text);
                    encodedText = "";
                    textStep = 2;
                    continue;

                case 2:
                    orderError = StringUtil.getLocalizedString(text);
                    break readMessages;
            }
        }
        cancelText = cancel;
        okText = ok;
        invalidFormatMessage = invalidFormat;
        orderErrorMessage = orderError;
        // Until the user confirms, the result reads as cancelled.
        result = JOptionPane.CANCEL_OPTION;
    }

    public DateRangeDialog(Frame frame) {
        // The title is the localized strings[7], and the final true makes the dialog modal.
        super(frame, StringUtil.getLocalizedString(strings[7]), true);
        buildLayout();
    }

    /**
     * setVisible(true) on a modal dialog blocks here until actionPerformed hides it, so callers
     * can read getResult right after show returns.
     */
    public static void show(Component parent) {
        Frame frame = JOptionPane.getFrameForComponent(parent);
        if (instance == null) {
            instance = new DateRangeDialog(frame);
        }
        instance.setLocationRelativeTo(frame);
        // Resetting here keeps an earlier confirmation from carrying over into this showing.
        result = JOptionPane.CANCEL_OPTION;
        instance.setModal(true);
        instance.setVisible(true);
    }

    public void buildLayout() {
        boolean flow = FilterToolBar.flowFlag;
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
        bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        bottomPanel.add(Box.createHorizontalGlue());
        JButton okButton = createButton(okText);
        JButton cancelButton = createButton(cancelText);

        bottomPanel.add(okButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(cancelButton);

        // dateFormat is static and is shared with isValidDate, isOrdered and both static getters,
        // so it must be set before any of them run.
        dateFormat = DateFormats.dateFormatter();
        // Upper-casing is only for display in the labels. For example, a pattern dd/MM/yyyy is
        // shown as DD/MM/YYYY, while parsing still uses the original pattern.
        String formatText = dateFormat.toPattern().toUpperCase();

        // Only strings[1] and strings[2] go through localization; strings[4] and strings[6] are
        // joined around the pattern as they are.
        JLabel startDateLabel = new JLabel(StringUtil.getLocalizedString(strings[2]) + strings[4] + formatText + strings[6]);
        JLabel endDateLabel = new JLabel(StringUtil.getLocalizedString(strings[1]) + strings[4] + formatText + strings[6]);
        // The label font keeps the default font's name and is two points larger.
        Font newFont = new Font(startDateLabel.getFont().getName(), Font.PLAIN, startDateLabel.getFont().getSize() + 2);
        startDateLabel.setFont(newFont);
        endDateLabel.setFont(newFont);

        FormPanel formPanel = new FormPanel(new Dimension(235, 60), 1, 5);
        FormPanel dateArea = new FormPanel(new Dimension(210, 20), 0);
        FormPanel dateArea2 = new FormPanel(new Dimension(210, 20), 0);

        // These static fields are replaced on every buildLayout call, and the static getters read
        // whichever fields were made last.
        startField = new JTextField(10);
        startField.setMaximumSize(new Dimension(60, 18));
        endField = new JTextField(10);
        endField.setMaximumSize(new Dimension(60, 18));

        dateArea.add(startDateLabel);
        dateArea.addComponent(Box.createHorizontalGlue());
        dateArea.add(startField);

        dateArea2.add(endDateLabel);
        dateArea2.addComponent(Box.createHorizontalGlue());
        dateArea2.add(endField);

        formPanel.addComponent(dateArea);
        formPanel.addComponent(Box.createRigidArea(new Dimension(0, 10)));
        formPanel.addComponent(dateArea2);

        getContentPane().add(formPanel, java.awt.BorderLayout.CENTER);
        getContentPane().add(bottomPanel, java.awt.BorderLayout.SOUTH);

        setSize(240, 140);
        setResizable(false);
        // Enter triggers OK, and actionPerformed recognises OK by comparing the event source with
        // this default button.
        getRootPane().setDefaultButton(okButton);

        if (AppState.messageShown) {
            FilterToolBar.flowFlag = !flow;
        }
    }

    private JButton createButton(String name) {
        JButton button = new JButton(name);
        // The action command is the button's visible text.
        button.setActionCommand(name);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Any source other than the default button, that is the cancel button, is handled as a
        // cancel.
        if (event.getSource() != getRootPane().getDefaultButton()) {
            result = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            if(!FilterToolBar.flowFlag)
                return;
        }
        if (event.getSource() == getRootPane().getDefaultButton()) {
            // The checks short-circuit, so at most one warning appears. A failed check leaves the
            // dialog open with both fields cleared.
            if (isValidDate(startField.getText()) && isValidDate(endField.getText()) && isOrdered(startField.getText(), endField.getText())) {
                // 1 is distinct from CANCEL_OPTION, which is how getResult reports a confirmed
                // range.
                result = 1;
                setVisible(false);
            }
        }

    }

    private boolean isValidDate(String dateText) {
        // Non-lenient parsing rejects out-of-range parts, such as month 13, instead of rolling
        // them into the next year. DateFormat.parse(String) can still accept text that has extra
        // characters after a valid date.
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(dateText);
            return true;
        } catch (ParseException e) {
            Dialogs.showWarning(invalidFormatMessage);
            endField.setText("");
            startField.setText("");
            return false;
        }
    }

    public boolean isOrdered(String startDateText, String endDateText) {
        try {
            Date startDate = dateFormat.parse(startDateText);
            Date endDate = dateFormat.parse(endDateText);
            // The comparison uses <= 0, so a start equal to the end is accepted as a one-day
            // range.
            if (startDate.compareTo(endDate) <= 0) {
                return true;
            } else {
                Dialogs.showWarning(orderErrorMessage);
                endField.setText("");
                startField.setText("");
                return false;
            }
        } catch (Exception ignore) {
            return true;
        }
    }

    public static Date getEndDate() {
        try {
            // the range holds its last day, up to the start of the next
            Calendar end = Calendar.getInstance();
            // For example, an end date parsed as midnight at the start of day D, plus one day and
            // minus 1 ms, gives 23:59:59.999 on day D.
            end.setTime(dateFormat.parse(endField.getText()));
            end.add(Calendar.DATE, 1);
            return new Date(end.getTimeInMillis() - 1);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the caller gets null after the error dialog, so it must check for
            // null.
            Dialogs.showError(strings[8]);
        }
        return null;
    }

    public static Date getStartDate() {
        try {
            // The start is the parsed instant, midnight at the beginning of the given day.
            return dateFormat.parse(startField.getText());
        } catch (ParseException e) {
            e.printStackTrace();
            Dialogs.showError(strings[0]);
        }
        return null;
    }

    public static int getResult() {
        return result;
    }

    // First decoding pass: a single-character string has its character masked.
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        char[] current = chars;
        do {
            if (current.length >= 2 || current.length == 0)
                return chars;
            current = chars;
        } while (current.length == 0);
        current[0] = (char) (chars[0] ^ 'M');
        return chars;
    }

    // Second decoding pass: masks every character with a five-key cycle.
    private static String decodeChars(char[] chars) {
        int index = 0;
        if (chars.length > 0) do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        // Interning returns the shared canonical String for equal contents.
        return new String(chars).intern();
    }
}
