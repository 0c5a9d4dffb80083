/*
 * Forwards each mouse click to RibbonButtonPanel.dispatchMouse, together with the owning panel.
 */
package com.brabeza.ribbon;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListMouseListener extends MouseAdapter {
	private final RibbonButtonPanel owner;

	ListMouseListener(RibbonButtonPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		RibbonButtonPanel.dispatchMouse(owner, e);
	}
}
