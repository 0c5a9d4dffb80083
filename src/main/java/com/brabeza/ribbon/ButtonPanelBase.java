package com.brabeza.ribbon;

import java.awt.event.FocusListener;

import javax.swing.JPanel;

/**
 * Panel of ribbon buttons: a group of the ribbon, or a menu, that a RibbonDropdownPanel shows in its popup.
 */
public class ButtonPanelBase extends JPanel {
	/** Control flag of the ribbon's if-chains; false in normal runs. */
	public static boolean legacyFlow;

	/** The dropdown panel whose popup shows this panel. */
	public ButtonPanelBase dropdownPanel;
	/** The panel this dropdown panel shows in its popup. */
	private ButtonPanelBase popupContent;
	private FocusListener popupListener;

	public void setDropdownPanel(ButtonPanelBase panel) {
		dropdownPanel = panel;
		// Two links: this panel records the dropdown, and the dropdown's popupContent becomes this
		// panel.
		attachChild(panel);
	}

	/**
	 * Makes this panel the content of the given dropdown panel's popup.
	 */
	public void attachChild(ButtonPanelBase parent) {
		// Set on the other panel, not on this one; a later call replaces earlier content.
		parent.popupContent = this;
	}

	/**
	 * The panel to show on top of the popup.
	 */
	ButtonPanelBase getPopupContent() {
		return popupContent;
	}

	void setInPopup(boolean inPopup) {
		// the panels draw the same in the ribbon and in a popup
	}

	void setPopupListener(FocusListener listener) {
		popupListener = listener;
	}

	/**
	 * The listener that closes the popup showing this panel; null before it was first shown.
	 */
	FocusListener getPopupListener() {
		return popupListener;
	}

	void buttonSpace(boolean space) {
		// the base panel keeps no room around its buttons
	}
}
