/*
 * A modal Swing dialog asks for one line of text and offers paste, help, support, OK and cancel
 * buttons. showDialog builds one shared instance on first use and shows it. Because the dialog is
 * modal, the call returns only after a button hides it, and callers then read result and
 * getInputText. Components and settings live in static fields shared by the instance and the
 * button handler, and the labels and messages come from a static string table filled at class
 * initialization.
 */
package com.brabeza.ribbon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.brabeza.spv.ButtonFactory;

public class InputDialog extends JDialog implements ActionListener {

    private static InputDialog instance;

    /**
     * Outcome of the last showing: 1 after OK, 2 after cancel, starting at 2; closing the window
     * only hides it and leaves the previous value.
     */
    public static int result = 2;

    private static final String cancelLabel;

    private static final String okLabel;

    private static final String pasteLabel;

    private static final String supportLabel;

    private static final String helpLabel;

    private static JPanel inputPanel;
    private static JTextField inputField;
    private static JButton cancelButton, okButton, pasteButton, helpButton, supportButton;
    private static JLabel warningLabel;
    /**
     * Set only by OK, after trimming; it is empty until the first OK and is kept across later
     * showings.
     */
    private static String inputText = "";
    /**
     * showWarning is read when the components are first built and again when deciding whether to
     * drop the warning label; cancelAllowed is read only by the cancel handler.
     */
    private static boolean showWarning;
    private static boolean cancelAllowed;

    public static String getInputText() {
        return inputText;
    }

    /**
     * @param parent        parent component
     * @param showWarning   indicates warning label visibility
     * @param cancelAllowed indicates if cancel option allowed
     */
    public static void showDialog(Component parent, boolean showWarning, boolean cancelAllowed) {
        int counter = FlowCounter.value;
        Frame parentForComponent = JOptionPane.getFrameForComponent(parent);
        InputDialog.showWarning = showWarning;
        InputDialog.cancelAllowed = cancelAllowed;
        // The dialog is built once, so the frame from the first call stays its owner; later calls
        // only centre it on their own frame.
        if (instance == null) {
            instance = new InputDialog(parentForComponent);
        }
        // A warning label built on the first call is removed the first time a call asks for no
        // warning; warningLabel is then null, so later calls skip this block.
        if (warningLabel != null && !showWarning) {
            inputPanel.remove(warningLabel);
            warningLabel = null;
            instance.pack();
        }

        instance.setLocationRelativeTo(parentForComponent);
        // setVisible blocks here until a button hides the modal dialog, so the lines below run
        // after the user has chosen.
        instance.setVisible(true);
        // The counter read before showing is written back plus one, and only when
        // AppState.messageShown is set.
        if (AppState.messageShown) {
            counter++;
            FlowCounter.value = counter;
        }
    }

    /**
     * @param parent          parent component
     */
    private InputDialog(Frame parent) {
        super(parent);
        //set content
        layoutComponents();
        pack();

        //set close
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

    }

    private void layoutComponents() {

        setModal(true);
        setResizable(false);

        //components
        cancelButton = createButton(cancelLabel);
        okButton = createButton(okLabel);
        pasteButton = createButton(pasteLabel);
        helpButton = createButton(helpLabel);
        supportButton = createButton(supportLabel);

        //input components
        inputField = new JTextField();
        JLabel inputLabel = new JLabel(StringUtil.getLocalizedString(strings[11]));

        inputPanel = new JPanel();
        inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
        inputPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        inputPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // showDialog assigns showWarning before the constructor runs, so the first call decides
        // whether the label exists.
        if (showWarning) {
            warningLabel = new JLabel(StringUtil.getLocalizedString(strings[7]));
            inputPanel.add(warningLabel);
        }
        inputPanel.add(inputLabel);
        inputPanel.add(inputField);

        //add buttons
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(pasteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(supportButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        // Lay out the content pane.
        Container mainPane = getContentPane();
        mainPane.add(inputPanel, java.awt.BorderLayout.CENTER);
        mainPane.add(buttonPanel, java.awt.BorderLayout.SOUTH);

        //set ok button as default
        getRootPane().setDefaultButton(okButton);

        //add to view
        getContentPane().add(inputPanel, java.awt.BorderLayout.CENTER);
        setTitle(StringUtil.getLocalizedString(strings[10]));
    }

    /**
     * Each button's action command is its caption, but actionPerformed tells the buttons apart by
     * event source.
     */
    private JButton createButton(String caption) {
        JButton button = new JButton(caption);
        button.setActionCommand(caption);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int counter = FlowCounter.value;
        Object command = e.getSource();
        // Sources are compared by identity, so one event matches at most one branch; when the
        // counter is zero, a matched branch returns at once.
        if (command == cancelButton) {
            // Cancelling when it is not allowed only logs at level 20, and the dialog still closes
            // with result 2.
            if (!cancelAllowed)
                Dialogs.log(20, strings[5]);
            result = 2;
            this.setVisible(false);
            if (counter == 0) return;
        }
        if (command == okButton) {
            inputText = inputField.getText().trim();
            result = 1;
            this.setVisible(false);
            if (counter == 0) return;
        }
        if (command == helpButton) {
            // Help and support open localized links and leave the dialog open.
            ButtonFactory.openLink(StringUtil.getLocalizedString(
                    strings[4]));
            if (counter == 0) return;
        }
        if (command == supportButton) {
            ButtonFactory.openLink(StringUtil.getLocalizedString(
                    strings[6]));
            if (counter == 0) return;
        }
        if (command == pasteButton) {
            pasteFromClipboard();
        }

    }

    /**
     * The field gets the trimmed clipboard text, while the info message shows it untrimmed.
     */
    private void pasteFromClipboard() {
        try {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            Transferable content = clipboard.getContents(this);
            // Non-text content raises UnsupportedFlavorException and is only logged; null contents
            // from an empty clipboard, or an unavailable clipboard, reach the generic handler and
            // show an error.
            String text = (String) content.getTransferData(DataFlavor.stringFlavor);
            if (null != text) {
                inputField.setText(text.trim());
                Dialogs.info(strings[0] + text);
            }
        } catch (UnsupportedFlavorException ex) {
            Dialogs.log(20,
                    strings[2]);
        } catch (IOException ex) {
            Dialogs.error(strings[3] + ex.getMessage());
        } catch (Exception ex) {
            Dialogs.error(strings[1] + ex.getMessage());
        }
    }

    /**
     * For a one-character value, the cycle key 31 is applied on top of this mask, giving a total
     * of 66 ^ 31 = 93.
     */
    private static char[] decodeChars(final String value) {
        char[] data = value.toCharArray();
        // only single-character values get their first char masked
        if (data.length == 1) {
            data[0] ^= 66;
        }
        return data;
    }

    /**
     * Works in place, XORing position i with the key at i % 5 from 31, 58, 92, 97, 66; position 6
     * gives key 58. The array comes fresh from toCharArray, so no other code sees the change.
     */
    private static String decodeString(char[] data) {
        char[] encrypted = data;
        for (int index = 0; index < encrypted.length; index++) {
            final int strategy = 5;
            switch (index % strategy) {
                case 0: {
                    encrypted[index] ^= 31;
                    break;
                }
                case 1: {
                    encrypted[index] ^= 58;
                    break;
                }
                case 2: {
                    encrypted[index] ^= 92;
                    break;
                }
                case 3: {
                    encrypted[index] ^= 97;
                    break;
                }
                default: {
                    encrypted[index] ^= 66;
                }
            }
        }
        return new String(encrypted).intern();
    }

    private static final String[] strings;

    static {
        // layoutComponents reads entries 7, 10 and 11, and class initialization fills the table
        // before any instance can exist.
        String[] encrypted = {"", "", "", "", "", "", "", "", "", "", "", ""};
        strings = new String[encrypted.length];
        for (int index = 0; index < encrypted.length; index++) {
            strings[index] = decodeString(decodeChars(encrypted[index]));
        }
        // Captions are localized once, during class initialization, and kept in final fields.
        cancelLabel = StringUtil.getLocalizedString(decodeString(decodeChars("")));
        okLabel = StringUtil.getLocalizedString(decodeString(decodeChars("")));
        pasteLabel = StringUtil.getLocalizedString(decodeString(decodeChars("")));
        supportLabel = StringUtil.getLocalizedString(decodeString(decodeChars("")));
        helpLabel = StringUtil.getLocalizedString(decodeString(decodeChars("")));
    }
}
