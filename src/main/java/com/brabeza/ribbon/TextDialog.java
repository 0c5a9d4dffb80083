/*
 * Shows a stored message in a modal, non-resizable dialog with a scrolling text area and Close and
 * Cancel buttons, whose listeners receive the dialog. All state is static: showDialog creates a
 * single instance lazily and reuses it afterwards. setMessage updates both the stored text and the
 * text area once it exists, while replaceMessage changes only the stored text. The text area
 * starts with whatever message is stored when the first instance is built.
 */
package com.brabeza.ribbon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.brabeza.spv.ButtonFactory;

public class TextDialog extends JDialog
{
  private static TextDialog instance;
  private static JTextArea textArea;
  private static String message;

  public TextDialog(Frame owner) throws HeadlessException
  {
    super(owner);

    // Hiding on close keeps the instance alive so that showDialog can reuse it.
    setModal(true);
    setResizable(false);
    initLayout();
    setDefaultCloseOperation(HIDE_ON_CLOSE);
    setTitle(StringUtil.getLocalizedString(strings[0]));
  }

  static void setMessage(String msg)
  {
    // Before the first dialog exists only the stored text changes, and initLayout later seeds the
    // text area with it.
    if (null != textArea)
      textArea.setText(msg);
    message = msg;
  }

  static String getMessage()
  {
    return message;
  }

  private void initLayout()
  {
    // 8 rows by 80 columns sets the preferred size that pack uses.
    textArea = new JTextArea(message, 8, 80);
    JScrollPane textScroller = new JScrollPane(textArea);

    TextDialogCancelListener onCancel = new TextDialogCancelListener(this);
    TextDialogCloseListener onClose = new TextDialogCloseListener(this);
    
    // Both labels are localized from entries of the static string table.
    JButton cancelButton = ButtonFactory.createButton(StringUtil.getLocalizedString(strings[1]), onCancel);
    JButton closeButton = ButtonFactory.createButton(StringUtil.getLocalizedString(strings[4]), onClose);

    JPanel main = new JPanel();
    main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));
    main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    main.add(textScroller);

    JPanel buttons = new JPanel();
    buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
    buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    // The glue pushes the buttons to the right, with Close first and a 10-pixel gap before Cancel.
    buttons.add(Box.createHorizontalGlue());
    buttons.add(closeButton);
    buttons.add(Box.createRigidArea(new Dimension(10,0)));
    buttons.add(cancelButton);

    Container pane = getContentPane();
    pane.add(main, java.awt.BorderLayout.CENTER);
    pane.add(buttons, java.awt.BorderLayout.SOUTH);
    getContentPane().add(main, java.awt.BorderLayout.CENTER);
    // Pressing Enter in the dialog activates Close.
    getRootPane().setDefaultButton(closeButton);
    // Because the dialog is not resizable, this packed size stays fixed.
    pack();
  }

  public static void showDialog(Component anchor)
  {
    // Only the first call's frame becomes the owner; later calls reuse that instance and only
    // reposition it relative to the new frame.
    Frame owner = JOptionPane.getFrameForComponent(anchor);
    if (instance == null)
      instance = new TextDialog(owner);
    instance.setLocationRelativeTo(owner);
    // Because the dialog is modal, this call blocks until the dialog is hidden.
    instance.setVisible(true);
  }

  static String replaceMessage(String msg)
  {
    // Unlike setMessage, this leaves the text area as it is, so the visible text changes only on a
    // later setMessage.
    return message = msg;
  }

  static TextDialog getInstance()
  {
    return instance;
  }

  static JTextArea getTextArea()
  {
    return textArea;
  }

  private static final String[] strings;

  // decodes the XOR-encoded string table
  static {
    String[] result = new String[6];
    String[] encoded = { "", "", "", "", "", "" };
    for (int index = 0; index < encoded.length; index++)
    {
      char[] chars = encoded[index].toCharArray();
      int i = 0;
      if (chars.length > 0) do
      {
        int cipherKey;
        switch (i % 5) {
          case 0: cipherKey = 21; break;
          case 1: cipherKey = 53; break;
          case 2: cipherKey = 10; break;
          case 3: cipherKey = 90; break;
          default: cipherKey = 6;
        }
        chars[i] = (char) (chars[i] ^ cipherKey);
        i++;
      }
      while (i < chars.length);
      result[index] = new String(chars).intern();
    }
    strings = result;
    // The class starts with no dialog, no text area and an empty stored message.
    instance = null;
    textArea = null;
    message = "";
  }
}
