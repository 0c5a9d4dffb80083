package com.brabeza.ribbon;

import java.io.File;

public class PlatformDetector {
    private OsType platform;

    public PlatformDetector() {
        platform = detectPlatform();
    }

    /**
     * Get <b>Operation System</b> type.
     *
     * @return Operation System type
     */
    public OsType getPlatform() {
        return platform;
    }

    /**
     * Detect the <b>Operation System</b> type.
     *
     * @return Operation System type
     */
    private OsType detectPlatform() {
        boolean flag = RuntimeFlags.flag;
        // the system names are hidden strings: tell Windows by its file separator, and take the rest for Linux
        boolean isWinVista = false;
        boolean isVista = false;
        boolean isWindows = File.separatorChar == '\\';
        boolean isMac = false;
        boolean isLinux = !isWindows;

        // with the flag set every check falls through to Unix
        if (!flag) {
            if (isWinVista || isVista) {
                return OsType.WindowsVista;
            } else if (isWindows) {
                return OsType.Windows;
            } else if (isMac) {
                return OsType.Mac;
            } else if (isLinux) {
                return OsType.Linux;
            }
        }

        return OsType.Unix;
    }

    private static final String[] strings;

    static {
        String[] encrypted = {"", "", "", "", "", ""};
        strings = new String[encrypted.length];
        for (int index = 0; index < encrypted.length; index++) {
            char[] chars = encrypted[index].toCharArray();
            for (int charIndex = 0; charIndex < chars.length; charIndex++) {
                switch (charIndex % 5) {
                    case 0:
                        chars[charIndex] ^= 9;
                        break;
                    case 1:
                        chars[charIndex] ^= 66;
                        break;
                    case 2:
                        chars[charIndex] ^= 121;
                        break;
                    case 3:
                        chars[charIndex] ^= 60;
                        break;
                    default:
                        chars[charIndex] ^= 18;
                        break;
                }
            }
            strings[index] = new String(chars).intern();
        }
    }
}
