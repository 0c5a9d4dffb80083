package com.brabeza.ribbon;

/** The main window's static facade. */
public class AppState {
	public static boolean messageShown;
}
