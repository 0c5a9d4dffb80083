/*
 * A file filter, built on ExtensionFileFilter, whose extension list holds the single value
 * labels[1] and whose description is the localized labels[0]. The static initializer fills labels
 * before any constructor or getDescription call can read it.
 */
package com.brabeza.ribbon;

public class DefaultOption extends ExtensionFileFilter {

    private static final String[] labels;

    public DefaultOption() {
        // This replaces the inherited extensions with a one-element array.
        extensions = new String[]{labels[1]};
    }

    @Override
    public String getDescription() {
        return StringUtil.getLocalizedString(labels[0]);
    }

    // Decodes the obfuscated description key and extension.
    static {
        String[] decoded = new String[2];
        String encoded = "";
        int step = -1;
        String[] target = decoded;
        readLabels:
        while (true) {
            // Each character is XORed with one of five keys, chosen by its index modulo 5. The
            // length guard skips the do-while for empty input.
            char[] chars = encoded.toCharArray();
            int index = 0;
            if (chars.length > 0) do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 74;
                        break;
                    case 1:
                        key = 21;
                        break;
                    case 2:
                        key = 91;
                        break;
                    case 3:
                        key = 86;
                        break;
                    default:
                        key = 10;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            String value = new String(chars).intern();
            // step starts at -1, so the default branch stores slot 0 first, and case 0 stores slot
            // 1 and ends the loop, filling both entries.
            switch (step) {
                default:
                    target[0] = value;
                    target = decoded;
                    encoded = "";
                    step = 0;
                    continue;

                case 0:
                    target[1] = value;
                    break readLabels;
            }
        }
        labels = decoded;
    }
}
