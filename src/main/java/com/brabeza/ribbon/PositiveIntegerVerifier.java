/*
 * Accepts a Swing text field only when its trimmed text parses as an int greater than zero,
 * otherwise showing an error dialog and returning false so focus stays in the field. On success it
 * has the owning print setup panel apply the copies value before focus moves on.
 */
package com.brabeza.ribbon;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PositiveIntegerVerifier extends InputVerifier
{
  /**
   * The component from the latest verify call, which showError relies on.
   */
  JComponent component;
  final PrintSetupPanel owner;

  public PositiveIntegerVerifier(PrintSetupPanel owner) {super(); this.owner = owner;}

  private void showError(String msg)
  {
    // The verifier is detached while the modal dialog is up, so that focus moving to the dialog
    // does not call verify again, and it is reattached afterwards.
    component.setInputVerifier(null);
    JOptionPane.showMessageDialog(null, msg, strings[0], JOptionPane.ERROR_MESSAGE);
    component.setInputVerifier(this);
  }

  @Override
  public boolean verify(JComponent c)
  {
    this.component = c;
    // Any component other than a JTextField throws ClassCastException here.
    JTextField textField = (JTextField)c;

    String text = textField.getText().trim();
    // Whitespace-only text counts as empty and has its own message; the other failures share
    // strings[1].
    if (text.equals(""))
    {
      showError(strings[2]);
      return false;
    }

    int number;
    try
    {
      // Text outside int range, such as 3000000000, fails to parse and is reported the same way as
      // non-numeric text.
      number = Integer.parseInt(text);
    }
    catch (NumberFormatException e)
    {
      showError(strings[1]);
      return false;
    }

    // Zero and negatives such as -3 are rejected.
    if (number <= 0)
    {
      showError(strings[1]);
      return false;
    }

    // Runs only after the value has passed every check.
    PrintSetupPanel.accessApplyCopies(owner);
    return true;
  }

  private static final String[] strings;

  // decodes the XOR-encoded string table
  static {
    String[] result = new String[3];
    String[] encoded = { "", "", "" };
    for (int index = 0; index < encoded.length; index++)
    {
      char[] chars = encoded[index].toCharArray();
      int i = 0;
      if (chars.length > 0) do
      {
        int cipherKey;
        switch (i % 5) {
          case 0: cipherKey = 116; break;
          case 1: cipherKey = 40; break;
          case 2: cipherKey = 53; break;
          case 3: cipherKey = 56; break;
          default: cipherKey = 77;
        }
        chars[i] = (char) (chars[i] ^ cipherKey);
        i++;
      }
      while (i < chars.length);
      result[index] = new String(chars).intern();
    }
    strings = result;
  }
}
