package com.brabeza.ribbon;

/** What DateInputDialog asks for. */
public enum DateMode {
	/**
	 * DATE asks for a date, NUMBER asks for a number.
	 */
	DATE, NUMBER
}
