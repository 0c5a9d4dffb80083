/*
 * Static helpers for a Swing application: resolving data, help and license paths, checking license
 * state, opening links per platform, saving the current document, setting up look and feel and
 * locale, and pushing one font into the UI defaults. At class load every path fragment, property
 * key, font family and UI key is decoded into the string table, and the methods index into that
 * table rather than holding literals. Shared static state ties the methods together:
 * initLookAndFeel fills the supported-locale list and may raise the font scale, applyFonts sets
 * the font that getFont returns, and load fills the blocked ids that isIdAllowed reads. Many
 * methods read StringUtil.mode; with mode 0 each of them takes the first matching branch and
 * returns early.
 */
package com.brabeza.spv;

import com.brabeza.ribbon.AppState;
import com.brabeza.ribbon.DefaultOption;
import com.brabeza.ribbon.Dialogs;
import com.brabeza.ribbon.ExtensionFileFilter;
import com.brabeza.ribbon.LinkOpener;
import com.brabeza.ribbon.Listener;
import com.brabeza.ribbon.Locales;
import com.brabeza.ribbon.PlatformDetector;
import com.brabeza.ribbon.Preferences;
import com.brabeza.ribbon.ReflectiveLogInvoker;
import com.brabeza.ribbon.StringUtil;

import com.brabeza.Document;
import com.brabeza.SaveException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Besides its static helpers, an instance serves as a document Listener whose load call refreshes
 * the shared blocked-id list and restricted flag.
 */
public class ButtonFactory implements Listener{
    public static final Color lightGray = Color.lightGray;
    public static final Color blue = Color.blue;
    /**
     * Null until applyFonts runs, so getFont returns null before then.
     */
    private static Font font = null;
    /**
     * Multiplier for sizes given in unscaled units; it stays 1.0 unless initLookAndFeel raises it
     * to 1.2.
     */
    private static float fontScale = 1.0f;

    public static float getFontScale() {
        return fontScale;
    }

    protected static void setFontScale(float fontScale) {
        ButtonFactory.fontScale = fontScale;
    }

    /**
     * At scale 1.2 a value of 10 becomes 12.0, which verticalSpacer then casts to the int 12.
     */
    public static float applyFontScale(float value){
        return value * fontScale;
    }

    /**
     * Holds 95 decoded entries, filled once by the static block and read by index everywhere else;
     * moving an entry shifts every index that refers to it.
     */
    private static final String[] stringTable;
    /**
     * Always ends in StringUtil.fileSeparator, so getHelpFolderLink can append a folder name
     * directly after it.
     */
    private static final String basePath;
    static
    {
        // value is the encoded text for the current pass, and l is the slot index filled on the
        // previous pass, starting at -1 before any slot is filled.
        String value = "";
        int l = -1;
        final String[] strings = new String[95];
        loop:
        while(true)
        {
            // xorChars and decodeString are both applied on every pass, and their XOR steps are
            // their own inverse, so applying the same pair to the output would restore the input.
            String value1 = decodeString(xorChars(value));
            switch (l)
            {
                // Only the first pass lands here, because l is -1 and matches no case; it fills
                // slot 0 and moves on to case 0.
                default:
                    strings[0]=value1;
                    l=0;
                    value="";
                    break;
                // Each case n stores the current result in slot n+1 and sets l to n+1, so the
                // passes fill slots 0 to 94 strictly in order.
                case 0:
                    strings[1]=value1;
                    l=1;
                    value="";
                    break;
                case 1:
                    strings[2]=value1;
                    l=2;
                    value="";
                    break;
                case 2:
                    strings[3]=value1;
                    l=3;
                    value="";
                    break;
                case 3:
                    strings[4]=value1;
                    l=4;
                    value="";
                    break;
                case 4:
                    strings[5]=value1;
                    l=5;
                    value="";
                    break;
                case 5:
                    strings[6]=value1;
                    l=6;
                    value="";
                    break;
                case 6:
                    strings[7]=value1;
                    l=7;
                    value="";
                    break;
                case 7:
                    strings[8]=value1;
                    l=8;
                    value="";
                    break;
                case 8:
                    strings[9]=value1;
                    l=9;
                    value="";
                    break;
                case 9:
                    strings[10]=value1;
                    l=10;
                    value="";
                    break;
                case 10:
                    strings[11]=value1;
                    l=11;
                    value="";
                    break;
                case 11:
                    strings[12]=value1;
                    l=12;
                    value="";
                    break;
                case 12:
                    strings[13]=value1;
                    l=13;
                    value="";
                    break;
                case 13:
                    strings[14]=value1;
                    l=14;
                    value="";
                    break;
                case 14:
                    strings[15]=value1;
                    l=15;
                    value="";
                    break;
                case 15:
                    strings[16]=value1;
                    l=16;
                    value="";
                    break;
                case 16:
                    strings[17]=value1;
                    l=17;
                    value="";
                    break;
                case 17:
                    strings[18]=value1;
                    l=18;
                    value="";
                    break;
                case 18:
                    strings[19]=value1;
                    l=19;
                    value="";
                    break;
                case 19:
                    strings[20]=value1;
                    l=20;
                    value="";
                    break;
                case 20:
                    strings[21]=value1;
                    l=21;
                    value="";
                    break;
                case 21:
                    strings[22]=value1;
                    l=22;
                    value="";
                    break;
                case 22:
                    strings[23]=value1;
                    l=23;
                    value="";
                    break;
                case 23:
                    strings[24]=value1;
                    l=24;
                    value="";
                    break;
                case 24:
                    strings[25]=value1;
                    l=25;
                    value="";
                    break;
                case 25:
                    strings[26]=value1;
                    l=26;
                    value="";
                    break;
                case 26:
                    strings[27]=value1;
                    l=27;
                    value="";
                    break;
                case 27:
                    strings[28]=value1;
                    l=28;
                    value="";
                    break;
                case 28:
                    strings[29]=value1;
                    l=29;
                    value="";
                    break;
                case 29:
                    strings[30]=value1;
                    l=30;
                    value="";
                    break;
                case 30:
                    strings[31]=value1;
                    l=31;
                    value="";
                    break;
                case 31:
                    strings[32]=value1;
                    l=32;
                    value="";
                    break;
                case 32:
                    strings[33]=value1;
                    l=33;
                    value="";
                    break;
                case 33:
                    strings[34]=value1;
                    l=34;
                    value="";
                    break;
                case 34:
                    strings[35]=value1;
                    l=35;
                    value="";
                    break;
                case 35:
                    strings[36]=value1;
                    l=36;
                    value="";
                    break;
                case 36:
                    strings[37]=value1;
                    l=37;
                    value="";
                    break;
                case 37:
                    strings[38]=value1;
                    l=38;
                    value="";
                    break;
                case 38:
                    strings[39]=value1;
                    l=39;
                    value="";
                    break;
                case 39:
                    strings[40]=value1;
                    l=40;
                    value="";
                    break;
                case 40:
                    strings[41]=value1;
                    l=41;
                    value="";
                    break;
                case 41:
                    strings[42]=value1;
                    l=42;
                    value="";
                    break;
                case 42:
                    strings[43]=value1;
                    l=43;
                    value="";
                    break;
                case 43:
                    strings[44]=value1;
                    l=44;
                    value="";
                    break;
                case 44:
                    strings[45]=value1;
                    l=45;
                    value="";
                    break;
                case 45:
                    strings[46]=value1;
                    l=46;
                    value="";
                    break;
                case 46:
                    strings[47]=value1;
                    l=47;
                    value="";
                    break;
                case 47:
                    strings[48]=value1;
                    l=48;
                    value="";
                    break;
                case 48:
                    strings[49]=value1;
                    l=49;
                    value="";
                    break;
                case 49:
                    strings[50]=value1;
                    l=50;
                    value="";
                    break;
                case 50:
                    strings[51]=value1;
                    l=51;
                    value="";
                    break;
                case 51:
                    strings[52]=value1;
                    l=52;
                    value="";
                    break;
                case 52:
                    strings[53]=value1;
                    l=53;
                    value="";
                    break;
                case 53:
                    strings[54]=value1;
                    l=54;
                    value="";
                    break;
                case 54:
                    strings[55]=value1;
                    l=55;
                    value="";
                    break;
                case 55:
                    strings[56]=value1;
                    l=56;
                    value="";
                    break;
                case 56:
                    strings[57]=value1;
                    l=57;
                    value="";
                    break;
                case 57:
                    strings[58]=value1;
                    l=58;
                    value="";
                    break;
                case 58:
                    strings[59]=value1;
                    l=59;
                    value="";
                    break;
                case 59:
                    strings[60]=value1;
                    l=60;
                    value="";
                    break;
                case 60:
                    strings[61]=value1;
                    l=61;
                    value="";
                    break;
                case 61:
                    strings[62]=value1;
                    l=62;
                    value="";
                    break;
                case 62:
                    strings[63]=value1;
                    l=63;
                    value="";
                    break;
                case 63:
                    strings[64]=value1;
                    l=64;
                    value="";
                    break;
                case 64:
                    strings[65]=value1;
                    l=65;
                    value="";
                    break;
                case 65:
                    strings[66]=value1;
                    l=66;
                    value="";
                    break;
                case 66:
                    strings[67]=value1;
                    l=67;
                    value="";
                    break;
                case 67:
                    strings[68]=value1;
                    l=68;
                    value="";
                    break;
                case 68:
                    strings[69]=value1;
                    l=69;
                    value="";
                    break;
                case 69:
                    strings[70]=value1;
                    l=70;
                    value="";
                    break;
                case 70:
                    strings[71]=value1;
                    l=71;
                    value="";
                    break;
                case 71:
                    strings[72]=value1;
                    l=72;
                    value="";
                    break;
                case 72:
                    strings[73]=value1;
                    l=73;
                    value="";
                    break;
                case 73:
                    strings[74]=value1;
                    l=74;
                    value="";
                    break;
                case 74:
                    strings[75]=value1;
                    l=75;
                    value="";
                    break;
                case 75:
                    strings[76]=value1;
                    l=76;
                    value="";
                    break;
                case 76:
                    strings[77]=value1;
                    l=77;
                    value="";
                    break;
                case 77:
                    strings[78]=value1;
                    l=78;
                    value="";
                    break;
                case 78:
                    strings[79]=value1;
                    l=79;
                    value="";
                    break;
                case 79:
                    strings[80]=value1;
                    l=80;
                    value="";
                    break;
                case 80:
                    strings[81]=value1;
                    l=81;
                    value="";
                    break;
                case 81:
                    strings[82]=value1;
                    l=82;
                    value="";
                    break;
                case 82:
                    strings[83]=value1;
                    l=83;
                    value="";
                    break;
                case 83:
                    strings[84]=value1;
                    l=84;
                    value="";
                    break;
                case 84:
                    strings[85]=value1;
                    l=85;
                    value="";
                    break;
                case 85:
                    strings[86]=value1;
                    l=86;
                    value="";
                    break;
                case 86:
                    strings[87]=value1;
                    l=87;
                    value="";
                    break;
                case 87:
                    strings[88]=value1;
                    l=88;
                    value="";
                    break;
                case 88:
                    strings[89]=value1;
                    l=89;
                    value="";
                    break;
                case 89:
                    strings[90]=value1;
                    l=90;
                    value="";
                    break;
                case 90:
                    strings[91]=value1;
                    l=91;
                    value="";
                    break;
                case 91:
                    strings[92]=value1;
                    l=92;
                    value="";
                    break;
                case 92:
                    strings[93]=value1;
                    l=93;
                    value="";
                    break;
                case 93:
                    // The 95th pass fills the last slot and leaves the loop; value is not reset
                    // here, so the decode for basePath below works on whatever this case left in
                    // it.
                    strings[94]=value1;
                    break loop;
            }
        }
        // Assigned only after the loop completes, so the final field is never seen partly filled.
        stringTable = strings;
        basePath = decodeString(xorChars(value))+ StringUtil.fileSeparator;
    }

    /**
     * Filled by initLookAndFeel; each call appends the same six locales again, and contains still
     * works when they repeat.
     */
    private static Vector<Locale> supportedLocales = new Vector<>();
    /**
     * Replaced by load with the document's list; an id found here makes isIdAllowed return false.
     */
    private static ArrayList<Integer> blockedIds = new ArrayList<>();
    private static boolean restricted = false;
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Besides storing the flag, it shows a warning whose text is table entry 2 when enabling and
     * entry 3 when disabling.
     */
    public static void setEnabled(boolean enabled) {
        ButtonFactory.enabled = enabled;
        Dialogs.warn(10, enabled ? stringTable[2] : stringTable[3]);
    }

    /**
     * The dialog gets no custom options, so Yes comes back as 0 and only Yes gives true; No or
     * closing the dialog gives false.
     */
    public static boolean confirm(String question, String title){
        return 0 == JOptionPane.showOptionDialog(AppState.instance,question, title,
                JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,null,null);

    }

    /**
     * With no separator, lastIndexOf returns -1 and substring(0, -1) throws, which the catch turns
     * into an empty string; a null path ends there too.
     */
    public static String parentPath(String filePath, boolean withSeparator){
        try {
            // If the separator is /, the path a/b/c.txt gives a/b, or a/b/ when withSeparator is
            // true.
            int k = filePath.lastIndexOf(StringUtil.fileSeparator);
            return filePath.substring(0, k) + (withSeparator ? StringUtil.fileSeparator:"");
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Returns the text after the last separator, or an empty string when there is none; a null
     * path throws, since nothing here catches it.
     */
    public static String fileName(String filePath){
        int d = StringUtil.mode;
        int lastIndexOf = filePath.lastIndexOf(StringUtil.fileSeparator);
        if (lastIndexOf > -1) {
            String s = filePath.substring(lastIndexOf + 1, filePath.length());
            // With mode 0 every trailing space is stripped, so dir/report.txt followed by two
            // spaces gives report.txt; with any other mode only one space is removed before
            // returning.
            while (s.endsWith(" ")) {
                String trimmed = s.substring(0, s.length() - 1);
                if (d != 0)
                    return trimmed;
                s = trimmed;
            }
            return s;
        }
        return "";
    }
    public static JButton createButton(String label, ActionListener listener) {
        JButton button = new JButton(label);
        // Setting the action command to the label lets one listener shared by several buttons tell
        // them apart through the event's getActionCommand.
        button.setActionCommand(label);
        button.addActionListener(listener);
        return button;
    }
    public static Component horizontalSpacer() {
        // The default 5-pixel width is not scaled, while the default vertical spacer goes through
        // applyFontScale.
        return horizontalSpacer(5);
    }
    public static Component horizontalSpacer(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }
    public static Component verticalSpacer() {
        return verticalSpacer((int)applyFontScale(10));
    }
    public static Component verticalSpacer(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /**
     * All of these folder getters start from AppState.getStatusText() and append a table entry
     * with no separator added, so the entries must carry any separator they need.
     */
    public static String getResourceDir(){
        return AppState.getStatusText()+ stringTable[9];
    }
    public static String getDocsDir(){
        return AppState.getStatusText()+ stringTable[74];
    }
    /**
     * Builds on getResourceDir, so the result is always a path inside the resource folder.
     */
    public static String getSubDir(){
        return getResourceDir()+stringTable[94];
    }
    public static String getRootDir(){
        return AppState.getStatusText()+ stringTable[8];
    }
    /**
     * Builds the help folder as prefix + base + separator if missing + basePath + locale folder +
     * separator + entry 92 + separator, with table entry 87 put in front.
     */
    public static String getHelpFolderLink(){
        int index = StringUtil.mode;
        String path = AppState.getStatusText();
        String file = stringTable[89];
        Locale locale = Locale.getDefault();
        // With mode 0 the first locale group that matches fixes the folder; with any other mode a
        // later matching group can overwrite an earlier choice.
        select: {
            if (locale.equals(Locales.helpLocale)||locale.equals(Locales.helpLocaleAlt)||locale.equals(Locales.helpLocaleExtra)) {
                file = stringTable[93];
                if (index == 0) {
                    break select;
                }
            }
            if (locale.equals(Locales.secondHelpLocale)||locale.equals(Locales.secondHelpLocaleAlt)) {
                file = stringTable[88];
                if (index == 0) {
                    break select;
                }
            }
            // A locale in none of the three groups keeps the default folder from entry 89.
            if (locale.equals(Locales.thirdHelpLocale)) {
                file = stringTable[91];
            }
        }
        // A separator is added only when the status text does not already end with one, so a root
        // path does not get a doubled separator.
        path += (!path.endsWith(StringUtil.fileSeparator) ? StringUtil.fileSeparator:"") +
                basePath +
                file +
                StringUtil.fileSeparator + stringTable[92] + StringUtil.fileSeparator;
        return stringTable[87] + "" + path;
    }

    /**
     * Resolves the path to the license file.
     * Uses the file in the storage directory when it exists, otherwise the path under
     * the directory named by a system property, reporting when that file is missing too.
     *
     * @return resolved path to the license file
     */
    public static String getLicensePath() {
        final int b = StringUtil.mode;
        // The storage directory comes from the stored preferences, so it moves whenever those
        // preferences change.
        StoragePath usersFile = new StoragePath(Preferences.getStorageBase(), Preferences.getStorageName());
        final String usersPath = usersFile.getDirectory() + File.separator + stringTable[69];
        final File usersFile2 = new File(usersPath);
        if (usersFile2.exists()) {
            // Case 1: license exists in the storage directory
            Dialogs.info(stringTable[70]);
            return usersFile2.getPath();
        }
        else {
            // Case 2: fall back to the location under the system property directory
            final String policyPath = AppState.getStatusText() + File.separator + stringTable[67] + File.separator + stringTable[69];
            if (!new File(policyPath).exists()) {
                // report that the fallback file wasn't found
                Dialogs.warn(stringTable[68] + policyPath);
                // With mode 0 the missing-file path is returned right after the warning; otherwise
                // the info message below is shown as well before the same path is returned.
                if (b == 0) {
                    return policyPath;
                }
            }
            Dialogs.info(stringTable[72]);
            return policyPath;
        }
    }
    /**
     * These file getters only build paths under getRootDir and check nothing on disk; the has
     * methods below do that.
     */
    public static String getSettingsFile(){
        return getRootDir() + stringTable[10];
    }
    public static String getLicenseFile(){
        return getRootDir() + stringTable[4];
    }
    public static String getCacheFile(){
        return getRootDir() + stringTable[0];
    }
    public static String getHistoryFile(){
        return getRootDir() + stringTable[64];
    }
    /**
     * Existence is tested by opening a reader and closing it at once; any failure, including a
     * missing or unreadable file, counts as absent.
     */
    public static boolean hasSettingsFile(){
        try {
            new FileReader(getSettingsFile()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean hasHistoryFile(){
        try {
            new FileReader(getHistoryFile()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean hasLicenseFile(){
        try {
            new FileReader(getLicenseFile()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public static boolean hasCacheFile(){
        try {
            new FileReader(getCacheFile()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * The int is boxed to an Integer, so contains matches by value rather than treating the
     * argument as a position.
     */
    public static boolean isIdAllowed(int id){
        return !blockedIds.contains(id);
    }
    public static boolean isRestricted(){
        return restricted;
    }
    @Override
    public void load(Document doc){
        // Resetting first means a null document leaves no blocked ids and an unrestricted state,
        // not the values of the previous document.
        blockedIds.clear();
        restricted = false;
        if (doc != null) {
            // The field is reassigned to the document's list rather than filled from it.
            blockedIds = doc.getBlockedIds();
            restricted = doc.isRestricted();
        }
    }
    /**
     * Runs the whole save step: choose a file, remember its folder, fix the extension, save the
     * current document and report the outcome.
     */
    public static void showSaveDialog(){
        int d = StringUtil.mode;
        final JFileChooser fc = new JFileChooser();
        ExtensionFileFilter filter = new DefaultOption();
        String docsPath = Preferences.getLastPath().getLastDirectory();
        // The chooser starts in the last used directory only when one is recorded and not empty;
        // otherwise it keeps its own default.
        if (docsPath!=null&&docsPath.length()>0) {
            fc.setCurrentDirectory(new File(docsPath));
        }
        fc.setFileFilter(filter);
        // A null parent means the dialog is not tied to any window.
        int answer = fc.showSaveDialog(null);
        if (answer == JFileChooser.APPROVE_OPTION) {
            String filename = fc.getSelectedFile().getAbsolutePath();
            // The chosen path is recorded even when no document is open, so the next dialog opens
            // in the same place.
            Preferences.getLastPath().setLastPath(fc.getSelectedFile().getPath());
            if (d == 0) {
                // A name without a matching extension gets the filter's first extension appended,
                // so report becomes report plus that extension.
                if (!filter.matchesExtension(filename)) {
                    filename += filter.getFirstExtension();
                }
                // With no document open nothing is written and no message is shown.
                if (AppState.getDocument() != null) {
                    AppState.beginWait();
                    try {
                        AppState.beginWait();
                        AppState.getDocument().save(filename);
                        Dialogs.status(StringUtil.getLocalizedString(stringTable[65]) + filename);
                    } catch (SaveException ex) {
                        Dialogs.warn(30, StringUtil.getLocalizedString(stringTable[66]));
                    }
                    // Runs whether the save succeeded or threw SaveException; any other exception
                    // from save leaves the method before this line.
                    AppState.setWaitState(true);
                }
            }
        }
    }
    /**
     * Replaces each space with table entry 73 and keeps every other character, so a b becomes a,
     * then entry 73, then b; empty input gives an empty string and null throws.
     */
    public static String encodeSpaces(String input)
    {
        int q=StringUtil.mode;
        StringBuffer sb = new StringBuffer();
        for(int i=0, n=input.length(); i<n; i++) {
            // With any mode other than 0 the input comes back unchanged on the first character.
            if (q!=0)
                return input;
            char c = input.charAt(i);
            if (c==' ') {
                sb.append(stringTable[73]);
                if (q!=0) {
                    sb.append(c);
                }
            }else{
                sb.append(c);
            }
            if (q!=0)
                break;
        }
        return sb.toString();
    }

    /**
     * Opens the link with the opener chosen for the detected platform and reports whether it
     * succeeded.
     */
    public static boolean openLinkOnPlatform(String link, String documentPath){
        int index = StringUtil.mode;
        DesktopOpener opener;
        boolean opened = false;
        PlatformDetector platform = new PlatformDetector();
        // With mode 0 each platform returns its own attempt; with any other mode the cases fall
        // through, so Windows and Linux also try the Mac and Unix openers and the last attempt
        // decides the result.
        switch (platform.getPlatform()) {
            case WindowsVista:
            case Windows:
            case Linux:
                opened = new LinkOpener().openLink(link, documentPath);
                if (index==0)
                    return opened;
            case Mac:
                opened = new ReflectiveLogInvoker().invokeWith(link);
                if (index==0)
                    return opened;
            case Unix:
                opener = new DesktopOpener();
                opened = opener.open(link);
                break;
            // An unknown platform makes no attempt and returns false.
            default:
                break;
        }
        return opened;
    }
    public static boolean openLink(String link){
        return openLink(link, "");
    }
    /**
     * Tries the link as given, then once more with table entry 6 put in front, and shows an info
     * message only when both attempts fail.
     */
    public static boolean openLink(String link, String documentPath) {
        boolean opened = openLinkOnPlatform(link, documentPath);
        if (!opened) {
            opened = openLinkOnPlatform(stringTable[6] + link, documentPath);
        }
        if (!opened) {
            // the link opened neither way
            Dialogs.info(20, stringTable[5]);
        }
        return opened;
    }
    /**
     * With mode 0 the checks run in this order and the first failure decides the code: 4 when
     * checkExpiration is set, 1 for a missing file, 2 for an invalid key, 3 for an expired key,
     * and 7 for a mismatched hash.
     */
    public static boolean checkLicenseState(boolean checkExpiration, int levelId, boolean showError) {
        final int b = StringUtil.mode;
        int errorCode;
        // Setting checkExpiration returns code 4 at once, before the license file is even looked
        // at.
        if (checkExpiration) {
            errorCode = 4;
            if (b == 0) {
                return showError && LicenseErrorDialog.show(errorCode);
            }
        }
        // Each call to getLicensePath may show its own info or warning dialog, and it is called
        // twice in this method.
        if (!LicenseChecker.fileExists(getLicensePath())) {
            errorCode = 1;
            if (b == 0) {
                return showError && LicenseErrorDialog.show(errorCode);
            }
        }
        String licenseStr;
        try {
            // A read failure becomes an empty string, which then goes through isValidKey like any
            // other content.
            licenseStr = LicenseChecker.readFileText(getLicensePath());
        } catch (Exception e) {
            licenseStr="";
        }
        if (LicenseChecker.isValidKey(licenseStr, levelId)) {
            if (LicenseChecker.isExpired(licenseStr)) {
                errorCode = 3;
                if (b == 0) {
                    return showError && LicenseErrorDialog.show(errorCode);
                }
            }
            // A valid, unexpired key whose hash matches is the only path that returns true with
            // mode 0.
            if (!LicenseChecker.hasMismatchedHash(licenseStr)) {
                return true;
            }
            errorCode = 7;
            if (b != 0) {
                return true;
            }
        } else {
            errorCode = 2;
        }
        // The && short-circuits, so with showError false every failure returns false and no dialog
        // is shown; with it true the result is whatever the dialog returns.
        return showError && LicenseErrorDialog.show(errorCode);
    }
    public static int getSessionType() {
        // Returns 0 when the property named by entry 7 is unset or empty and 1 otherwise;
        // initLookAndFeel uses this to choose its branch.
        return System.getProperties().getProperty(stringTable[7], "").equals("") ? 0:1;
    }
    public static boolean isWindows(){
        // Reads the platform's path separator character rather than the OS name, so any system
        // that uses a backslash counts.
        return File.separatorChar == '\\';
    }
    public static boolean isSystemLookAndFeel(){
        // True only on Windows when the installed look and feel's class name equals the system
        // look and feel's.
        return isWindows()&& UIManager.getSystemLookAndFeelClassName().equals(
                    UIManager.getLookAndFeel().getClass().getName());
    }
    /**
     * Returns the trimmed text of the file named by entry 1, or an empty string when the file
     * can't be opened or read.
     */
    static String readLocaleFile()
    {
        char[] buf = new char[80];
        int n = 0;
        try (FileReader reader = new FileReader(stringTable[1])) {
            // One read call fills at most 80 characters, and only that call's characters are used;
            // at end of file read returns -1, which Math.max turns into 0.
            n = Math.max(reader.read(buf), 0);
        }
        catch (Exception e) {
            return "";
        }
        return new String(buf, 0, n).trim();
    }
    /**
     * Must run before isSupportedLocale, which only sees locales added here, and before UI
     * components are built.
     */
    public static void initLookAndFeel(){
        int id=StringUtil.mode;
        // The property is set only when entry 78 is a non-empty key, since System.setProperty
        // rejects an empty key.
        if (!stringTable[78].isEmpty()) System.setProperty(stringTable[78],stringTable[80]);
        if (getSessionType()==0) {
            try {
                UIManager.setLookAndFeel(AppState.getLookAndFeel());
                String localeName = readLocaleFile();
                // The first line of the locale file is compared exactly against four table
                // entries; with mode 0 the first match sets the default locale.
                select: {
                    if ( localeName.compareTo(stringTable[84]) == 0) {
                        Locale.setDefault(Locales.fileLocale);
                        if (id == 0) break select;
                    }
                    if ( localeName.compareTo(stringTable[83]) == 0) {
                        Locale.setDefault(Locales.helpLocale);
                        if (id == 0) break select;
                    }
                    if ( localeName.compareTo(stringTable[81]) == 0) {
                        Locale.setDefault(Locales.secondHelpLocale);
                        if (id == 0) break select;
                    }
                    if ( localeName.compareTo(stringTable[77]) == 0) {
                        Locale.setDefault(Locales.thirdHelpLocale);
                        if (id == 0) break select;
                    }
                    // When nothing matches, the default locale is set to itself, leaving it
                    // unchanged.
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception e) {
                Dialogs.warn(e.getMessage());
                // On failure the warning shows the exception's message; the font scale is raised
                // only when mode is not 0.
                if (id != 0) {
                    ButtonFactory.setFontScale(1.2f);
                }
            }
        } else {
            // When getSessionType is 1, the look and feel and locale file are skipped and only the
            // font scale is raised to 1.2.
            ButtonFactory.setFontScale(1.2f);
        }
        supportedLocales.add(Locales.helpLocaleAlt);
        supportedLocales.add(Locales.helpLocale);
        supportedLocales.add(Locales.helpLocaleExtra);
        supportedLocales.add(Locales.secondHelpLocale);
        supportedLocales.add(Locales.secondHelpLocaleAlt);
        supportedLocales.add(Locales.thirdHelpLocale);
        // A second property is set only on Windows and only when its key, entry 79, is not empty.
        if (isWindows() && !stringTable[79].isEmpty()) {
            System.setProperty(stringTable[79], stringTable[82]);
        }
    }
    /**
     * Returns false for every locale until initLookAndFeel has filled the list.
     */
    public static boolean isSupportedLocale(){
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Chooses one font for the current locale, registers it under every listed UI key, and applies
     * it to the given container and the document font name.
     */
    public static void applyFonts(Container c){
        int q=StringUtil.mode;
        Locale locale = Locale.getDefault();
        // The size is taken from a fresh JLabel, so the chosen font matches the current look and
        // feel's label size.
        Font labelFont = new JLabel().getFont();
        try {
            // This font is the fallback used when none of the preferred families below is
            // installed.
            font = new Font(stringTable[18], Font.PLAIN, labelFont.getSize());
        }catch (Exception e){
            font = new Font(stringTable[54], Font.PLAIN, labelFont.getSize());
        }
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Family names are requested in Locale.US so they can be compared with the table's names
        // whatever the display locale is.
        String[] availableFontFamilyNames = ge.getAvailableFontFamilyNames(Locale.US);
        String[] preferredFonts;
        // Each locale group lists entry 18 first, then families of its own; any other locale uses
        // entry 18 and entry 54 only.
        if (locale.equals(Locales.firstFontLocale)||locale.equals(Locales.firstFontLocaleAlt)) {
            preferredFonts = new String[]{stringTable[18], stringTable[15], stringTable[12], stringTable[49]};
            if (q!=0)
                preferredFonts = new String[]{stringTable[18],stringTable[54]};
        }else if (
                locale.equals(Locales.secondFontLocale)||locale.equals(Locales.secondFontLocaleAlt)||locale.equals(Locales.secondFontLocaleExtra)) {
            preferredFonts = new String[]{stringTable[18], stringTable[20], stringTable[58], stringTable[56]};
            if (q!=0)
                preferredFonts = new String[]{stringTable[18],stringTable[54]};
        }else if (
                locale.equals(Locales.thirdFontLocale)||locale.equals(Locales.thirdFontLocaleAlt)) {
            preferredFonts = new String[]{stringTable[18], stringTable[55], stringTable[35], stringTable[28]};
            if (q!=0)
                preferredFonts = new String[]{stringTable[18],stringTable[54]};
        }else if (
                locale.equals(Locales.fourthFontLocale)||locale.equals(Locales.fourthFontLocaleAlt)) {
            preferredFonts = new String[]{stringTable[18], stringTable[47], stringTable[42], stringTable[16]};
            if (q!=0)
                preferredFonts = new String[]{stringTable[18],stringTable[54]};
        } else {
            preferredFonts = new String[]{stringTable[18],stringTable[54]};
        }
        // the UI defaults are only registered when the font search ran normally
        boolean putDefaults = true;
        // With mode 0 the first preferred family found among the installed families becomes the
        // font and the search stops.
        for (String family : preferredFonts) {
            if (q!=0) {
                putDefaults = false;
                break;
            }
            if (StringUtil.indexOf(availableFontFamilyNames, family) > -1) {
                font = new Font(family, Font.PLAIN, labelFont.getSize());
                if (q==0)
                    break;
            }
        }
        // Components created after this call take these defaults when their UI is installed;
        // components that already exist keep their fonts unless their UI is updated.
        if (putDefaults) {
            UIManager.put(stringTable[31], font);
            UIManager.put(stringTable[38], font);
            UIManager.put(stringTable[11], font);
            UIManager.put(stringTable[57], font);
            UIManager.put(stringTable[33], font);
            UIManager.put(stringTable[51], font);
            UIManager.put(stringTable[17], font);
            UIManager.put(stringTable[61], font);
            UIManager.put(stringTable[27], font);
            UIManager.put(stringTable[53], font);
            UIManager.put(stringTable[23], font);
            UIManager.put(stringTable[50], font);
            UIManager.put(stringTable[39], font);
            UIManager.put(stringTable[43], font);
            UIManager.put(stringTable[29], font);
            UIManager.put(stringTable[19], font);
            UIManager.put(stringTable[40], font);
            UIManager.put(stringTable[59], font);
            UIManager.put(stringTable[37], font);
            UIManager.put(stringTable[30], font);
            UIManager.put(stringTable[13], font);
            UIManager.put(stringTable[46], font);
            UIManager.put(stringTable[45], font);
            UIManager.put(stringTable[32], font);
            UIManager.put(stringTable[24], font);
            UIManager.put(stringTable[36], font);
            UIManager.put(stringTable[41], font);
            UIManager.put(stringTable[44], font);
            UIManager.put(stringTable[52], font);
            UIManager.put(stringTable[26], font);
            UIManager.put(stringTable[60], font);
            UIManager.put(stringTable[14], font);
            UIManager.put(stringTable[22], font);
            UIManager.put(stringTable[21], font);
            UIManager.put(stringTable[48], font);
            UIManager.put(stringTable[25], font);
            UIManager.put(stringTable[62], font);
            UIManager.put(stringTable[34], font);
            UIManager.put(stringTable[63], font);
        }
        // The container and document font name are set even when the UI defaults were skipped.
        c.setFont(font);
        Document.setFontName(font.getName());
    }

    public static Font getFont() {
        return font;
    }
    /**
     * Picks one of two icon files in the resource folder depending on whether the ribbon mode is
     * active.
     */
    public static Image getIcon(){
        if (AppState.isRibbonMode()) {
            return (new ImageIcon(getResourceDir() + stringTable[75])).getImage();
        }else{
            return (new ImageIcon(getResourceDir() + stringTable[76])).getImage();
        }
    }
    /**
     * Strings of length 0 or 2 and more come back unchanged; a single character gets its first
     * char XORed with 93.
     */
    private static char[] xorChars(String source){
        char[] chars = source.toCharArray();
        int length;
        do
        {
            length = chars.length;
            if (length >= 2 || length == 0)
                return chars;
        }
        while (length == 0);
        // decodeString then XORs index 0 with 93 again, so a single char like A, which is 65,
        // becomes 28 here and goes back to 65 there.
        chars[0] ^= 93;
        return chars;
    }

    /**
     * XORs each char in place with a key that cycles over the index modulo 5: 93, 76, 125, 83,
     * then 93 again.
     */
    private static String decodeString(char as[])
    {
        int index = 0;
        // The length check keeps an empty array from reaching as[0], and it then yields an empty
        // string.
        if (as.length > 0) do
        {
            char ch = as[index];
            int key;
            // Index 7 gives 7 % 5 = 2, so the key is 125; index 4 falls to the default and uses
            // 93.
            switch(index % 5)
            {
                case 2: // '\002'
                    key = 125;
                    break;

                case 3: // '\003'
                    key = 83;
                    break;

                case 1: // '\001'
                    key = 76;
                    break;

                case 0: // '\0'
                    key = 93;
                    break;

                default:
                    key = 93;
                    break;
            }
            as[index] = (char)(ch ^ key);
            index++;
        }
        while (index < as.length);
        // Interning makes each decoded string the canonical instance for its text, so equal table
        // entries share one object.
        return (new String(as)).intern();
    }
}
