package com.brabeza.ribbon;

public class ColumnMenuRegistry {
	/**
	 * One model, shared by every task table.
	 */
	private static final ColumnMenuModel model = new ColumnMenuModel();

	/** Every column but the indicators (190), which holds no text, can be filtered. */
	public static boolean hasMenu(int column) {
		return column != 190;
	}

	public static ColumnMenuModel getModel() {
		return model;
	}
}
