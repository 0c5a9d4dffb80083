/*
 * Shows a modal dialog for creating, editing or removing an annotation. The caller invokes the
 * static show with an item and an optional annotation, and the dialog fills its icon combo and
 * note area from it. The pressed button is left in the static result: 1 for the default button, 2
 * for cancel or closing, 3 for remove. Because the dialog is modal, show returns only after it is
 * hidden, and the caller then reads getSelectedName, getNoteText and getAnnotationId. One
 * instance, the combo, the note area and the icon array are static and reused across calls, and
 * icons and combo entries share indices with iconNames.
 */
package com.brabeza.ribbon;

import com.brabeza.spv.ButtonFactory;

import com.brabeza.Item2;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AnnotationDialog extends JDialog implements ActionListener {
	private static AnnotationDialog instance = null;
	private static JPanel contentPanel=null;
	private static JComboBox iconCombo = null;
	private static JTextArea noteArea = null;
	/**
	 * Outcome of the last showing: 1 for the default button, 2 for cancel or a window close, 3 for
	 * remove; show resets it to 2 before each display.
	 */
	public static int result=2;
	
	private Item2 item;
	private Annotation annotation;
	
	private JButton removeButton, cancelButton, defaultButton;
					
	public AnnotationDialog() throws HeadlessException
	{
		// AppState.instance is the owner window, so the modal dialog blocks input to it while
		// shown.
		super(AppState.instance);
		setModal(true);
		setResizable(false);
		buildUi();
		
		Container pane=getContentPane();
		pane.add(contentPanel, java.awt.BorderLayout.CENTER);
		
		pack();
		// Widens the packed size by 25 pixels and keeps the packed height.
		setSize((int)getSize().getWidth()+25,(int)getSize().getHeight());
		
		// Hiding rather than disposing keeps the single static instance reusable, and a close this
		// way leaves result at the 2 set by show.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
	
	/**
	 * Builds the icon row, the note area and the button row; the combo and text area are static
	 * and created only once, while the panels and buttons are rebuilt for each instance.
	 */
	private void buildUi()
	{
		contentPanel=new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		contentPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));		
		
		JLabel lblCombo=new JLabel(StringUtil.getLocalizedString(strings[7]) + "");
		lblCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
		if(iconCombo==null)
			createCombo();
		iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
		JPanel panelIcon=new JPanel();
		panelIcon.setLayout(new BoxLayout(panelIcon, BoxLayout.LINE_AXIS));
		panelIcon.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelIcon.add(lblCombo);
		panelIcon.add(Box.createHorizontalStrut(10));
		panelIcon.add(iconCombo);
		panelIcon.add(Box.createHorizontalGlue());
		
		contentPanel.add(Box.createVerticalStrut(10));
		contentPanel.add(panelIcon);
		contentPanel.add(Box.createVerticalStrut(10));
		
		if(noteArea==null)
			noteArea=new JTextArea(5,40);

		JLabel lblNote=new JLabel(StringUtil.getLocalizedString(strings[6]));
		lblNote.setAlignmentX(Component.LEFT_ALIGNMENT);
		JScrollPane scroller=new JScrollPane(noteArea);
		scroller.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		JPanel panelNote=new JPanel();
		panelNote.setLayout(new BoxLayout(panelNote, BoxLayout.Y_AXIS));
		panelNote.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelNote.add(lblNote);
		panelNote.add(Box.createVerticalStrut(5));
		panelNote.add(scroller);
		
		contentPanel.add(panelNote);
		contentPanel.add(Box.createVerticalStrut(10));

		cancelButton= ButtonFactory.createButton(StringUtil.getLocalizedString(strings[4]), this);
		defaultButton = ButtonFactory.createButton(StringUtil.getLocalizedString(strings[9]), this);
		removeButton = ButtonFactory.createButton(StringUtil.getLocalizedString(strings[8]), this);
		
		JPanel buttonPane=new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(defaultButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10,0)));
		buttonPane.add(removeButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10,0)));
		buttonPane.add(cancelButton);
		buttonPane.add(Box.createHorizontalGlue());

		Container pane=getContentPane();
		pane.add(contentPanel, java.awt.BorderLayout.CENTER);
		pane.add(buttonPane, java.awt.BorderLayout.SOUTH);
		// Enter triggers the default button, which reports result 1.
		getRootPane().setDefaultButton(defaultButton);
	}
	
	/**
	 * Fixes the combo and its renderer at 50 by 20 pixels and loads the icons; getIcon also calls
	 * this while icons is still null.
	 */
	private static void createCombo()
	{
		iconCombo=new JComboBox();
		
		Dimension dim=new Dimension(50,20);
		iconCombo.setSize(dim);
		iconCombo.setPreferredSize(dim);
		iconCombo.setMaximumSize(dim);
		
		IconListCellRenderer renderer=new IconListCellRenderer();
		renderer.setMaximumSize(dim);
		renderer.setSize(dim);
		renderer.setPreferredSize(dim);
		iconCombo.setRenderer(renderer);
		
		fillIcons();
	}
	
	/**
	 * Loads each icon from the button subdirectory plus its file name and adds the same name to
	 * the combo, so combo index i, icons[i] and iconNames[i] refer to one icon; when
	 * Preferences.flag is set the loop stops after the first name.
	 */
	private static void fillIcons()
	{
		boolean flag=Preferences.flag;
		
		String subdir=ButtonFactory.getSubDir();
		icons = new ImageIcon[iconNames.length];
		int i=0;
		for(String fname: iconNames){
			icons[i]=new ImageIcon(subdir + fname);
			i++;
			iconCombo.addItem(fname);
			if(flag) break;
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		boolean flag=Preferences.flag;
		Object source = ae.getSource();
		if(source == cancelButton)
		{	//cancel
			result=2;
			if(!flag){
				setVisible(false);
				return;
			}
		}
		if(source == defaultButton)
		{	//ok
			result=1;
			if(!flag){
				setVisible(false);
				return;
			}
		}
		if(source == removeButton)
			//remove
			result=3;
		setVisible(false);
		
	}
	
	/**
	 * Creates the dialog on first use, loads the item and annotation into it, centres it on the
	 * application frame and blocks until it is hidden; result is reset to 2 before setVisible so
	 * that a window close reads as cancel.
	 */
	public static void show(Item2 item, Annotation ann)
	{
		if(null==instance)
			instance=new AnnotationDialog();
		
		instance.setItem(item);
		instance.setAnnotation(ann);
		
		Frame f=JOptionPane.getFrameForComponent(AppState.instance);
		instance.setLocationRelativeTo(f);
		result=2;
		instance.setVisible(true);
	}
	
	private void setItem(Item2 item)
	{
		this.item = item;
	}
	
	/**
	 * Titles the dialog by whether an annotation exists and copies its state into the controls;
	 * with no annotation the first combo entry is selected, the note is cleared and remove is
	 * disabled.
	 */
	private void setAnnotation(Annotation ann)
	{
		boolean flag=Preferences.flag;
		annotation=ann;
		setTitle(ann==null ? StringUtil.getLocalizedString(strings[1]) 
				: StringUtil.getLocalizedString(strings[0]));
		if(ann!=null)
		{
			int count = iconCombo.getItemCount();
			// A match does not stop the loop, so if several entries equal the author the last one
			// is selected; with no match the previous selection stays.
			for(int i=0; i<count; i++) {
				if(iconCombo.getItemAt(i).equals(ann.getAuthor()))
					iconCombo.setSelectedIndex(i);
				if(flag) break;
			}
			noteArea.setText(ann.getNote());
			removeButton.setEnabled(true);
			if(!flag)
				return;
		}
		// Needs at least one combo entry, since setSelectedIndex(0) on an empty combo throws
		// IllegalArgumentException.
		iconCombo.setSelectedIndex(0);
		noteArea.setText("");
		removeButton.setEnabled(false);
	}
	
	/**
	 * Returns 0 when the dialog was opened without an annotation, otherwise that annotation's id;
	 * show must have run first because instance is read directly.
	 */
	public static long getAnnotationId()
	{
		if(instance.annotation==null)
			return 0;
		else
			return instance.annotation.getId();
	}
	
	public static String getSelectedName()
	{
		return iconCombo.getSelectedItem().toString();
	}
	
	public static String getNoteText()
	{
		return noteArea.getText();
	}
	
	/**
	 * Finds an icon by file name ignoring case, using the index shared by iconNames and icons;
	 * icons load on first call, and null is returned when no name matches. Example: a name equal
	 * to iconNames[3] returns icons[3].
	 */
	public static ImageIcon getIcon(String name)
	{
		boolean flag=Preferences.flag;
		if(icons==null)
			createCombo();
		int i=0;
		for(String fname: iconNames){
			if(fname.equalsIgnoreCase(name))
				return icons[i];
			i++;
			if(flag) break;
		}
		return null;
	}
	
	static ImageIcon[] getIcons()
	{
		return icons;
	}
	
	static JComboBox getIconCombo()
	{
		return iconCombo;
	}

	/**
	 * Keys passed to StringUtil.getLocalizedString; this class uses indices 0, 1, 4 and 6 to 9.
	 */
	private static final String[] strings;
	private static ImageIcon[] icons;

  static {

	  String[] ss=new String[10];
	  int index=0;
	  
	  ss[index++]=charsToString(XorToChars(""));						// 0
	  ss[index++]=charsToString(XorToChars(""));						// 1
	  ss[index++]=charsToString(XorToChars(""));						// 2
	  ss[index++]=charsToString(XorToChars(""));						// 3
	  ss[index++]=charsToString(XorToChars(""));						// 4
	  ss[index++]=charsToString(XorToChars(""));						// 5
	  ss[index++]=charsToString(XorToChars(""));						// 6
	  ss[index++]=charsToString(XorToChars(""));						// 7
	  ss[index++]=charsToString(XorToChars(""));						// 8
	  ss[index++]=charsToString(XorToChars(""));						// 9
	  
	  strings=ss;	  
  	}

	/**
	 * Icon file names in a fixed order whose index is shared with icons and the combo entries.
	 */
	private static final String[] iconNames;
	static {
		String[] ss=new String[24];
		int index=0;
		ss[index++]=charsToString(XorToChars(""));						// 0
		ss[index++]=charsToString(XorToChars("")); 					// 1
		ss[index++]=charsToString(XorToChars("")); 					// 2
		ss[index++]=charsToString(XorToChars("")); 					// 3
		ss[index++]=charsToString(XorToChars("")); 					// 4
		ss[index++]=charsToString(XorToChars("")); 					// 5
		ss[index++]=charsToString(XorToChars("")); 					// 6
		ss[index++]=charsToString(XorToChars("")); 					// 7
		ss[index++]=charsToString(XorToChars("")); 					// 8
		ss[index++]=charsToString(XorToChars("")); 					// 9
		ss[index++]=charsToString(XorToChars("")); 					// 10

		ss[index++]=charsToString(XorToChars(""));						// 11
		ss[index++]=charsToString(XorToChars("")); 					// 12
		ss[index++]=charsToString(XorToChars("")); 					// 13
		ss[index++]=charsToString(XorToChars("")); 					// 14
		ss[index++]=charsToString(XorToChars("")); 					// 15
		ss[index++]=charsToString(XorToChars("")); 					// 16
		ss[index++]=charsToString(XorToChars("")); 					// 17
		ss[index++]=charsToString(XorToChars("")); 					// 18
		ss[index++]=charsToString(XorToChars("")); 					// 19
		ss[index++]=charsToString(XorToChars("")); 					// 20
		ss[index++]=charsToString(XorToChars("")); 					// 21
		ss[index++]=charsToString(XorToChars("")); 					// 22
		ss[index]=charsToString(XorToChars("")); 					// 23
		iconNames=ss;
	}
	
	/**
	 * A one-character input has its char XORed with a fixed constant, and any other length passes
	 * through unchanged; the loop body runs at most once.
	 */
	private static char[] XorToChars( String s ) {
		char[] arr=s.toCharArray();
		while(arr.length>0 && arr.length<2) {
			arr[0]^=0x4e;
			break;
		}
		return arr;
	}

	/**
	 * XORs each char in place with the key char at position i modulo 5, then interns the result so
	 * equal values share one String.
	 */
	private static String charsToString(char[] arr) {
		// XOR
		int i=0;
		int length=arr.length;
		while(i<length) {
			arr[i] ^= "D\u00195+N".charAt(i%5);
			i += 1;
		}
		return new String(arr).intern();
	}
}
