package com.brabeza.spv.data.shadowData;

// the project data file could not be written
public class ShadowDataFileException extends Exception {
	public ShadowDataFileException(Exception cause) {
		// The failure is kept as the cause, so its message and trace stay available.
		super(cause);
	}
}
