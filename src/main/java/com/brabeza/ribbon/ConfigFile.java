/*
 * Pulls a directory path out of a binary file and checks whether it looks usable. read walks the
 * file byte by byte, skipping fixed-size and length-prefixed blocks, and stores two
 * zero-terminated strings in prefix and suffix. getPath joins them, and isValidPath and
 * isDirectory test that joined path. read must run first: before it, or when it returns early,
 * prefix and suffix stay null, so isValidPath returns false and getPath yields text containing
 * "null". Message texts come from the static strings table, decoded once when the class loads.
 */
package com.brabeza.ribbon;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ConfigFile {
    
   
    private String prefix = null;
    
    private String suffix = null;

    /**
     * Starts false; when true, isValidPath prints why it rejected a path.
     */
    private static boolean verbose = false;
    
    

    public ConfigFile() {
    }
    
    public void read( String fname ) {
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(fname))) {
            //skip main info
            int c = -1;
            // Reads 77 bytes (i runs 0 to 76) and keeps only the last one, as the length of the
            // next field; -1 means the file ended.
            for (int i = 0; i <= 76; i++) {
                 c = in.read();    
            }
            //skip length-prefixed field
            int fieldLen = c;
            if( c < 0 ) {
                return;
            }
            // The bound is inclusive, so fieldLen + 1 bytes are consumed, e.g. 6 bytes for
            // fieldLen 5. The following 21-byte loop keeps only its last byte, the count that
            // remaining tracks.
            for (int i = 0; i <= fieldLen; i++) {
                c = in.read();    
            }
            //skip other
            for (int i = 0; i <= 20; i++) {
                c = in.read();    
            }
            int remaining = c;
            if( c < 0 ) {
                return;
            }
            // remaining drops by one for each byte consumed after it, so the skip after the prefix
            // lands on the next string.
            for (int i = 0; i < 8; i++) {
                c = in.read();
                remaining--;
            }
            int skipLen = c;
            if( c < 0 ) {
                return;
            }
            for (int i = 0; i < skipLen; i++) {
                c = in.read();
                remaining--;
            }
            //read prefix
            byte[] bytes = new byte[256];
            int counter = 0;
            // The last byte read by the skip loop is the first prefix character; the loop appends
            // until a zero byte. A run longer than 256 bytes throws
            // ArrayIndexOutOfBoundsException, which the second catch reports.
            bytes[counter++] = (byte) c;
            while((c = in.read()) != 0 ) {
                bytes[counter++] = (byte) c;
                remaining--;
            }             
            this.prefix = new String(bytes);
            // The 256-byte buffer leaves trailing zero chars in the String; trim removes them
            // along with spaces.
            this.prefix = prefix.trim();
            // Example: remaining 40, skipLen 4 and a four-byte prefix leave 40 - 8 - 4 - 3 = 25
            // bytes, since the prefix's first byte and terminator are not counted. The last
            // skipped byte starts the next string.
            for (int i = 0; i < remaining; i++) {
                c = in.read();    
            }

            //skip the string before the suffix
            bytes = new byte[256];
            counter = 0;
            bytes[counter++] = (byte) c;
            // This string is read only to move past it; its bytes are discarded.
            while((c = in.read()) != 0 ) {
                bytes[counter++] = (byte) c;
            }

            //read suffix
            c = in.read();
            // The byte read just before, right after the terminator, is the first suffix
            // character; the suffix is then read and trimmed like the prefix.
            bytes = new byte[256];
            counter = 0;
            bytes[counter++] = (byte) c;
            while((c = in.read()) != 0 ) {
                bytes[counter++] = (byte) c;
            }             
            this.suffix = new String(bytes);
            this.suffix = suffix.trim();

        }catch (IOException e) {
            // Failures are printed and shown in a dialog; fields already set keep their values.
            System.out.println(e);
            Dialogs.showError(e.getMessage());
        }catch (Exception e) {
            System.out.println(e);
            Dialogs.showError(e.getMessage());
        }
    }

        
    public String getPath() {
        return prefix + suffix;
    }
    
    public boolean isValidPath() {
        if( prefix == null || suffix == null ) {
            return false;
        }
        // The lowercased first prefix character must occur in strings[2]. The substring calls need
        // at least three characters; a shorter prefix throws StringIndexOutOfBoundsException,
        // which this method does not catch.
        if( strings[2].indexOf( prefix.substring(0, 1).toLowerCase() ) < 0) {
            if( ConfigFile.verbose )  System.out.println(strings[1]);
            return false;
        }
        if( !prefix.substring(1, 3).equals( "" + File.separator )) {
            if( ConfigFile.verbose ) System.out.println(strings[0]);
            return false;
        }
        String[] configWrongParts = {
                "", "", "", "", "", "", ""
        };
        // Rejects the path if it contains any listed fragment.
        for (String key : configWrongParts) {
            if( getPath().indexOf(key) >= 0) {
                return false;
            }
        }
        // Only printable ASCII 32 to 126 passes; a tab (9) or é (233) rejects the path.
        for (char ch : getPath().toCharArray()) {
            if( ch < 32 || ch > 126 ) {
                return false;
            }
        }
        return true;
    }
    public boolean isDirectory() {
        // Checks the file system at call time; false for a missing path as well as for a plain
        // file.
        return new File(getPath()).isDirectory();
    }


    private static final String strings[];
    static {
       
        String g[] = null;
        
        g = new String[]{
                "", 
                "", 
                ""
        };
        int i = 0;
        // Every entry is decoded in place before strings is assigned.
        do {
            g[i] = decodeStrings(g[i].toCharArray());
        } while (++i < g.length);
        strings = g;
        g = null;
    }

    private static String decodeStrings(char c[]) {
        int i = 0;
        if (c.length > 0)
            do {
                // Each char is XORed with one of five keys picked by position mod 5, e.g. index 7
                // gives 7 % 5 = 2 and key 111. The array is changed in place and the result
                // interned.
                switch (i % 5) {
                    case 0:
                        c[i] ^= 59;
                        break;
                    case 1:
                        c[i] ^= 40;
                        break;
                    case 2:
                        c[i] ^= 111;
                        break;
                    case 3:
                        c[i] ^= 85;
                        break;
                    default:
                        c[i] ^= 84;
                        break;
                }
            } while (++i < c.length);
        return (new String(c)).intern();
    }
    
    
}
