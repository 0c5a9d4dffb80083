/*
 * Paints one item as a slanted four-sided frame holding its title, four labelled values and a
 * progress line, and keeps the painted shape for hit tests. paintActive and paintNormal each run
 * computeLayout to reset the shared coordinates and frame arrays, then call paintItem. paintItem
 * draws the progress strokes, calls paintTopBand, shifts left and top inward, calls drawDetails
 * and fills the frame. The reset must come first because paintItem changes those coordinates in
 * place. hitTest misses every point until a paint has stored hitArea.
 */
package com.brabeza.ribbon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class HoverPreviewPanel extends PanelBase {

    private Polygon hitArea = null;
    private boolean enabled = true;
    public static int panelWidth = 267;
    private static int baseOffset = 2;
    /**
     * 74 is the frame height from computeLayout; adding baseOffset gives a panel height of 76.
     */
    public static int panelHeight = 74 + baseOffset;

    @Override
    public int getItemWidth() {
        return panelWidth;
    }

    @Override
    public int getItemHeight() {
        return panelHeight;
    }

    public HoverPreviewPanel(PanelTheme theme, PanelOwner owner) {
        super(theme, owner);
        setPreferredSize(new Dimension(panelWidth, panelHeight));
    }

    /**
     * Called from paintItem after left and top were moved to 45 and 18, so the title sits at (45,
     * 18) and the text rows below it at y 36, 54 and 72.
     */
    public void drawDetails(Graphics g) {
        FontMetrics fm = getFontMetrics(titleFont);
        String title = item.getTitle();
        if (title != null) {
            // The title is cut to a limit of 135 (220 - 45 - 40), measured with the title font's
            // metrics; a null title is passed on uncut.
            title = fitText(fm, g, title, 220 - 45 - 40);
        }
        painter.drawString(true, title, left, top);

        painter.setFont(true, detailFont);
        // Overwrites right and bottom only for text placement: the second column starts at x 135
        // and rows are 18 px apart. The frame arrays were built earlier, so the frame does not
        // move.
        right = left + 90;
        bottom = top + 18;
        painter.drawString(true, strings[2] + item.getTopLeftValue(), left, bottom);
        painter.drawString(true, strings[5] + item.getTopRightValue(), right, bottom);
        painter.drawString(true, strings[3] + item.getBottomLeftValue(), left, bottom + 18);
        painter.drawString(true, strings[0] + item.getBottomRightValue(), right, bottom + 18);
        painter.drawString(true, strings[1] + item.getProgress() + strings[4], left, bottom + 18 + 18);
        painter.setColor(true, Color.BLACK);

        painter.setFont(true, titleFont);
    }

    @Override
    public void paintActive(Graphics g) {
        computeLayout();
        // Same corner pattern as the frame, lowered by one pixel; paintItem fills it and uses it
        // as hitArea when the item is selected.
        highlightX = new int[] { left + 20, right + 20, right - 20, left - 20 };
        highlightY = new int[] { top + 1, top + 1, bottom + 1, bottom + 1 };
        paintItem(g, activeFill, activeStroke);
    }

    @Override
    public void paintNormal(Graphics g) {
        computeLayout();
        paintItem(g, normalFill, normalStroke);
    }

    @Override
    public void paintItem(Graphics g, Color fillColor, Color strokeColor) {
        // With computeLayout's values, progress 100 draws two crossing lines, (40, 0) to (220, 74)
        // and (40, 74) to (220, 0); 1 to 99 draws only the first, and any other value draws none.
        if (item.getProgress() == 100) {
            painter.drawLine(true, left + 20, top, left + 220 - 20, bottom);
            painter.drawLine(true, left + 20, top + 74, right - 20, top);
        }
        if (item.getProgress() > 0 && item.getProgress() < 100) {
            painter.drawLine(true, left + 20, top, left + 220 - 20, bottom);
        }

        paintTopBand(left, top, right, strokeColor);

        // Without a fresh computeLayout before the next paint, this shift would be applied again
        // on top of the old one.
        left += 25;
        top += 18;

        drawDetails(g);

        /* draw frame; each command goes first, so its fill comes under the outline and the details */
        painter.drawPolygon(true, frameX, frameY, 4);
        painter.setColor(true, strokeColor);
        painter.fillPolygon(true, frameX, frameY, 4);
        hitArea = new Polygon(frameX, frameY, 4);
        if (item.isSelected()) {
            painter.fillPolygon(true, highlightX, highlightY, 4);
            hitArea = new Polygon(highlightX, highlightY, 4);
        }
        painter.setColor(true, fillColor);


        finishPaint();
    }

    /**
     * Sets a 220 x 74 box from (20, 0) and a frame whose top edge runs from x 40 to 260 and bottom
     * edge from x 220 to 0, inside the 267 px width.
     */
    private void computeLayout() {
            left = 20;
            top = 0;
            right = left + 220;
            bottom = top + 74;
            frameX = new int[] { left + 20, right + 20, right - 20, left - 20 };
            frameY = new int[] { top, top, bottom, bottom };

    }

     @Override
     public boolean hitTest(int mouseX, int mouseY) {
         // No shape exists before the first paintItem, so every point misses.
         if (hitArea == null)
             return false;

        Polygon newPoly = new Polygon(hitArea.xpoints, hitArea.ypoints, 4);
        for (int i = 0; i < newPoly.xpoints.length; i++) {
            newPoly.xpoints[i] = scale(newPoly.xpoints[i]);
            newPoly.ypoints[i] = scale(newPoly.ypoints[i]);
        }

         return newPoly.inside(mouseX, mouseY);
     }


    private static final String[] strings;

    static {
        String[] encoded = { "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    /** strings are stored XOR-encoded with a five character key */
    private static String decode(String encoded) {
        // Character i is XORed with the key picked by i % 5, so index 7 takes the case 2 key; as
        // XOR undoes itself, the same routine also encodes. The result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
