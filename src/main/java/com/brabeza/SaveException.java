package com.brabeza;

/** The document could not be written. */
public class SaveException extends Exception {

	/**
	 * Package-private, so only code in this package raises it, wrapping the failure.
	 */
	SaveException(Throwable cause) {
		super(cause);
	}
}
