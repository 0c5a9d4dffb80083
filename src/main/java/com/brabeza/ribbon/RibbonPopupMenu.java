package com.brabeza.ribbon;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;

/**
 * Menu of the ribbon's zoom group, shown in the popup of its dropdown panel: a button for each zoom level (0 to 4).
 */
public class RibbonPopupMenu extends ButtonPanelBase {

	public RibbonPopupMenu() {
		// One column, with as many rows as buttons.
		setLayout(new GridLayout(0, 1));
		for (int level = 0; level <= 4; level++) {
			// Copied so each lambda keeps its own level.
			final int zoom = level;
			JButton button = new JButton();
			button.setContentAreaFilled(false);
			button.setFocusable(false);
			button.setPreferredSize(new Dimension(120, 22));
			button.addActionListener(e -> {
				// Zooms only an ImageItem; otherwise the click just reaches the popup listener.
				if (AppState.instance.getSelectedItem() instanceof ImageItem)
					((ImageItem) AppState.instance.getSelectedItem()).setTimelineScale(zoom);
				getPopupListener().focusLost(null);
			});
			add(button);
		}
	}
}
