/*
 * Reads named settings from a per-user Java properties file, and supplies a built-in default for
 * any accepted key the file lacks. Every key, default and path piece comes from a fixed table of
 * 82 strings, filled once in the static initializer. A call to lookup goes to readProperty, which
 * checks the key against a fixed set of accepted keys. On the first call, readProperty also
 * creates the shared Properties object and loads it through loadFile and getConfigPath. Missing
 * keys are then filled through storeDefault and getDefault.
 */
package com.brabeza.spv;

import com.brabeza.Item2;
import com.brabeza.ribbon.DateLabels;
import com.brabeza.ribbon.Dialogs;
import com.brabeza.ribbon.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class TextCodec {
  /**
   * Created on the first readProperty call and shared by every later lookup; values written by
   * storeDefault live only in memory.
   */
  private static Properties props;
  private static boolean loading;
  private static String profileName;
  private static String fileSuffix;
  public static final String separator;
  /**
   * Four table entries that are also in the accepted-key set checked by readProperty.
   */
  public static final String[] extraKeys;
  public static final String buildName;
  public static final String osName;
  public static final String homePath;
  public static final String zeroText;
  private static final Vector<Item2> entries;
  private static final Map<String, Vector<Item2>> entriesByName;
  public static boolean enabled;
  private static final String[] strings = new String[82];
  
  static {
	// This fill has to run first, because extraKeys and the later fields read entries from the
	// table.
	for (int i = 0; i < strings.length; i++) {
	    strings[i] = decode(con(""));
	}
	props = null;
	loading = false;
	profileName = decode(con(""));
	fileSuffix = decode(con(""));
	separator = File.separator;
	extraKeys = new String[] { strings[73], strings[79], strings[68], strings[80] };
	buildName = StringUtil.getLocalizedString(decode(con("")));
	osName = StringUtil.getLocalizedString(decode(con("")));
	homePath = StringUtil.getLocalizedString(decode(con("")));
	zeroText = Integer.toString(0);
	entries = new Vector();
	entriesByName = new HashMap();
   }

   // XOR-decodes an entry of the obfuscated string table.
   private static String decode(char[] encrypted) {
       int n = encrypted.length;
       int i = 0;
       if (n > 0) do {
	   char key;
	   // The key cycles over five values by position, so for example index 7 uses the case-2 key
	   // and index 10 uses the case-0 key again.
	   switch(i %5) {
       case 0: key = 'p';break;
       case 1: key = 127;break;
       case 2: key = 'f';break;
       case 3: key = 'y';break;
       default: key = '-';break;
    }
	   encrypted[i] = (char)(encrypted[i] ^ key);
	   i++;
       } while (i < n);
       // Interning makes equal results share one instance.
       return (new String(encrypted)).intern();
   }

   private static char[] con(String aa) {
       char[] aa1 = aa.toCharArray();
       int length;
       do {
	   length = aa1.length;
	   // Arrays of length 0 or of 2 or more are returned unchanged; the loop body runs only once.
	   if (length >= 2 || length == 0) return aa1;
       } while (length == 0);
       // Only a one-character array reaches this line, and its single char is XORed with '-'.
       aa1[0] ^= '-';
       return aa1;
   }


  public static String lookup(String key)
   {  try {
	  return readProperty(key);

      } catch (Exception e) {
	  // Any failure, whether a rejected key or an error while reading, is shown as an error dialog
	  // ending in the key, and the caller gets an empty string instead of an exception.
	  Dialogs.showError(StringUtil.getLocalizedString(strings[2]) + strings[3] + key);
      }
       return "";
   }
   private static String readProperty(String key) throws Exception
   {    if(!(key.equals(strings[76])) && !key.equals(strings[69]) && !key.equals(strings[77])  && !key.equals(strings[29])  && !key.equals(strings[34])  && !key.equals(strings[30])  && !key.equals(strings[21])  && !key.equals(strings[67])
            && !key.equals(strings[72])  && !key.equals(strings[78])  && !key.equals(strings[74])  && !key.equals(strings[66])  && !key.equals(strings[41])  && !key.equals(strings[33])  && !key.equals(strings[60])  && !key.equals(strings[14])  && !key.equals(strings[56])
            && !key.equals(strings[42])  && !key.equals(strings[9])  && !key.equals(strings[61])  && !key.equals(strings[20])  && !key.equals(strings[57])  && !key.equals(strings[73])  && !key.equals(strings[79])  && !key.equals(strings[68])  && !key.equals(strings[80])   && !key.equals(strings[15])  && !key.equals(strings[64])
            && !key.equals(strings[45])  && !key.equals(strings[37])  && !key.equals(strings[38])  && !key.equals(strings[28])  && !key.equals(strings[59])  && !key.equals(strings[17])  && !key.equals(strings[58])  && !key.equals(strings[27])  && !key.equals(strings[24])  && !key.equals(strings[54])  && !key.equals(strings[36])
	    && !key.equals(strings[12]) && !key.equals(strings[44]) && !key.equals(strings[52]) && !key.equals(strings[50]) && !key.equals(strings[55]) && !key.equals(strings[22]) && !key.equals(strings[10]) && !key.equals(strings[63]) && !key.equals(strings[70]) && !key.equals(strings[35]) && !key.equals(strings[75]) && !key.equals(strings[71]) && !key.equals(strings[48]) && !key.equals(strings[18]) && !key.equals(strings[32]) && !key.equals(strings[8])) {   StringBuffer sb = new StringBuffer(StringUtil.getLocalizedString(strings[81]));
	   // Keys outside the accepted set never touch the file; the thrown message is the localized
	   // text followed by the key.
	   sb.append(key); throw new Exception( sb.toString() ); }

	if ( props == null ) {
	    // props is assigned before loading, so if loadFile fails, props stays empty and the file
	    // is not read again; every key then comes from getDefault.
	    props = new Properties();
	    try {
		loadFile();
	    } catch (IOException ioe) {
	    }
	}

	//Check that props contains a default if one is required.
	if ( !props.containsKey(key) )
	    storeDefault(key);

	// A key missing from the file has just had its default stored, so later calls find it in props
	// without calling getDefault.
	return props.getProperty(key);
    }
   public static String getDefault(String key)
    {   if(key.equals(strings[34]) || key.equals(strings[41])) return "";
	if(key.equals(strings[63])) return strings[46];
	if(key.equals(strings[48])) return "";
	if(key.equals(strings[29])) return zeroText;
	if(key.equals(strings[21])) return strings[62];
	// Derived from the same table entry that key 21 returns as its own default.
	if(key.equals(strings[30])) return DateLabels.defaultPattern(strings[62]);
	if(key.equals(strings[33]) || key.equals(strings[9]) 
		|| key.equals(strings[18]) || key.equals(strings[32])) return "";
	if(key.equals(strings[60])) return strings[40];
	if(key.equals(strings[42])) return osName;
	if(key.equals(strings[20])) return homePath;
	if(key.equals(strings[14]) || key.equals(strings[56])) return "";
	if(key.equals(strings[57])) return buildName;
	if(key.equals(strings[17])) return strings[19];
	if(key.equals(strings[58])) return strings[26];
	if(key.equals(strings[27])) return strings[19];
	if(key.equals(strings[24])) return strings[26];
	if(key.equals(strings[54])) return strings[19];
	if(key.equals(strings[36])) return strings[26];
	if(key.equals(strings[15])) return strings[65];
	if(key.equals(strings[64])) return strings[23];
	if(key.equals(strings[45])) return strings[39];
	if(key.equals(strings[37])) return strings[39];
	if(key.equals(strings[38])) return strings[16];
	if(key.equals(strings[28])) return strings[31];
	if(key.equals(strings[59])) return "";
	if(key.equals(strings[12])) return strings[51];
	if(key.equals(strings[44])) return strings[47];
	if(key.equals(strings[52])) return strings[13];
	if(key.equals(strings[50])) return strings[49];
	if(key.equals(strings[55])) return strings[11];
	if(key.equals(strings[22])) return strings[25];
	if(key.equals(strings[61])) return "";
	if(key.equals(strings[10])) return "";
	if(key.equals(strings[35])) return strings[53];
	if(key.equals(strings[8])) return strings[43];
	return "";
    }

   static void storeDefault(String key) {
    	// Requires props to have been created by readProperty first.
    	props.setProperty(key, getDefault(key));
    }

   private static void loadFile() throws IOException {
    	String configPath = getConfigPath(true);
	File configFile = new File(configPath);

	if ( !configFile.exists() )
	   {   File oldConfigFile = new File(strings[7]);
	       // A settings file found at the older location is moved to the per-user path; renameTo's
	       // boolean result is not checked, and loading goes ahead either way.
	       if ( oldConfigFile.exists() )
	           oldConfigFile.renameTo(configFile);
	   }

	// getConfigPath can return an empty path here, in which case opening fails with
	// FileNotFoundException, which readProperty catches. Try-with-resources closes the stream in
	// every case.
	try (FileInputStream propsFile = new FileInputStream(configPath)) {
	    props.load(propsFile);
	}

    }

   private static String stripSpaces(String text) {
    	StringBuffer sb = new StringBuffer();
	int len = text.length();
	// Only the plain space character is removed; tabs and other whitespace are kept, so "a b c"
	// becomes "abc".
	for ( int i=0         ; i<len ; i++ ) {
	    char c = text.charAt(i);
	    if ( c != ' ' )
		sb.append(c);
	}
	return sb.toString();
    }

   public static String getConfigPath(boolean useCurrentUser) {
    	String userName = strings[5];

	try {
	    // The table default for the user name stays in place if reading the system property
	    // throws.
	    userName = System.getProperty(strings[4]);
	} catch (Exception ex) {
	}

	String basePath = getBaseDir();
	String defaultPath = strings[6]+separator;
	String fileName = stripSpaces(userName) + fileSuffix;

	// getBaseDir's result already ends in a separator, so the file name is joined on directly.
	String configPath = (basePath.equals("") ? defaultPath : basePath) + fileName;
	
	File configPathFile = new File(configPath);
	
	// With useCurrentUser true, an empty string signals that neither the per-user file nor the
	// profile file in the default folder exists; with false, the path is returned even if nothing
	// is there.
	if ( useCurrentUser && !configPathFile.exists() && !new File(defaultPath+profileName+fileSuffix).exists() ) {
	    return "";
	}

	return configPath;
    }

   	public static String getBaseDir() {
		// Builds the user's home directory as reported by Swing's FileSystemView, then a
		// separator, then a table entry, then a trailing separator.
		return (new StringBuffer()).append(javax.swing.filechooser.FileSystemView.getFileSystemView().getHomeDirectory()).append(
		separator).append(strings[1]).append(separator).toString();
    }
}
