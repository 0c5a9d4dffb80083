package com.brabeza.spv;

/** A cell of the HTML export. */
class CsvFormatter {
	static String format(String text, boolean bold, byte align) {
		// 1 is left, 2 is centre, and any other value is right.
		String alignment = align == 1 ? "left" : align == 2 ? "center" : "right";
		return "<td align=\"" + alignment + "\">" + (bold ? "<b>" + text + "</b>" : text) + "</td>";
	}
}
