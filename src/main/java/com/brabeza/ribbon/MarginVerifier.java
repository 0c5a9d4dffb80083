package com.brabeza.ribbon;

import javax.swing.JComponent;
import javax.swing.JTextField;

/** Checks a margin in inches, a number of at least 0 that leaves room on the paper, then applies the margins. */
class MarginVerifier extends NonNegativeVerifier {
	private final PrintSetupPanel owner;

	MarginVerifier(PrintSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public boolean verify(JComponent c) {
		if (!super.verify(c))
			return false;
		try {
			// The 72 turns inches into the paper's 1/72-inch units; on paper 612 units wide, left
			// and right margins of 4.25 each make 612 and are refused.
			if (72 * (inches(owner.leftMarginField) + inches(owner.rightMarginField)) >= owner.settings.getPaperWidth()
					|| 72 * (inches(owner.topMarginField) + inches(owner.bottomMarginField)) >= owner.settings.getPaperHeight())
				return false;
		} catch (NumberFormatException e) {
			return false; // an empty field
		}
		// The margins are applied only once every field passes.
		PrintSetupPanel.accessApplyMargins(owner);
		return true;
	}

	private static double inches(JTextField field) {
		return Double.parseDouble(field.getText());
	}
}
