/*
 * Accepts a text field's contents only if they are empty or parse as a number not below zero;
 * otherwise it shows a localized warning and returns false, so focus stays in the field.
 */
package com.brabeza.ribbon;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class NonNegativeVerifier extends InputVerifier {

	public NonNegativeVerifier () {
		super ();
	} // verifier()
	
	
	@Override
	public boolean verify (JComponent c) {
		JTextField tf = (JTextField)c;
		String s = tf.getText ();
		
		double val = 0;
		try {
			if (s.length () > 0) {
				val = Double.parseDouble (s);
                // When Preferences.clearOnEntry is set, the field is emptied after a successful
                // parse, but val still holds the parsed number for the sign check below.
                if (Preferences.clearOnEntry) {
				    tf.setText (""); // clear the cell on entry.
                }
			}
			else
				tf.setText ("");
		} catch (NumberFormatException e) {
			Dialogs.showWarning (StringUtil.getLocalizedString(strings));
			return false;
		}
		
		// Empty text leaves val at 0 and passes; "-0.5" fails here.
		if (val < 0) {
			Dialogs.showWarning (StringUtil.getLocalizedString(strings));
			return false;
		}

		return true;
	} // verify()


	// Encoded string, decoded once when the class is loaded.
	private static final String strings = decode("");

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 112; break;
				case 1: key = 100; break;
				case 2: key = 35; break;
				case 3: key = 123; break;
				default: key = 84; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
