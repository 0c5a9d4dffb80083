/*
 * A file filter whose extensions and description come from a static string table: the constructor
 * puts five table entries in as the extensions, and getDescription localizes entry 0.
 */
package com.brabeza.ribbon;

public class DescribedOption extends ExtensionFileFilter {

    public DescribedOption() {
        super();
        // Entries 1 to 5 go in as 5, 4, 1, 3, 2, so the array order is not the table order.
        String[] values = new String[5];
        values[0] = strings[5];
        values[1] = strings[4];
        values[2] = strings[1];
        values[3] = strings[3];
        values[4] = strings[2];
        extensions = values;
    }

    @Override
    public String getDescription() {
        return StringUtil.getLocalizedString(strings[0]);
    }

    private static final String[] strings;

    static {
        String[] encrypted = {"", "", "", "", "", ""};
        strings = new String[encrypted.length];
        for (int index = 0; index < encrypted.length; index++) {
            char[] chars = encrypted[index].toCharArray();
            for (int charIndex = 0; charIndex < chars.length; charIndex++) {
                // Each character is XORed with a key picked by its position modulo 5; position 7
                // gives 7 % 5 = 2, so key 122.
                switch (charIndex % 5) {
                    case 0:
                        chars[charIndex] ^= 59;
                        break;
                    case 1:
                        chars[charIndex] ^= 40;
                        break;
                    case 2:
                        chars[charIndex] ^= 122;
                        break;
                    case 3:
                        chars[charIndex] ^= 68;
                        break;
                    default:
                        chars[charIndex] ^= 29;
                        break;
                }
            }
            strings[index] = new String(chars).intern();
        }
    }
}
