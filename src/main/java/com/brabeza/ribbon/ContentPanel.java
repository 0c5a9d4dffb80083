/*
 * Builds a Swing panel that shows a document's entries in an EntryTable under a white bar with two
 * buttons. buildUi creates every component and must run before getComponent, getTable, refresh,
 * showEntry or load, which otherwise meet null fields. load passes straight to showEntry, which
 * hands the document to the table, and refresh asks the table to reload. Button captions and the
 * public labels array are decoded from static tables when the class loads.
 */
package com.brabeza.ribbon;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Cache;
import com.brabeza.Document;
import com.brabeza.Item2;

public class ContentPanel implements ActionItem, Listener {

    EntryTable table = null;

    JScrollPane scrollPane = null;

    Box root = null;

    public static String[] labels;

    public void buildUi() {
        root = Box.createVerticalBox();

        table = new EntryTable();
        table.initialize();

        scrollPane = new JScrollPane(table);
        scrollPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);

        JPanel buttonBar = createButtonBar();

        // Bar first, then scroll pane, so the vertical box puts the buttons above the table; both
        // are left-aligned so BoxLayout lines them up.
        root.add(buttonBar);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        root.add(scrollPane);


    }

    private JPanel createButtonBar() {


        JPanel panel = new ButtonBarPanel(this);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setOpaque(true);
        panel.setBackground(Color.white);

        Box box = Box.createHorizontalBox();
        box.add(Box.createHorizontalStrut(15));
        // The first button shows strings[1], the second strings[0]; each listener receives this
        // panel.
        JButton button = new JButton(strings[1]);
        button.addActionListener(new FirstButtonListener(this));
        box.add(button);

        box.add(Box.createHorizontalStrut(15));
        button = new JButton(strings[0]);
        button.addActionListener(new SecondButtonListener(this));
        box.add(button);
        // Glue after the buttons pushes them to the left edge.
        box.add(Box.createHorizontalGlue());

        panel.add(box);

        panel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        return panel;
    }

    public void refresh() {
        table.reload();

    }

    public void showEntry(Document document) {
          table.load(document);
    }


    @Override
    public JComponent getComponent() {
        return root;
    }

    @Override
    public int getViewType() {
        return 4;
    }

    public EntryTable getTable() {
        return table;
    }


    @Override
    public Cache getParentWorkbook() {
        // Returns null; callers must handle a missing workbook.
        return null;
    }

    @Override
    public void load(Document document) throws OutOfMemoryError, Exception {
        showEntry( document );
    }

    @Override
    public void openDetails(Item2 item) {

    }

    private static final String strings[];

    static {
        String rawStrings[] = null;
        rawStrings = new String[]{
                "",
                ""
        };
        int i = 0;
        do {
            // Each entry goes through xorChars first, then the positional decode.
            rawStrings[i] = decodeStrings(xorChars(rawStrings[i]));
        } while (++i < rawStrings.length);
        strings = rawStrings;
        rawStrings = new String[]{
                "", "", "", "", "", "", "", "", "", "", "", ""
        };
        i = 0;
        do {
            // labels entries are decoded and then localized through StringUtil; the public labels
            // array is assigned here when the class loads.
            rawStrings[i] = StringUtil.getLocalizedString(decodeStrings(xorChars(rawStrings[i])));
        } while (++i < rawStrings.length);
        labels = rawStrings;
        rawStrings = null;
    }

    private static char[] xorChars(String string) {
        char[] ret = string.toCharArray();
        // single-character strings carry an extra mask
        if (ret.length == 1) {
            // Such an entry is XORed twice: with 0x53 here and with 74 in decodeStrings, since it
            // sits at position 0.
            ret[0] ^= 0x53;
        }
        return ret;
    }

    private static String decodeStrings(char c[]) {
        int i = 0;
        if (c.length > 0)
            do {
                // Keys 74, 24, 21, 58 and 83 are chosen by position mod 5, e.g. index 9 gives 9 %
                // 5 = 4 and key 83; the array is changed in place.
                switch (i % 5) {
                    case 0:
                        c[i] ^= 74;
                        break;
                    case 1:
                        c[i] ^= 24;
                        break;
                    case 2:
                        c[i] ^= 21;
                        break;
                    case 3:
                        c[i] ^= 58;
                        break;
                    default:
                        c[i] ^= 83;
                        break;
                }
            } while (++i < c.length);
        return (new String(c)).intern();
    }


}
