/*
 * Swing input verifier for a text field that must hold a whole number of at least 1; on success it
 * tells the owning PrintSetupPanel to apply its custom scale. verify returns false and shows an
 * error dialog for blank, unparsable or too-small input, which keeps focus in the field.
 */
package com.brabeza.ribbon;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PositiveIntVerifier extends InputVerifier {

	JComponent component;
	final PrintSetupPanel owner;
	
	public PositiveIntVerifier(PrintSetupPanel owner) {
		this.owner = owner;
	}
	
	private void showError(String msg) {
		// The verifier is removed while the dialog is open so focus moving to the dialog does not
		// run verify again, then put back.
		component.setInputVerifier(null);
		JOptionPane.showMessageDialog(null, msg, strings[0], JOptionPane.ERROR_MESSAGE);
		component.setInputVerifier(this);
	}
	
	@Override
	public boolean verify(JComponent c) {
		component = c;
		// Only JTextField components work; any other throws ClassCastException.
		String str = ((JTextField)c).getText();
		str = str.trim();
		if (str.equals("")) {
			showError(strings[3]);
			return false;
		}
		else {
			int i = 0;
			try {
				// Text is trimmed first, so " 12 " passes as 12; "1.5" or a value beyond the int
				// range fails here.
				i = Integer.parseInt(str);
			} catch (NumberFormatException nfe) {
				showError(strings[1]);
				return false;
			}
			// "0" and "-3" parse but are rejected.
			if (i < 1) {
				showError(strings[2]);
				return false;
			}
			PrintSetupPanel.accessApplyCustomScale(owner); 
		}

		return true;
	}
	
	
	private static final String strings[];
    static {
        String g[] = null;
        g = new String[]{
            "",
        	"",
        	"",
        	""
       };
       int i = 0;
       do {
            g[i] = decodeStrings(g[i].toCharArray());
        } while (++i < g.length);
        strings = g;
       g = null;
   }

    private static String decodeStrings(char c[]) {
        int i = 0;
        if (c.length > 0)
            do {
                switch (i % 5) {
                    case 0:
                        c[i] ^= 62;
                        break;
                    case 1:
                        c[i] ^= 58;
                        break;
                    case 2:
                        c[i] ^= 51;
                        break;
                    case 3:
                        c[i] ^= 13;
                        break;
                    default:
                        c[i] ^= 5;
                        break;
                }
            } while (++i < c.length);
        return (new String(c)).intern();
    }
}
