package com.brabeza;

import com.brabeza.ribbon.TimeSpan;

/** An amount of time in a unit, read with the document's settings (default unit, minutes per day). */
public class Duration {

	private final double amount;
	private final Currency unit;
	private final Document settings;
	/**
	 * Item2 sets this for the duration column (4); otherwise it is null.
	 */
	String text;

	public Duration(double amount, Currency unit, Document settings) {
		this.amount = amount;
		this.unit = unit;
		this.settings = settings;
	}

	public double getAmount() {
		return amount;
	}

	public Currency getUnit() {
		return unit;
	}

	/** The text the file gives instead of the amount, or null. */
	public String getText() {
		return text;
	}

	public Document getSettings() {
		return settings;
	}

	@Override
	public String toString() {
		return new TimeSpan(this).toString();
	}
}
