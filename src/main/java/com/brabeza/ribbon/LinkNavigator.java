package com.brabeza.ribbon;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;

// moves a highlight over the links of a pane, for following them from the keyboard
class LinkNavigator {
	private final Vector<LinkEntry> links;
	/**
	 * -1 until a link is shown; after that it always indexes the list.
	 */
	private int index = -1;
	private Object highlight;

	LinkNavigator(Vector<LinkEntry> links) {
		this.links = links;
	}

	Vector<LinkEntry> getLinks() {
		return links;
	}

	int getIndex() {
		return index;
	}

	// selects the first link that ends after the given document offset
	void select(JEditorPane pane, int offset) {
		for (int i = 0; i < links.size(); i++) {
			// An offset past every link selects nothing and leaves the current link as it is.
			if (links.get(i).end > offset) {
				show(pane, i);
				return;
			}
		}
	}

	void next(JEditorPane pane) {
		// next and previous stop at the ends rather than wrapping.
		if (index + 1 < links.size()) {
			show(pane, index + 1);
		}
	}

	void previous(JEditorPane pane) {
		if (index > 0) {
			show(pane, index - 1);
		}
	}

	// paints the current link again after the pane's text was set anew
	void refresh(JEditorPane pane) {
		if (index >= 0) {
			show(pane, index);
		}
	}

	private void show(JEditorPane pane, int i) {
		index = i;
		LinkEntry link = links.get(i);
		// The pane must use a ColorHighlighter, or the cast fails.
		ColorHighlighter highlighter = (ColorHighlighter) pane.getHighlighter();
		// Only one link is highlighted at a time: the old highlight goes before the new one is
		// added.
		if (null != highlight) {
			highlighter.removeHighlight(highlight);
		}
		try {
			highlight = highlighter.addPaintedHighlight(link.start, link.end);
		} catch (BadLocationException e) {
			// A bad offset is only logged; the caret still moves to the link's start below.
			Dialogs.debug(e.getMessage());
		}
		pane.setCaretPosition(link.start);
	}
}
