/*
 * Checks a text field's integer contents against an inclusive range whenever Swing asks whether
 * focus may leave the field. Empty text passes; unparsable text or a value outside the bounds
 * shows a localized warning and returns false, which keeps focus in the field.
 */
package com.brabeza.ribbon;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class IntRangeVerifier extends InputVerifier {

	int minValue;
	int maxValue;
	// Encoded strings, decoded once when the class is loaded.
    private static final String strings[] = { decode(""), decode("") };


	public IntRangeVerifier (int minValue, int maxValue) {
		super ();
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
	

	@Override
	public boolean verify (JComponent c) {
		JTextField tf = (JTextField)c;
		String s = tf.getText ();
		if (s.length () == 0) return true; // empty input is accepted
		int val = 0;
		try {
			val = Integer.parseInt (s);
		} catch (NumberFormatException e) {
			Dialogs.showWarning (StringUtil.getLocalizedString(strings[1]));
			return false;
		}
		
		// Both bounds are inclusive: with 1 and 10, "10" passes and "11" fails.
		if ((val < minValue) || val > maxValue) {
			StringBuffer sb = new StringBuffer (StringUtil.getLocalizedString(strings[0]));
			sb.append (minValue);
			sb.append ("");
			sb.append (maxValue);
			tf.setText (Integer.toString(maxValue)); // put back the maximum value.
			Dialogs.showWarning (sb.toString ());
			return false;
		}
		else
			return true;
	} // verify()


	/**
	 * Each character is XORed with one of five keys picked by its position modulo 5, and the
	 * result is interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 4; break;
				case 1: key = 74; break;
				case 2: key = 9; break;
				case 3: key = 115; break;
				default: key = 72; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
