/*
 * Swing action that switches the main view to the number carried in the event's action command and
 * records that number on the controller. Most branches call beforeViewChange, then
 * AppState.showView, then setSelectedView; views 4 and 11 skip the first call. The separate if
 * blocks test one value, so at most one runs and an unmatched number does nothing. A non-numeric
 * command makes parseInt throw NumberFormatException.
 */
package com.brabeza.ribbon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RibbonMenuAction extends AbstractAction {
    /**
     * Called before most switches and given the selected number after each.
     */
    final LinkHolder controller;

    RibbonMenuAction(LinkHolder controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // the items carry the number of their view (the view names are hidden strings, all blank)
        int view = Integer.parseInt(event.getActionCommand());
        // 0, 12 and 13 all show view 0 with different localized series specs that share the same
        // second entry, but each records its own number as the selected view.
        if (view == 0) {
            this.controller.beforeViewChange();
            AppState.showView(0, new SeriesSpec(StringUtil.getLocalizedString(strings[5]), StringUtil.getLocalizedString(strings[9])));
            this.controller.setSelectedView(0);
        }
        if (view == 10) {
            this.controller.beforeViewChange();
            // Before view 10 is shown, the network view returns to zoom level 0, its content is
            // reset and refreshed, both scroll bars go to 0 and the content is made active.
            PanelOwner networkView = AppState.networkView;
            networkView.setZoomLevel(0);
            networkView.getContent().reset();
            networkView.getContent().refresh();
            networkView.getScrollPane().getHorizontalScrollBar().setValue(0);
            networkView.getScrollPane().getVerticalScrollBar().setValue(0);
            networkView.getContent().setActive(true);
            AppState.showView(10, null);
            this.controller.setSelectedView(10);
        }
        if (view == 12) {
            this.controller.beforeViewChange();
            AppState.showView(0, new SeriesSpec(StringUtil.getLocalizedString(strings[0]), StringUtil.getLocalizedString(strings[9])));
            this.controller.setSelectedView(12);
        }
        if (view == 1) {
            this.controller.beforeViewChange();
            AppState.showView(1, null);
            this.controller.setSelectedView(1);
        }
        if (view == 2) {
            this.controller.beforeViewChange();
            AppState.showView(2, null);
            this.controller.setSelectedView(2);
        }
        if (view == 3) {
            this.controller.beforeViewChange();
            AppState.showView(3, null);
            this.controller.setSelectedView(3);
        }
        if (view == 9) {
            this.controller.beforeViewChange();
            AppState.showView(9, null);
            // After view 9 is shown, focus goes to the resource graph's content.
            AppState.resourceGraph.getContent().requestFocus();
            this.controller.setSelectedView(9);
        }
        if (view == 4) {
            AppState.showView(4, null);
            this.controller.setSelectedView(4);
        }
        if (view == 11) {
            AppState.showView(11, null);
            this.controller.setSelectedView(11);
        }
        if (view == 13) {
            this.controller.beforeViewChange();
            AppState.showView(0, new SeriesSpec(StringUtil.getLocalizedString(strings[4]), StringUtil.getLocalizedString(strings[9])));
            this.controller.setSelectedView(13);
        }
    }

    /**
     * Eleven entries; only indexes 0, 4, 5 and 9 are read, with 9 as the second SeriesSpec
     * argument for every series view.
     */
    private static final String[] strings;

    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    /** strings are stored XOR-encoded with a five character key */
    private static String decode(String encoded) {
        // Same per-position XOR routine as the other ribbon classes, with this class's own five
        // keys.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
