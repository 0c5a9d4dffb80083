/*
 * Keeps one registry, created when the class loads, that collects DataChangeListeners.
 */
package com.brabeza.ribbon;

import java.util.Vector;

/** The registry of the DataChangeListeners. */
public class ChangeNotifier {
	private static final ChangeNotifier instance = new ChangeNotifier();
	/**
	 * Listeners stay in the order they were added, and a listener added twice is stored twice.
	 */
	private final Vector<DataChangeListener> listeners = new Vector<DataChangeListener>();

	public static ChangeNotifier getInstance() {
		return instance;
	}

	public void addListener(DataChangeListener listener) {
		listeners.add(listener);
	}
}
