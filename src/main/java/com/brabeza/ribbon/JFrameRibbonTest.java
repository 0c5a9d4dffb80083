package com.brabeza.ribbon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;

import com.brabeza.spv.ButtonFactory;
import com.brabeza.spv.PanelHost;

/** The ribbon-mode main window: an undecorated frame holding the PanelHost. */
public class JFrameRibbonTest extends AppState {
	public static JFrameRibbonTest frame;
	public static PanelHost ribbon;
	public static Font font;

	public JFrameRibbonTest() {
		// Only the latest window built is kept in the statics frame, ribbon and font.
		frame = this;
		setUndecorated(true);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setIconImage(ButtonFactory.getIcon());
		ButtonFactory.applyFonts(getContentPane());
		// Until font is set here, applyFont and applyFontSize change no font, though applyFontSize
		// still walks the children.
		font = ButtonFactory.getFont();
		ribbon = new PanelHost();
		setContentPane(ribbon);
		ArrayList<Integer> bounds = Preferences.getWindowBounds().getValues();
		// The stored bounds are used only when all four values (x, y, width, height) are there;
		// otherwise a 1200 by 800 window is centred on the screen.
		if (bounds.size() == 4)
			setBounds(bounds.get(0), bounds.get(1), bounds.get(2), bounds.get(3));
		else {
			setSize(1200, 800);
			setLocationRelativeTo(null);
		}
	}

	/** Sets the program's font on a component and all it holds. */
	public static void applyFont(Component c) {
		if (font != null)
			applyFontSize(c, font.getSize());
	}

	/**
	 * The size replaces the program font's size; every descendant gets that same size, not a
	 * scaled one.
	 */
	public static void applyFontSize(Component c, int size) {
		if (font != null)
			c.setFont(font.deriveFont((float) size));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				applyFontSize(child, size);
	}

	public static void prepareShutdown() {
		frame.setVisible(false);
	}

	/** The network diagram button. */
	public void showNetworkDiagram(ActionEvent e) {
		// Clicks the View menu's item at index 6 at once, so this relies on that menu's item
		// order.
		ribbon.getRibbonBar().viewMenu.getItem(6).doClick(0);
	}

	/** The zoom buttons: steps the time scale of the current view. */
	public void zoom(boolean zoomOut) {
		// Views without a time scale ignore the zoom buttons.
		if (getSelectedItem() instanceof ImageItem)
			((ImageItem) getSelectedItem()).zoom(zoomOut);
	}

	public void copyResourceCombo(JComboBox combo) {
		ribbon.getRibbonBar().fillResourceCombo(combo);
	}

	/** Enables the ribbon's controls, which wait for a file; the mode group, which nothing stands behind, stays off. */
	static void enableRibbon() {
		RibbonPanel bar = ribbon.getRibbonBar();
		enableAll(ribbon);
		for (int i = 0; i < 6; i++) // a collapsed group is away in its drop-down
			enableAll(bar.getTab(i));
		enableAll(ribbon.homeMenu);
		// This must come after the enableAll calls above, which would otherwise turn these
		// controls on again.
		for (JComponent mode : new JComponent[] { bar.radioOne, bar.radioTwo, bar.modeButton, bar.formatButton })
			mode.setEnabled(false);
	}

	private static void enableAll(Component c) {
		c.setEnabled(true);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				enableAll(child);
	}
}
