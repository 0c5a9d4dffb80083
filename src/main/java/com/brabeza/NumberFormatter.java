package com.brabeza;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/** A number format with its own decimal and grouping separators. */
public class NumberFormatter extends DecimalFormat {

	public NumberFormatter(String pattern, char decimalSeparator, char groupingSeparator) {
		// getDecimalFormatSymbols returns a copy, so the changed symbols must be set back.
		DecimalFormatSymbols symbols = getDecimalFormatSymbols();
		symbols.setDecimalSeparator(decimalSeparator);
		symbols.setGroupingSeparator(groupingSeparator);
		setDecimalFormatSymbols(symbols);
		applyPattern(pattern);
	}
}
