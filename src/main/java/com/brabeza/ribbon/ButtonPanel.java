/*
 * Builds a vertical ribbon menu of a title button and up to five command buttons in an absolute
 * layout, and forwards menu commands to items held by AppState's menu builder. The constructor
 * creates every component with initComponents, then layoutButtons rebuilds the panel: it relabels
 * each button from the labels table through StringUtil and re-adds only the buttons whose
 * ButtonFactory file check is false, stacking them 30 pixels apart. refresh repeats that layout
 * pass so the panel can follow later changes in those checks. Fonts are sized once, after the
 * first layout.
 */
package com.brabeza.ribbon;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import com.brabeza.spv.ButtonFactory;

public class ButtonPanel extends ButtonPanelBase {
	private JButton fifthButton;
	private JButton fourthButton;
	public JButton firstButton;
	public JButton secondButton;
	private JButton titleButton;
	public JButton thirdButton;
	private JSeparator lowerSeparator;
	private JSeparator upperSeparator;
	private JSeparator midSeparator;
	/**
	 * Text table filled once by the static block and indexed by fixed position throughout; its
	 * entries serve as label prefixes, localization keys and the font family name.
	 */
	private static final String[] labels;
	static {
		String[] decoded = new String[16];
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		for (int i = 0; i < encoded.length; i++) {
			char[] $b = encoded[i].toCharArray();
			for (int index = 0; index < $b.length; index++) {
				// Each character is XORed with one of five key values chosen by its index modulo
				// 5, so the key repeats every five characters; each resulting string is interned.
				$b[index] = ((char) ($b[index] ^ ((index % 5 == 0) ? 9 : ((index % 5 == 1) ? 24 : ((index % 5 == 2) ? 23 : ((index % 5 == 3) ? 105 : 72))))));
			}
			decoded[i] = new String($b).intern();
		}
		labels = decoded;
	}

	/**
	 * Clears the panel and re-adds components from top to bottom, with pos holding the y offset of
	 * the last placed row minus one row height. Trace with all three ButtonFactory checks false:
	 * first at 30, second at 60, third at 90, fourth at 120, fifth at 150, preferred height 180.
	 * With all three true, only the title and fifth remain, fifth at 30, height 60.
	 */
	private void layoutButtons() {
		// Every button's text is the shared prefix labels[13] followed by a localized string,
		// replacing the text set in initComponents.
		titleButton.setText( labels[13] + StringUtil.getLocalizedString( labels[9]));
		firstButton.setText( labels[13] + StringUtil.getLocalizedString( labels[14]));
 		secondButton.setText( labels[13] + StringUtil.getLocalizedString( labels[12]));
 		thirdButton.setText( labels[13] + StringUtil.getLocalizedString( labels[15]));
 		fourthButton.setText( labels[13] + StringUtil.getLocalizedString( labels[11]));
 		fifthButton.setText( labels[13] + StringUtil.getLocalizedString( labels[10]));
  		int buttonHeight = 30;
 		int pos = 0;
 		// removeAll drops the previous pass's components so that a button hidden by a check this
 		// time is not left on screen.
 		removeAll();
 		// The title sits at y -2, slightly above the panel top, and pos stays 0 until a button
 		// below it is placed.
 		add(titleButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -2, 930, buttonHeight));
 		
		// Without a cache file the first button takes the second row (y 30) and the upper
		// separator goes under it at 60; with one, the separator goes directly under the title at
		// 30.
		if ( ButtonFactory.hasCacheFile() == false){
			add(upperSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, pos + buttonHeight + buttonHeight, 930, 10));
	 		add(firstButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, pos + buttonHeight, 930, buttonHeight));
	 		pos = pos + buttonHeight;
	 		if ( ButtonPanelBase.legacyFlow){
 				add(upperSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, pos + buttonHeight, 930, 10));
	 		}
	 	}else{
	 		add(upperSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, pos + buttonHeight, 930, 10));
	 	}
		// The mid separator lands at the top of the next free row, the same y at which the second
		// button starts when it is shown.
		add(midSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, pos + buttonHeight, 930, 10));
		// The second and third buttons are shown or hidden together, each advancing pos by one
		// row.
		if ( ButtonFactory.hasLicenseFile() == false){
	 		add(secondButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, pos + buttonHeight, 930, buttonHeight));
	 		pos = pos + buttonHeight;
	 		add(thirdButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, pos + buttonHeight, 930, buttonHeight));
	 		pos = pos + buttonHeight;
 		}
		if ( ButtonFactory.hasSettingsFile() == false){
	 		add(fourthButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, pos + buttonHeight, 930, buttonHeight));
	 		pos = pos + buttonHeight;
	 	}
 		// The lower separator and the fifth button share one y; the fifth button is added
 		// unconditionally, so the panel holds at least the title and it.
 		add(lowerSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, pos + buttonHeight, 930, -1));
 		add(fifthButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, pos + buttonHeight, 930, buttonHeight));
 		pos = pos + buttonHeight;
		// Preferred height is pos plus one row, which accounts for the title row; the width stays
		// 250 while each component is given 930.
		setPreferredSize(new Dimension(250, pos + buttonHeight));
	}
	
	public ButtonPanel() {
		super();
		// The legacy flag is read before the components are built and is used only for the font
		// decision below.
		boolean flowFlag = ButtonPanelBase.legacyFlow;
		 
		// initComponents must run before layoutButtons, which dereferences every button and
		// separator field.
		initComponents();
		layoutButtons();
		
		// перенасторить шрифты
		int fontSize = 12;
 		// Size 16 is chosen whenever the flag is set, or when the platform is not Windows and the
 		// session type is not 1; otherwise it stays 12.
 		if ( ButtonFactory.isWindows() == false || flowFlag){
 			if ( ButtonFactory.getSessionType() != 1 || flowFlag){
				fontSize = 16;
 			}
		}
 		// A localized value of labels[1] that differs from labels[0] forces size 12 regardless of
 		// the checks above.
 		if ( StringUtil.getLocalizedString( labels[1]).equals( labels[0]) == false)
 			fontSize = 12;
		JFrameRibbonTest.applyFontSize(this, fontSize);
	}
	
	/**
	 * Repeats the layout pass so labels and button visibility follow the current ButtonFactory
	 * checks and localized strings.
	 */
	public void refresh(){
		layoutButtons();
	}

	/**
	 * Creates the title, five buttons and three separators, gives each button the same flat,
	 * unfocusable, left-aligned look, and wires one action object per button with this panel
	 * passed in; the positions and texts set here are replaced by layoutButtons.
	 */
	private void initComponents() {

		titleButton = new RibbonButton();
		upperSeparator = new JSeparator();
		firstButton = new RibbonButton();
		secondButton = new RibbonButton();
		thirdButton = new RibbonButton();
		lowerSeparator = new JSeparator();
		fourthButton = new RibbonButton();
		fifthButton = new RibbonButton();
		midSeparator = new JSeparator();

		// Panel maximum and minimum are 57 by 26, like the buttons, while the preferred 250 by 180
		// equals what layoutButtons computes when every button is shown.
		setMaximumSize(new java.awt.Dimension(57, 26));
		setMinimumSize(new java.awt.Dimension(57, 26));
		setOpaque(false);
		setPreferredSize(new java.awt.Dimension(250, 180));
		// AbsoluteLayout places each component at the x, y, width and height given in its
		// AbsoluteConstraints.
		setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		// The font family comes from labels[3]; every button uses the same family at plain 14.
		titleButton.setFont(new java.awt.Font(labels[3], Font.PLAIN, 14)); // NOI18N
		titleButton.setText( labels[2]);
		titleButton.setBorderPainted(false);
		titleButton.setContentAreaFilled(false);
		titleButton.setFocusPainted(false);
		titleButton.setFocusable(false);
		titleButton.setHorizontalAlignment(SwingConstants.LEFT);
		titleButton.setMargin( new Insets(0, 0, 0, 0));
		titleButton.addActionListener(new OpenAction(this));
		add(titleButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -2, 930, 30));
		add(upperSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 10));

		firstButton.setFont(new java.awt.Font(labels[3], Font.PLAIN, 14)); // NOI18N
		firstButton.setText( labels[4]);
		firstButton.setBorderPainted(false);
		firstButton.setContentAreaFilled(false);
		firstButton.setFocusPainted(false);
		firstButton.setFocusable(false);
		firstButton.setHorizontalAlignment(SwingConstants.LEFT);
		firstButton.setMargin(new Insets(0, 0, 0, 0));
		firstButton.setMaximumSize(new java.awt.Dimension(57, 26));
		firstButton.setMinimumSize(new java.awt.Dimension(57, 26));
		firstButton.setPreferredSize(new java.awt.Dimension(57, 26));
		firstButton.addActionListener(new SaveAction(this));
		add(firstButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 930, 30));

		secondButton.setFont(new java.awt.Font( labels[3], Font.PLAIN, 14));
		secondButton.setText( labels[7]);
		secondButton.setBorderPainted(false);
		secondButton.setContentAreaFilled(false);
		secondButton.setFocusPainted(false);
		secondButton.setFocusable(false);
		secondButton.setHorizontalAlignment(SwingConstants.LEFT);
		secondButton.setMargin(new Insets(0, 0, 0, 0));
		secondButton.setMaximumSize(new java.awt.Dimension(57, 26));
		secondButton.setMinimumSize(new java.awt.Dimension(57, 26));
		secondButton.setPreferredSize(new java.awt.Dimension(57, 26));
		secondButton.addActionListener(new PrintAction(this));
		add(secondButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 30));

		thirdButton.setFont(new java.awt.Font(labels[3], Font.PLAIN, 14)); // NOI18N
		thirdButton.setText( labels[6]);
		thirdButton.setActionCommand("");
		thirdButton.setBorderPainted(false);
		thirdButton.setContentAreaFilled(false);
		thirdButton.setFocusPainted(false);
		thirdButton.setFocusable(false);
		thirdButton.setHorizontalAlignment(SwingConstants.LEFT);
		thirdButton.setMargin(new Insets(0, 0, 0, 0));
		thirdButton.setMaximumSize(new java.awt.Dimension(57, 26));
		thirdButton.setMinimumSize(new java.awt.Dimension(57, 26));
		thirdButton.setPreferredSize(new java.awt.Dimension(57, 26));
		thirdButton.addActionListener(new ExportAction(this));
		add(thirdButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 90, 930, 30));

		add(lowerSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 930, -1));

		fourthButton.setFont(new java.awt.Font(labels[3], Font.PLAIN, 14)); // NOI18N
		fourthButton.setText( labels[8]);
		fourthButton.setActionCommand("");
		fourthButton.setBorderPainted(false);
		fourthButton.setContentAreaFilled(false);
		fourthButton.setFocusPainted(false);
		fourthButton.setFocusable(false);
		fourthButton.setHorizontalAlignment(SwingConstants.LEFT);
		fourthButton.setMargin(new Insets(0, 0, 0, 0));
		fourthButton.setMaximumSize(new java.awt.Dimension(57, 26));
		fourthButton.setMinimumSize(new java.awt.Dimension(57, 26));
		fourthButton.setPreferredSize(new java.awt.Dimension(57, 26));
		fourthButton.addActionListener(new HelpAction(this));
		add(fourthButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 930, 30));

		fifthButton.setFont(new java.awt.Font( labels[3], Font.PLAIN, 14)); // NOI18N
		fifthButton.setText( labels[5]);
		fifthButton.setActionCommand("");
		fifthButton.setBorderPainted(false);
		fifthButton.setContentAreaFilled(false);
		fifthButton.setFocusPainted(false);
		fifthButton.setFocusable(false);
		fifthButton.setHorizontalAlignment(SwingConstants.LEFT);
		fifthButton.setMargin(new Insets(0, 0, 0, 0));
		fifthButton.setMaximumSize(new java.awt.Dimension(57, 26));
		fifthButton.setMinimumSize(new java.awt.Dimension(57, 26));
		fifthButton.setPreferredSize(new java.awt.Dimension(57, 26));
		fifthButton.addActionListener(new ExitAction(this));
		add(fifthButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 930, 30));
		add(midSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 10));
	}

	/**
	 * Runs the first action listener registered on the menu builder's help item with this event,
	 * and does nothing when that item is null.
	 */
	void openHelp(ActionEvent e) {
		if (AppState.getMenuBuilder().helpItem != null)
			AppState.getMenuBuilder().helpItem.getActionListeners()[0].actionPerformed(e);
	}

	/**
	 * Same delegation as openHelp, for the menu builder's support item.
	 */
	void openSupport(ActionEvent e) {
		if (AppState.getMenuBuilder().supportItem != null)
			AppState.getMenuBuilder().supportItem.getActionListeners()[0].actionPerformed(e);
	}

	/**
	 * Calls the Action attached to the menu builder's newAction when that field is non-null.
	 */
	void dispatchThirdAction(ActionEvent e) {
		if (AppState.getMenuBuilder().newAction != null) {
			Action action = AppState.getMenuBuilder().newAction.getAction();
			action.actionPerformed(e);
		}
	}

	/**
	 * Delegates to the Action attached to the menu builder's shareButton.
	 */
	void dispatchFourthAction(ActionEvent e) {
		AppState.getMenuBuilder().shareButton.getAction().actionPerformed(e);
	}

	/**
	 * Runs the options item's Action when the menu builder holds that item; showAbout does the
	 * same for the about item.
	 */
	void showOptions(ActionEvent e) {
		if (AppState.getMenuBuilder().optionsItem != null) {
			AppState.getMenuBuilder().optionsItem.getAction().actionPerformed(e);
		}
	}

	void showAbout(ActionEvent e) {
		if (AppState.getMenuBuilder().aboutItem != null) {
			AppState.getMenuBuilder().aboutItem.getAction().actionPerformed(e);
		}
	}

}
