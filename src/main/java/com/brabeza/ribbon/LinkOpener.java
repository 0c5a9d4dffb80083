package com.brabeza.ribbon;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;

/**
 * A class that opens a link to a local file or remote Web page. The public
 * openLink method determines whether a string is a path or URL to a Web server,
 * and opens the correct viewer.
 */
public class LinkOpener {

    public static int attempts;

    /* Parses a URI, logging malformed input. */
    private URI parseUri(String url) {
        URI uri = null;
        try {
            uri = new URI(url);
        }
        catch (URISyntaxException e) {
            Dialogs.log(getClass().getName() + strings[8] +
                                    e.getMessage(), Level.SEVERE);
        }//end try
        return uri;
    }

    private boolean browseUri(URI uri) {
        boolean success = true;
        try {
            Desktop.getDesktop().browse(uri);
        }
        catch (IOException | UnsupportedOperationException e) {
            success = false;
            Dialogs.log(getClass().getName() + strings[0] + e.getMessage(),
                          Level.SEVERE);
        }//end try
        return success;
    }

    private boolean openFile(File file) {
        boolean success = true;
        try {
            Desktop.getDesktop().open(file);
        }
        catch (IOException | UnsupportedOperationException e) {
            success = false;
            Dialogs.log(getClass().getName() + strings[0] + e.getMessage(),
                          Level.SEVERE);
        }//end try
        return success;
    }

    public boolean openLink(String linkSpec, String path) {
        int flag = attempts;
        boolean success = true;
        URI uri = null;
        if (linkSpec.startsWith(strings[2])) {
            uri = parseUri(linkSpec);
            if (uri != null && uri.isAbsolute()) {
                success = browseUri(uri);
            }//end if
        }//end if
        if (uri == null || !uri.isAbsolute() || !success) {
            try {
                if (linkSpec.startsWith(strings[3]) || linkSpec.startsWith(strings[6])) {
                    linkSpec = linkSpec.substring(strings[3].length());
                }//end if
                if (linkSpec.startsWith(strings[1]) || linkSpec.startsWith(strings[7])) {
                    linkSpec = linkSpec.substring(strings[1].length());
                }//end if
                String fileSpec = strings[5].isEmpty() ? linkSpec : linkSpec.replace(strings[5], " ");
                File file = new File(fileSpec);
                if (file.exists()) {
                    openFile(file);
                    if (flag == 0) {
                        return success;
                    }//end if
                }//end if
                // resolve the link relative to the folder of the given path
                String pathBase = new File(path).getParentFile().getAbsolutePath();
                while (true) {
                    if (!strings[4].isEmpty() && fileSpec.startsWith(strings[4])) {
                        pathBase = new File(pathBase).getParentFile().getAbsolutePath();
                        fileSpec = fileSpec.substring(3);
                        if (flag != 0) {
                            break;
                        }//end if
                        continue;
                    }//end if
                    if (!pathBase.endsWith(File.separator)) {
                        pathBase += File.separator;
                    }//end if
                    break;
                }//end while
                if (fileSpec.startsWith(File.separator)) {
                    fileSpec = fileSpec.substring(1);
                }//end if
                file = new File(pathBase + fileSpec);
                if (file.exists()) {
                    openFile(file);
                    if (flag == 0) {
                        return success;
                    }//end if
                }//end if
                return false;
            }//end try
            catch (Exception e) {
                success = false;
            }//end catch
        }//end if
        return success;
    }

    private static final String[] strings;

    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }//end for
    }

    /** Removes the XOR mask from an encoded string. */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int mask;
            switch (n % 5) {
                case 0:
                    mask = 78;
                    break;
                case 1:
                    mask = 16;
                    break;
                case 2:
                    mask = 49;
                    break;
                case 3:
                    mask = 118;
                    break;
                default:
                    mask = 26;
                    break;
            }//end switch
            chars[n] ^= mask;
        }//end for
        return new String(chars).intern();
    }
}
