/*
 * Shows one shared modal dialog that asks for either a date or a non-negative number, and keeps
 * the outcome in static fields for the caller to read afterwards. A caller invokes show, which
 * reuses or creates the single instance, records the mode, resets the result to cancel and calls
 * buildAndShow. buildAndShow rebuilds the content and makes the dialog visible; because the dialog
 * is modal, that call blocks until the dialog is hidden. actionPerformed stores the typed text,
 * the parsed date in date mode, and 1 for OK or CANCEL_OPTION otherwise, which callers then read
 * through the three getters. Titles, labels and button texts come from XOR-encoded constants that
 * are decoded and localized when the class loads.
 */
package com.brabeza.ribbon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

public class DateInputDialog
		 extends JDialog
		 implements ActionListener {
	private final static String cancelLabel;
	private final static String okLabel;
	private static DateInputDialog instance;
	/**
	 * Outcome of the last showing: starts as CANCEL_OPTION, is reset to it by show, and becomes 1
	 * only when the default (OK) button fires.
	 */
	private static int result = JOptionPane.CANCEL_OPTION;
	private static DateMode mode = DateMode.DATE;
	private static JTextField inputField;
	/**
	 * Text from the field when OK was pressed; a cancel leaves the previous value in place.
	 */
	private static String enteredText = "";
	private static SimpleDateFormat dateFormat;
	/**
	 * Cleared to null on each rebuild, set only by OK in date mode, and null as well when the text
	 * does not match dateFormat.
	 */
	private static Date selectedDate;

	// string constants are stored XOR-encoded
	private static final String[] strings; static { String[] temp = { "", "", "", "", "", "", "", "" };
		// Each entry goes through the same two decoding steps as the button labels; entries 2 to 7
		// supply the titles and the pieces concatenated into the prompt label.
		strings = unscramble(temp);
		cancelLabel = StringUtil.getLocalizedString(xorString(xorChars("")));
		okLabel = StringUtil.getLocalizedString(xorString(xorChars(""))); }

	public DateInputDialog(Frame _parent) {
		super(_parent, "", true);
	}

	/**
	 * The instance is created once, so later calls keep the first parent frame and only reposition
	 * the dialog relative to the new one.
	 */
	public static void show(Component _owner, DateMode _mode) {
		Frame parent = JOptionPane.getFrameForComponent(_owner);
		if (instance == null) {
			instance = new DateInputDialog(parent);
		}
		mode = _mode;
		// Reset before showing so that closing the window by other means leaves a cancel result
		// rather than an earlier OK.
		result = JOptionPane.CANCEL_OPTION;
		instance.setLocationRelativeTo(parent);
		buildAndShow();
	}

	public static void buildAndShow() {
		// Content is cleared and rebuilt on every showing, so a new text field and new buttons
		// with fresh listeners replace the old ones.
		instance.getContentPane().removeAll();
		instance.setModal(true);
		JPanel lButtonPanel = new JPanel();
		lButtonPanel.setLayout(new BoxLayout(lButtonPanel, BoxLayout.LINE_AXIS));
		lButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
		lButtonPanel.add(Box.createHorizontalGlue());
		JButton lOkButton = createButton(okLabel);
		JButton lCancelButton = createButton(cancelLabel);
		lButtonPanel.add(lOkButton);
		lButtonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		lButtonPanel.add(lCancelButton);
		JLabel lInputLabel;
		inputField = new JTextField(10);
		inputField.setMaximumSize(new Dimension(60, 18));
		selectedDate = null;
		lInputLabel = new JLabel();
		// DATE shows the upper-cased pattern of the application date format; it falls into the
		// NUMBER setup only when FilterToolBar.flowFlag is true, and then the NUMBER title,
		// verifier and label replace the date ones while dateFormat stays set.
		switch (mode) {
			case DATE:
					instance.setTitle(StringUtil.getLocalizedString(strings[7]));
					dateFormat = DateFormats.dateFormatter();
					String longPattern = dateFormat.toPattern().toUpperCase();
					lInputLabel.setText(StringUtil.getLocalizedString(strings[2]) + strings[6]
					 + longPattern + strings[4]);
					if (!FilterToolBar.flowFlag) {
						break;
					}
			case NUMBER:
					instance.setTitle(StringUtil.getLocalizedString(strings[5]));
					inputField.setInputVerifier(new NonNegativeVerifier());
					NumberFormat nf = AppState.getDocument().getNumberFormat();
					String separator = "";
					if (nf != null) {
						// Formats 1.5 and takes the character at index 1 as the decimal separator,
						// e.g. "1.5" gives "." and "1,5" gives ","; without a document number
						// format the separator stays empty.
						separator = nf.format(1.5).substring(1, 2);
					}
					lInputLabel.setText(StringUtil.getLocalizedString(strings[3]) + strings[6]
					 + separator + strings[4]);
		}
		lInputLabel.setFont(new Font(lInputLabel.getFont().getName(), Font.PLAIN,
		 lInputLabel.getFont().getSize() + 2));
		FormPanel lInputPanel = new FormPanel(new Dimension(190, 30), 0, 5);
		lInputPanel.add(lInputLabel);
		lInputPanel.addComponent(Box.createHorizontalGlue());
		lInputPanel.add(inputField);
		instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
		instance.getContentPane().add(lInputPanel, java.awt.BorderLayout.NORTH);
		instance.getContentPane().add(lButtonPanel, java.awt.BorderLayout.SOUTH);
		instance.setSize(200, 100);
		instance.setResizable(false);
		// Making OK the default button lets Enter confirm, and actionPerformed relies on this
		// default button to tell OK from Cancel.
		instance.getRootPane().setDefaultButton(lOkButton);
		instance.setVisible(true);
	}

	private static JButton createButton(String _name) {
		JButton lButton = new JButton(_name);
		// Both buttons share the dialog as listener; the action command is only the label, and
		// actionPerformed tells the buttons apart by source.
		lButton.setActionCommand(_name);
		lButton.addActionListener(instance);
		return lButton;
	}

	/**
	 * Any source other than the default button counts as cancel and hides the dialog; when
	 * flowFlag is true it continues, but the second source check fails, so nothing more happens.
	 * On OK the text is stored, DATE also parses it, result becomes 1 and hiding the dialog
	 * releases the blocked setVisible in buildAndShow.
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		boolean onlyFlow = FilterToolBar.flowFlag;
		if (ae.getSource() != getRootPane().getDefaultButton()) {
			result = JOptionPane.CANCEL_OPTION;
			setVisible(false);
			if (!onlyFlow) {
				return;
			}
		}
		if (ae.getSource() == getRootPane().getDefaultButton()) {
			enteredText = inputField.getText();
			switch (mode) {
				case DATE:
						selectedDate = parseDate(enteredText);
						result = 1;
						setVisible(false);
						if (!onlyFlow) {
							break;
						}
				case NUMBER:
						result = 1;
						setVisible(false);
			}
		}
	}

	/**
	 * Returns null instead of throwing, so an empty or malformed entry still ends with result 1
	 * and a null date.
	 */
	private static Date parseDate(String _dateString) {
		Date date;
		try {
			date = dateFormat.parse(_dateString);
		} catch (ParseException e) {
			date = null;
		}
		return date;
	}

	public static int getResult() {
		return result;
	}

	public static String getEnteredText() {
		return enteredText;
	}

	public static Date getSelectedDate() {
		return selectedDate;
	}

	// single-character strings get an extra XOR on their only character
	private static char[] xorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length != 1) {
			return chars;
		}
		chars[0] = (char) (chars[0] ^ 0x3f);
		return chars;
	}

	/**
	 * XORs each character with one of five fixed keys chosen by index mod 5, so characters 0 and 5
	 * share a key; XOR undoes itself, so applying it twice restores the input.
	 */
	private static String xorString(char[] chars) { char x;
		for (int i = 0; i < chars.length; i++) {
			switch (i % 5) {
			case 0:
				x = (char) (chars[i] ^ 0x5c);
				break;
			case 1:
				x = (char) (chars[i] ^ 0x6f);
				break;
			case 2:
				x = (char) (chars[i] ^ 0x38);
				break;
			case 3:
				x = (char) (chars[i] ^ 0x3d);
				break;
			default:
				x = (char) (chars[i] ^ 0x3f);
			}
			chars[i] = x;
		}
		return new String(chars).intern();
	}

	/**
	 * Applies the single-character step and then the position-keyed step to each entry, filling a
	 * new array of the same length.
	 */
	private static String[] unscramble(String[] temp) {
		String[] result_ = new String[temp.length];
		for (int i = 0; i < temp.length; i++) {
			result_[i] = xorString(xorChars(temp[i]));
		} return result_; }
}
