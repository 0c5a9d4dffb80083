package com.brabeza.ribbon;

import com.brabeza.Document;

/**
 * Told when a document has been loaded.
 */
public interface Listener {

	/**
	 * OutOfMemoryError is listed so callers catch it too; Java does not require declaring it.
	 */
	void load(Document document) throws OutOfMemoryError, Exception;
}
