package com.brabeza.ribbon;

import java.awt.Color;
import java.awt.Font;

/** The fonts and colours of the network diagram's nodes. */
public class PanelTheme {
	/**
	 * Both fonts are 11-point Dialog; titles stand apart only by being bold.
	 */
	final Font titleFont = new Font(Font.DIALOG, Font.BOLD, 11);
	final Font detailFont = new Font(Font.DIALOG, Font.PLAIN, 11);
	final Color normalFill = Color.WHITE;
	final Color normalStroke = new Color(170, 200, 235);
	final Color activeFill = new Color(255, 245, 215);
	final Color activeStroke = new Color(250, 200, 110);
}
