/*
 * Pins the preferred, minimum and maximum sizes to one width and height, so layouts that honour
 * these sizes neither stretch nor shrink it.
 */
package com.brabeza.ribbon;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * Label of a fixed size.
 */
public class SizedLabel extends JLabel {

	public SizedLabel(int width, int height) {
		Dimension size = new Dimension(width, height);
		setPreferredSize(size);
		setMinimumSize(size);
		setMaximumSize(size);
	}
}
