/*
 * Sends text either to a java.util.logging logger named after this class or to modal JOptionPane
 * dialogs. The int level arguments are accepted but never read: each method's name alone fixes the
 * log level or the dialog type.
 */
package com.brabeza.ribbon;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/** Messages to the user and the log; the int arguments are the callers' message levels. */
public class Dialogs {
	private static final Logger logger = Logger.getLogger(Dialogs.class.getName());

	public static void log(String text, Level level) { logger.log(level, text); }
	/**
	 * Logs at INFO whatever level is passed; only log(String, Level) lets the caller choose the
	 * level.
	 */
	public static void log(int level, String text) { logger.info(text); }
	public static void info(int level, String text) { logger.info(text); }
	public static void warn(int level, String text) { logger.warning(text); }
	public static void info(String... text) { logger.info(String.join("", text)); }
	public static void status(String text) { logger.info(text); }
	public static void warn(String text) { logger.warning(text); }
	public static void error(String text) { logger.severe(text); }
	/**
	 * FINE falls below the default INFO threshold, so debug text is dropped unless logging is
	 * configured lower.
	 */
	public static void debug(String text) { logger.fine(text); }

	public static void showError(String text) { show(text, JOptionPane.ERROR_MESSAGE); }
	public static void showWarning(String text) { show(text, JOptionPane.WARNING_MESSAGE); }
	public static void showMessage(String text) { show(text, JOptionPane.INFORMATION_MESSAGE); }
	public static void showMessage(int level, String text) { showMessage(text); }
	public static void showInfo(int level, String text) { showMessage(text); }
	public static void showNotice(int level, String text) { showMessage(text); }

	private static void show(String text, int type) {
		JOptionPane.showMessageDialog(null, text, null, type);
	}
}
