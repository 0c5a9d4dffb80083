package com.brabeza.ribbon;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/**
 * Item of the "more views" list: runs its action, and the list shows its text.
 */
class RibbonButton2 extends JButton {

	RibbonButton2(RibbonButtonPanel owner, AbstractAction action) {
		super(action);
	}

	/**
	 * The list shows an item through toString, so it shows the button's text.
	 */
	@Override
	public String toString() {
		return getText();
	}
}
