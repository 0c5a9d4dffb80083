/*
 * Draggable title bar for an undecorated window: one adapter moves the window and hands clicks and
 * painting to the owning PanelHost.
 */
package com.brabeza.spv;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Title bar of the undecorated ribbon window: a double click maximises or restores it, dragging moves it.
 */
class HeaderBar extends JPanel {
	private final PanelHost owner;
	/** Where the drag started, relative to the window. */
	private Point grip;

	HeaderBar(PanelHost owner) {
		this.owner = owner;
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				HeaderBar.this.owner.onHeaderClick(e);
			}

			@Override
			public void mousePressed(MouseEvent e) {
				Point location = SwingUtilities.getWindowAncestor(HeaderBar.this).getLocation();
				// Pressing at screen (500,40) with the window at (300,20) gives grip (200,20); a
				// drag to (650,90) then places the window at (450,70).
				grip = new Point(e.getXOnScreen() - location.x, e.getYOnScreen() - location.y);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				Window window = SwingUtilities.getWindowAncestor(HeaderBar.this);
				// While the frame is maximised, drags are ignored so it stays in place.
				if (window instanceof Frame && (((Frame) window).getExtendedState() & Frame.MAXIMIZED_BOTH) != 0) {
					return;
				}
				window.setLocation(e.getXOnScreen() - grip.x, e.getYOnScreen() - grip.y);
			}
		};
		addMouseListener(mouse);
		// The adapter is also registered for motion events, since mouseDragged arrives only
		// through a motion listener.
		addMouseMotionListener(mouse);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// super.paintComponent isn't called, so paintTopBar alone paints the whole bar, background
		// included.
		owner.paintTopBar(g);
	}
}
