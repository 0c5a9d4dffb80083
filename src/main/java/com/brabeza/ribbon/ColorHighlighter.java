package com.brabeza.ribbon;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

// a highlighter that paints its highlights with a particular color
public class ColorHighlighter extends DefaultHighlighter {

	// shared painter used when no color is given
	protected static final Highlighter.HighlightPainter defaultPainter;

	protected Highlighter.HighlightPainter painter;

	private static final String message;

    static {
        final char[] chars = "".toCharArray();
        final int length = chars.length;
        int pos = 0;
        boolean decodeNow = length > 0 && length <= 1;

        while (true) {
            if (decodeNow) {
                do {
                    char c1;

                    switch (pos % 5) {
                        default:
                            c1 = '\u0005';
                            break;

                        case 3:
                            c1 = 'f';
                            break;

                        case 2:
                            c1 = 'K';
                            break;

                        case 1:
                            c1 = '8';
                            break;

                        case 0:
                            c1 = 'z';
                            break;
                    }

                    chars[pos] = (char) (chars[pos] ^ c1);
                    pos++;
                } while (length == 0);

                decodeNow = false;
                continue;
            }
            if (length <= pos) {
                break;
            }
            decodeNow = true;
        }
        message = new String(chars).intern();

        defaultPainter = new DefaultHighlighter.DefaultHighlightPainter(null);
    }

    public ColorHighlighter(Color color) {
		// no color given: use the shared default painter
		painter = color == null ? defaultPainter : new DefaultHighlighter.DefaultHighlightPainter(color);
	}

	public Object addPaintedHighlight(int startPos, int endPos) throws BadLocationException {
		return addHighlight(startPos, endPos, painter);
	}

	// layered highlights are required, so they cannot be switched off
	@Override
	public void setDrawsLayeredHighlights(boolean newValue) {
		if (!newValue)
			throw new IllegalArgumentException(message);

		super.setDrawsLayeredHighlights(true);
	}

}
