package com.brabeza.ribbon;

import javax.swing.JComponent;
import javax.swing.JTextField;

/** Checks a page of the printed range, from 1 to the number of pages, then applies the range. */
class CopiesVerifier extends IntRangeVerifier {
	private final PrintSetupPanel owner;

	CopiesVerifier(PrintSetupPanel owner) {
		super(1, owner.document.getTotalPages());
		this.owner = owner;
	}

	@Override
	public boolean verify(JComponent c) {
		// Read again on each check rather than fixed at construction.
		maxValue = owner.document.getTotalPages();
		// An empty field is refused before the range check.
		if (((JTextField) c).getText().isEmpty() || !super.verify(c))
			return false;
		PrintSetupPanel.accessApplyPageRange(owner);
		return true;
	}
}
