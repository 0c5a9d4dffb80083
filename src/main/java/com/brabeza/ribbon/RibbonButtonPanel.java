/*
 * Popup panel showing a scrollable list of flat text buttons below a top bar that holds a close
 * button. addButton keeps buttons in the buttons list, while reloadButtons empties that list and
 * installs a fresh ButtonListModel on the JList. Listener objects built with this panel reach the
 * private handlers, which close the popup or click the selected list entry, through the static
 * dispatch methods.
 */
package com.brabeza.ribbon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class RibbonButtonPanel extends ButtonPanelBase 
{
    private static final String[] strings = {
        decode(""), decode(""), decode(""), decode("")
    };
    ArrayList buttons;
    private JButton closeButton;
    private JList buttonList;
    private JPanel topPanel;
    private JScrollPane listScroll;

    // XOR-decodes an entry of the string table
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for(int n = 0; n < chars.length; n++)
        {
            int key;
            switch(n % 5)
            {
                case 0: key = 34; break;
                case 1: key = 35; break;
                case 2: key = 63; break;
                case 3: key = 73; break;
                default: key = 24; break;
            }
            chars[n] = (char)(chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Components are built before buttons is created and before reloadButtons runs, because
     * reloadButtons needs both the list and the buttons list; a different order would hit a null
     * reference.
     */
    public RibbonButtonPanel()
    {
        super();
        initComponents();
        JFrameRibbonTest.applyFontSize(this, 12);
        buttonSpace(false);
        buttons = new ArrayList();
        reloadButtons();
    }

    /**
     * When attached to a RibbonDropdownPanel, hands it four new transparent panels with a 10 by 20
     * minimum size; the local topPanel shadows the field of the same name.
     */
    @Override
    public void attachChild(ButtonPanelBase parent)
    {
        super.attachChild(parent);
        if(parent instanceof RibbonDropdownPanel)
        {
            JPanel topPanel = new JPanel();
            topPanel.setMinimumSize(new Dimension(10,20));
            topPanel.setOpaque(false);
            JPanel bottomPanel = new JPanel();
            bottomPanel.setMinimumSize(new Dimension(10,20));
            bottomPanel.setOpaque(false);
            JPanel rightPanel = new JPanel();
            rightPanel.setMinimumSize(new Dimension(10,20));
            rightPanel.setOpaque(false);
            JPanel leftPanel = new JPanel();
            leftPanel.setMinimumSize(new Dimension(10,20));
            leftPanel.setOpaque(false);

            ((RibbonDropdownPanel)parent).setPanels(topPanel,bottomPanel,rightPanel,leftPanel);
        }
    }

    public void onShow()
    {
    }

    /**
     * Selection is cleared before the buttons are dropped, so no selected entry points into the
     * old contents; the new model replaces the ButtonListModelAlt set in initComponents.
     */
    public void reloadButtons()
    {
        buttonList.getSelectionModel().clearSelection();
        buttons.clear();
        buttonList.setModel(new ButtonListModel(this));
    }

    /**
     * Skips the add when a button already holds the same action object, compared by identity. With
     * ButtonPanelBase.legacyFlow set, only the first button is checked, so an action held by the
     * second of three buttons would be added again.
     */
    public void addButton(String text, AbstractAction action)
    {
        boolean stopEarly = ButtonPanelBase.legacyFlow;
        for(Object thisButton : buttons)
        {
            if(((JButton)thisButton).getAction() == action)
            {
                return;
            }
            if(stopEarly)
            {
                break;
            }
        }

        // Styled as plain left-aligned text, with no fill, focus, margin or icon.
        final JButton button = new RibbonButton2(this,action);
        button.setFont(JFrameRibbonTest.font);
        button.setText(text);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setFocusable(false);
        button.setHorizontalAlignment(SwingConstants.LEFT);
        button.setMargin(new Insets(0,0,0,0));
        button.setIcon(null);

       buttons.add( button );
       buttonList.repaint();
    }

    private void initComponents() {
//GEN-BEGIN:initComponents
        topPanel = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();
        listScroll = new javax.swing.JScrollPane();
        buttonList = new javax.swing.JList();

        // Minimum and maximum are 57 by 26, while the preferred size is 200 by 200.
        setMaximumSize(new java.awt.Dimension(57, 26));
        setMinimumSize(new java.awt.Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(200, 200));
        setLayout(new java.awt.BorderLayout());

        topPanel.setPreferredSize(new java.awt.Dimension(10, 30));
        closeButton.setText(strings[2]); // NOI18N
        closeButton.addActionListener(new ButtonListener(this));

        topPanel.add(closeButton);

        add(topPanel, BorderLayout.NORTH); // NOI18N

        buttonList.setFont(new java.awt.Font(strings[0], Font.PLAIN, 14)); // NOI18N
        // The constructor's call to reloadButtons replaces this initial model right away.
        buttonList.setModel(new ButtonListModelAlt(this));
        buttonList.addMouseListener(new ListMouseListener(this));

        listScroll.setViewportView(buttonList);

        add(listScroll, BorderLayout.CENTER); // NOI18N

    }//GEN-END:initComponents

    /**
     * The event is unused; the popup is closed by reporting focus lost, with a null event, to the
     * popup listener.
     */
    private void closePopup(ActionEvent evt)
    {
        getPopupListener().focusLost(null);
    }

  /**
   * If nothing is selected or the selected value is not a JButton, the exception is swallowed and
   * no click happens.
   */
  private void clickSelectedButton(MouseEvent evt)
  {
      try
    {
         ((JButton)buttonList.getSelectedValue()).doClick();
    }
      catch(Exception ex)
      {
      }
  } // clickSelectedButton

/**
 * Static forwarders give package listeners built with this panel access to its private handlers.
 */
static void dispatchAction(RibbonButtonPanel pc, ActionEvent event) { pc.closePopup(event); }

static void dispatchMouse(RibbonButtonPanel pc, MouseEvent event) { pc.clickSelectedButton(event); }
}
