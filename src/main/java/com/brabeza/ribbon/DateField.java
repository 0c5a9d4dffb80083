package com.brabeza.ribbon;

import javax.swing.JTextField;

/** The field of a date on the progress form, of the form's small size. */
class DateField extends JTextField {

	// the second argument is the compiler's marker of the former inner class
	DateField(TransactionPanel owner, Object marker) {
		// Setting the maximum as well as the preferred size keeps a box layout from stretching the
		// field.
		setPreferredSize(TransactionPanel.getSmallSize());
		setMaximumSize(TransactionPanel.getSmallSize());
	}
}
