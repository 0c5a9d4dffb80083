/*
 * Presents RibbonButtonPanel.buttons as a list model, reading its size and elements from the owner
 * on each call, with no copy.
 */
package com.brabeza.ribbon;

import javax.swing.AbstractListModel;

class ButtonListModel extends AbstractListModel {
	private final RibbonButtonPanel owner;

	ButtonListModel(RibbonButtonPanel owner) {
		this.owner = owner;
	}

	public int getSize() {
		return owner.buttons.size();
	}

	public Object getElementAt(int index) {
		return owner.buttons.get(index);
	}
}
