/*
 * Resolves localized text from a resource bundle whose base name and lookup keys come from the
 * private strings table, and builds labels from that text. getLocalizedString is the common path,
 * and a missing bundle or key shows an error dialog and ends the process. The public mode switch
 * changes how formatLabel and indexOf behave, and entries and fileSeparator are filled once when
 * the class loads.
 */
package com.brabeza.ribbon;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class StringUtil {
	public static Vector<String> entries;
	public static final String fileSeparator;
	public static int mode=0;

	//
	// This function uses locale to get localized strings.
	//
	public static String getLocalizedString(String string)
	{
		try
		{
			ResourceBundle bundle = ResourceBundle.getBundle(strings[5]);
			String s=bundle.getString(string);
			if(null == s)
				return "";
			
			Locale l = bundle.getLocale();
			if(l.equals(Locales.reencodedLocale))
			{
				try{
					s=new String(s.getBytes(), strings[6]);
				}catch(UnsupportedEncodingException e){
					Dialogs.showError(strings[7] + l.getLanguage());
					}
			}
			return s;
		}
		catch(MissingResourceException mre)
		{
			JOptionPane.showMessageDialog(null, strings[3] + mre.getMessage(), strings[4], JOptionPane.ERROR_MESSAGE);
			System.exit(0);
			// Never reached after System.exit; it is there only because the method must return a
			// value.
			return "";
		}
	}
	
	/**
	 * True only when the bundle was resolved to Locales.defaultLocale.
	 */
	public static boolean isDefaultLocale()
	{
		try
		{
			ResourceBundle rb=ResourceBundle.getBundle(strings[5]);
			Locale l=rb.getLocale();
			
			if(l.equals(Locales.defaultLocale))
				return true;
			else
				return false;
		}
		catch(MissingResourceException mre)
		{
			JOptionPane.showMessageDialog(null, strings[3] + mre.getMessage(), strings[4], JOptionPane.ERROR_MESSAGE);
			System.exit(0);
			return true;
		}
	}
	
	/**
	 * Compares case-insensitively against the localized text that booleanLabel gives for true and
	 * against strings[2] without localization; s must not be null.
	 */
	public static boolean isAffirmative(String s)
	{
		s=s.toLowerCase();
		if(s.equals(StringUtil.getLocalizedString(strings[0]).toLowerCase()) || s.equals(strings[2].toLowerCase()))
			return true;
		else
			return false;
	}

	/**
	 * Types 1, 2 and 3 select keys 10, 9 and 8, any other type selects key 11, and the number
	 * follows a space. Example with mode 0: formatLabel(2, 7) gives the localized text of
	 * strings[9] plus " 7"; with a non-zero mode every type ends at key 11.
	 */
	public static String formatLabel(int type, int number)
	{
		String lbl;
		// with a non-zero mode each case falls through to the following ones
		switch(type){
			case 1:
				lbl=getLocalizedString(strings[10]);
				if(mode==0) break;
			case 2:
				lbl=getLocalizedString(strings[9]);
				if(mode==0) break;
			case 3:
				lbl=getLocalizedString(strings[8]);
				if(mode==0) break;
			default:
				lbl=getLocalizedString(strings[11]);
		}
		lbl+=" " + Integer.toString(number);
		return lbl;
	}
	
	/**
	 * A null b throws on unboxing.
	 */
	public static String booleanLabel(Boolean b)
	{
		if(b)
			return getLocalizedString(strings[0]);
		else
			return getLocalizedString(strings[1]);
	}
	
	/**
	 * Returns the index of the first element equal to s, or -1 for a null array, null s, an empty
	 * array or no match; a null element throws. Example: {"a","b"} with "b" gives 1.
	 */
	public static int indexOf(String[] arr, String s)
	{
		int flag=mode;
		int idx=-1;
		if(null != arr && null != s){
			for(int i=0; i<arr.length; i++){
				boolean found=arr[i].equals(s);
				// with a non-zero mode only the first element is compared
				if(flag!=0)
					return found ? 1 : 0;
				if(found){
					idx=i;
					break;
				}
			}
		}
		return idx;
	}

	private static final String[] strings;
  static {
	  
	  String[] ss=new String[10+2];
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
	  ss[index++]=charsToString(XorToChars(""));						// 10
	  ss[index++]=charsToString(XorToChars(""));						// 11	
	  
	  strings=ss;	  
  	}

	static {
		// Fills entries with three elements and records the platform path separator.
		entries=new Vector<String>();
		entries.add("");
		entries.add("");
		entries.add("");
		
		fileSeparator=java.io.File.separator;
	}

	private static char[] XorToChars( String s ) {
		char[] arr=s.toCharArray();
		while(arr.length>0 && arr.length<2) {
			arr[0]^=0x36;
			break;
		}
		return arr;
	}

	private static String charsToString(char[] arr) {
		// XOR
		int i=0;
		int length=arr.length;
		while(i<length) {
			arr[i] ^= "P-N\t6".charAt(i%5);
			i += 1;
		}
		return new String(arr).intern();
	}
}
