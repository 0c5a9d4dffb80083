package com.brabeza.ribbon;

import javax.swing.DefaultListModel;

/**
 * The list's design-time model; its items are hidden strings, so it holds none.
 */
class ButtonListModelAlt extends DefaultListModel {

	/**
	 * The owner is not used; the model starts empty.
	 */
	ButtonListModelAlt(RibbonButtonPanel owner) {
	}
}
