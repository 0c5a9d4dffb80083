/*
 * Routes mouse enter, exit and press events to RibbonDropdownPanel's static handlers for the owner
 * panel; clicks, releases and motion fall through to MouseAdapter's empty methods.
 */
package com.brabeza.ribbon;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class StatusSource extends MouseAdapter {
	private final RibbonDropdownPanel owner;

	StatusSource(RibbonDropdownPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		RibbonDropdownPanel.handleEnter(owner, e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		RibbonDropdownPanel.handleExit(owner, e);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		RibbonDropdownPanel.handlePress(owner, e);
	}
}
