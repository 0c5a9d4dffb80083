package com.brabeza.ribbon;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Combo box of the ribbon whose arrow is a button of the ribbon's design; the ribbon's own listener
 * on that button opens and closes the list.
 */
class ArrowComboBox extends IndexedComboBox {
	private final JButton arrow;

	public ArrowComboBox(RibbonPanel owner, JButton arrow) {
		this.arrow = arrow;
		// Called again here so the UI gets arrow, which is set only on the line before.
		updateUI();
	}

	@Override
	public void updateUI() {
		setUI(new BasicComboBoxUI() {
			@Override
			protected JButton createArrowButton() {
				return arrow;
			}

			@Override
			public void configureArrowButton() {
				super.configureArrowButton();
				// The popup's own listeners come off, so only the ribbon's listener opens and
				// closes the list.
				arrowButton.removeMouseListener(popup.getMouseListener());
				arrowButton.removeMouseMotionListener(popup.getMouseMotionListener());
			}
		});
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// RibbonPanel's design places the arrow in its panels and then takes it out of them
		add(arrow);
	}
}
