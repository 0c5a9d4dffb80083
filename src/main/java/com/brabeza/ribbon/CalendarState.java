/*
 * Holds a start and an end Calendar, each set to the current moment in one shared time zone named
 * by zoneId. The static initializer sets zoneId before any instance exists, so the timeZone field
 * initializer can read it.
 */
package com.brabeza.ribbon;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarState {
    Calendar startCalendar;
    Calendar endCalendar;
    TimeZone timeZone = TimeZone.getTimeZone(zoneId);
    private static final String zoneId;

    // Decodes the obfuscated zone id.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // The guard skips the do-while for an empty array. Otherwise each character is XORed with
        // one of five keys, chosen by its index modulo 5.
        if (chars.length > 0) do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 37;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        zoneId = new String(chars).intern();
    }

    public void resetStart() {
        // Each call replaces the field with a new Calendar rather than updating the old one.
        startCalendar = Calendar.getInstance(timeZone);
    }

    public void resetEnd() {
        endCalendar = Calendar.getInstance(timeZone);
    }

}
