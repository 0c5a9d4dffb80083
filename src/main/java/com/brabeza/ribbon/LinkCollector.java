/*
 * Walks the A elements of an HTMLDocument and turns each one that has an href into a LinkEntry
 * with its start and end offsets.
 */
package com.brabeza.ribbon;

import java.util.Vector;

import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

// gathers the links of an HTML page in document order
class LinkCollector {

	static Vector<LinkEntry> collect(HTMLDocument document) {
		Vector<LinkEntry> links = new Vector<LinkEntry>();
		for (HTMLDocument.Iterator i = document.getIterator(HTML.Tag.A); i.isValid(); i.next()) {
			Object href = i.getAttributes().getAttribute(HTML.Attribute.HREF);
			// Anchors without an href are skipped.
			if (null != href) {
				links.add(new LinkEntry(href.toString(), i.getStartOffset(), i.getEndOffset()));
			}
		}
		return links;
	}
}
