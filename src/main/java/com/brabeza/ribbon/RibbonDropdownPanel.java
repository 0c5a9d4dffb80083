/*
 * Ribbon button showing a title and icon that highlights on hover and, when pressed, opens a
 * JWindow popup just below itself. The static handle methods forward mouse events to the private
 * handlers, and a press calls showPopup. showPopup fades out any visible popup and stops there if
 * this panel opened it. Otherwise it fills the body with getPopupContent in the center and the
 * side panels from setPanels around it. The static popup and openPanel fields track one popup for
 * all instances. The hover content panel and the popup body panel get this panel when created, for
 * use with the two paint helpers.
 */
package com.brabeza.ribbon;

import com.sun.awt.AWTUtilities;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import com.brabeza.spv.ButtonFactory;

/**
 * Ribbon panel with a big button on top that opens a dropdown popup.
 */
public class RibbonDropdownPanel extends ButtonPanelBase {
    boolean hovered;

    /**
     * Shared by every instance: the one tracked popup window and the panel that opened it, which
     * showPopup checks to fade out or toggle.
     */
    static JWindow popup;
    static RibbonDropdownPanel openPanel;
    static RibbonDropdownPanel hoveredPanel;

    private JLabel iconLabel;
    private JPanel contentPanel;
    private JPanel secondPanel;
    private JPanel firstPanel;
    private JPanel thirdPanel;
    private JPanel fourthPanel;
    private JPanel nestedPanel;
    private JPanel body;
    private JSeparator separator;
    private JLabel titleLabel;

    /**
     * Replaces the title icon set in initComponents with an image from the docs directory; only
     * the no-argument constructor calls it.
     */
    private void loadIcon() {
        titleLabel.setIcon(new ImageIcon(ButtonFactory.getDocsDir() + strings[9]));
    }
    /**
     * Construct the panel with the default icon
     */
    public RibbonDropdownPanel() {
        initComponents();

        loadIcon();
        // Both constructors clear the static popup state for all instances, not only this one.
        hovered = false;
        openPanel = null;
        hoveredPanel = null;
        popup = null;

        JFrameRibbonTest.applyFont(this);
        // Windows or a non-default locale widen the panel by 10 px; the 51 x 84 from
        // initComponents becomes 61 x 84 if applyFont left it unchanged.
        if (ButtonFactory.isWindows()) {
            Dimension dim = getPreferredSize();
            setPreferredSize(new Dimension(dim.width + 10, dim.height));
        } else if (!StringUtil.isDefaultLocale()) {
            Dimension dim = getPreferredSize();
            setPreferredSize(new Dimension(dim.width + 10, dim.height));
        }
    }

    /**
     * Construct the panel with the given icon and title
     */
    public RibbonDropdownPanel(Icon icon, String title) {
        initComponents();

        titleLabel.setIcon(icon);
        titleLabel.setText(title);
        hovered = false;
        openPanel = null;
        hoveredPanel = null;
        popup = null;

        JFrameRibbonTest.applyFont(this);
        if (ButtonFactory.isWindows()) {
            Dimension dim = getPreferredSize();
            setPreferredSize(new Dimension(dim.width + 10, dim.height));
        } else if (!StringUtil.isDefaultLocale()) {
            Dimension dim = getPreferredSize();
            setPreferredSize(new Dimension(dim.width + 10, dim.height));
        }
    }

    /**
     * Set dropdown panels. Panels that are null are left out of the popup.
     * @param top panel on top to become first pane
     * @param bottom panel at the bottom, the second pane
     * @param right panel on the right, the fourth pane
     * @param left panel on the left, the third pane
     */
    public void setPanels(JPanel top, JPanel bottom, JPanel right, JPanel left) {
        // Only stores the references, which are placed on the next showPopup; until this is
        // called, the empty placeholders from initComponents are used.
        firstPanel = top;
        secondPanel = bottom;
        thirdPanel = left;
        fourthPanel = right;
    }

    /**
     * Shows dropdown panel popup
     * @param where position on screen of this panel; the popup opens below it
     */
    public void showPopup(Point where) {

        if (popup != null && popup.isVisible()) {
            // close the open popup with a fade out
            AppState.timer.schedule(new FadeOutTask(popup), 0, 5);
            // clicking the panel whose popup is open only closes it
            if (this == openPanel)
              return;
        }
        popup = null;

        // the button panel shown on top of the popup
        ButtonPanelBase panel = getPopupContent();
        panel.setInPopup(true);

        JWindow menu = new JWindow(JFrameRibbonTest.frame);
        menu.setFocusable(true);

        // The body is rebuilt on every open from the current content and side panels; a null side
        // panel leaves its BorderLayout region empty.
        body.removeAll();
        body.add(panel, BorderLayout.CENTER);
        // add panels
        if (firstPanel != null)
            body.add(firstPanel, BorderLayout.NORTH);
        if (secondPanel != null)
            body.add(secondPanel, BorderLayout.SOUTH);
        if (thirdPanel != null)
            body.add(thirdPanel, BorderLayout.WEST);
        if (fourthPanel != null)
            body.add(fourthPanel, BorderLayout.EAST);

        menu.setContentPane(body);
        menu.pack();
        // Opens one pixel under the panel's bottom edge: a panel at screen (100, 50) with height
        // 84 puts the popup at (100, 135).
        menu.setLocation(where.x, where.y + getBounds().height+1);

        // One listener is shared by the window and the content panel, tying both back to this
        // panel and this menu.
        PopupFocusListener listener = new PopupFocusListener(this, menu);
        panel.setPopupListener(listener);
        menu.addFocusListener(listener);

        // Recorded before showing so the next showPopup can fade this window out and recognise a
        // repeated click on the same panel.
        popup = menu;
        openPanel = this;

        // Any exception from the opacity call is ignored, so the popup is still shown when the
        // call fails.
        try {
            AWTUtilities.setWindowOpacity(menu, 0.999f);
        } catch (Exception e) {
        }
        menu.setVisible(true);
    }

    /**
     * Non-hovered panels paint normally; hovered ones get a white-to-grey gradient ending at half
     * the content height, e.g. y 42 for height 84, staying the end color below since GradientPaint
     * is acyclic by default.
     */
    public void paintGradientBackground(Graphics g) {
        if (!hovered) {
            super.paintComponent(g);
            return;
        }

        g.getClipBounds();
        Rectangle content = contentPanel.getBounds();
        int width = content.width;
        int height = content.height;

        Graphics2D g2 = (Graphics2D) g;
        Paint oldPaint = g2.getPaint();
        g2.setPaint(new GradientPaint(0, 0, Color.WHITE, 0, height / 2, new Color(226, 229, 233)));
        g2.fillRect(0, 0, width, height);
        g2.setPaint(oldPaint);
    }

    /** paints the rounded popup frame and its gradient fill */
    public void paintRoundedFrame(Graphics g) {
        super.paintComponent(g);

        g.getClipBounds();
        Rectangle content = body.getBounds();
        int width = content.width;
        int height = content.height;

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setPaint(Color.BLACK);
        // o is the inset from the edges; for a 200 x 100 body the outline runs through (3, 97),
        // (3, 2), (196, 2) and (196, 97).
        float o = 2;

        Stroke oldStroke = g2.getStroke();

        g2.setStroke(new BasicStroke(4, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));

        Path2D p = new Path2D.Float();
        p.moveTo(o+1, height - o - 1);
        p.lineTo(o+1, o);
        p.lineTo(width - o - 2, o);
        p.lineTo(width - o - 2, height - o - 1);
        p.closePath();

        g2.draw(p);

        // The same path is then drawn in white with the same 4 px round-joined stroke over the
        // black one.
        g2.setPaint(Color.WHITE);
        p.reset();
        p.moveTo(o+1, height - o - 1);
        p.lineTo(o+1, o);
        p.lineTo(width - o - 2, o);
        p.lineTo(width - o - 2, height - o - 1);
        p.closePath();

        g2.draw(p);

        // The fill lies inside the outline; in the 200 x 100 case it spans x 4.5 to 195.5 and y 4
        // to 97.
        g2.setPaint(new GradientPaint(0, 0, Color.WHITE, 0, height - 1, new Color(234, 237, 241)));
        g2.fill(new Rectangle2D.Double(o + 2.5, o + 2, width - o * 2 - 5, height - o - 1 - 4) );

        g2.setStroke(oldStroke);
    }

    /**
     * Builds transparent placeholder side panels with a 10 x 20 minimum size inside the popup
     * body, and the button itself: the title label above the icon label in contentPanel, with a
     * vertical separator on the east edge.
     */
    private void initComponents() {
        body = new PopupBodyPanel(this);
        firstPanel = new JPanel();
        secondPanel = new JPanel();
        thirdPanel = new JPanel();
        fourthPanel = new JPanel();
        nestedPanel = new JPanel();
        contentPanel = new HoverContentPanel(this);
        titleLabel = new JLabel();
        iconLabel = new JLabel();
        separator = new JSeparator();

        body.setBackground(Color.WHITE);
        body.setLayout(new BorderLayout());

        firstPanel.setMinimumSize(new Dimension(10, 20));
        firstPanel.setOpaque(false);
        body.add(firstPanel, BorderLayout.NORTH);

        secondPanel.setMinimumSize(new Dimension(10, 20));
        secondPanel.setOpaque(false);
        body.add(secondPanel, BorderLayout.SOUTH);

        thirdPanel.setMinimumSize(new Dimension(10, 20));
        thirdPanel.setOpaque(false);
        thirdPanel.setRequestFocusEnabled(false);
        body.add(thirdPanel, BorderLayout.WEST);

        fourthPanel.setMinimumSize(new Dimension(10, 20));
        fourthPanel.setOpaque(false);

        nestedPanel.setMinimumSize(new Dimension(10, 20));
        nestedPanel.setOpaque(false);

        // The fourth placeholder holds the nested panel, the only placeholder with content of its
        // own.
        fourthPanel.add(nestedPanel);

        body.add(fourthPanel, BorderLayout.EAST);

        setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 1));
        setOpaque(false);
        setPreferredSize(new Dimension(51, 84));
        addMouseListener(new StatusSource(this));
        setLayout(new BorderLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new BorderLayout());

        titleLabel.setFont(new Font(strings[0], Font.BOLD, 14)); // NOI18N
        titleLabel.setForeground(new Color(102, 109, 124));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setIcon(new ImageIcon(strings[4])); // NOI18N
        titleLabel.setText(strings[7]);
        titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        contentPanel.add(titleLabel, BorderLayout.NORTH);

        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabel.setIcon(new ImageIcon(strings[1])); // NOI18N
        iconLabel.setVerticalAlignment(SwingConstants.TOP);
        contentPanel.add(iconLabel, BorderLayout.CENTER);
        add(contentPanel, BorderLayout.CENTER);

        separator.setOrientation(SwingConstants.VERTICAL);
        add(separator, BorderLayout.EAST);
    }

    private void onMouseEntered(MouseEvent evt) {
        hovered = true;
        hoveredPanel = this;
        repaint();
    }

    private void onMouseExited(MouseEvent evt) {
        hovered = false;
        hoveredPanel = null;
        // Repaints the parent rather than this non-opaque panel, which redraws the background
        // behind it and then the panel.
        getParent().repaint();
    }

    private void onMousePressed(MouseEvent evt) {
        // Screen coordinates are passed because the popup is a separate window.
        showPopup(getLocationOnScreen());
    }

    /**
     * These static entry points let code outside the class drive the private mouse handlers of a
     * given panel.
     */
    static void handleEnter(RibbonDropdownPanel par, MouseEvent evt) {
        par.onMouseEntered(evt);
    }

    static void handleExit(RibbonDropdownPanel par, MouseEvent evt) {
        par.onMouseExited(evt);
    }

    static void handlePress(RibbonDropdownPanel par, MouseEvent evt) {
        par.onMousePressed(evt);
    }

    private static final String[] strings;

    static {
        // Ten entries; initComponents and loadIcon read indexes 0, 1, 4, 7 and 9.
        String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    /** strings are stored XOR-encoded with a five character key */
    private static String decode(String encoded) {
        // Same per-position XOR routine as HoverPreviewPanel, but with this class's own five keys.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
