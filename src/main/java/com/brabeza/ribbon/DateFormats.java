/*
 * Keeps a table of date patterns keyed by format-type id, and turns dates into text with them.
 * Each FormatEntry holds a pattern and a swapped variant. The patterns are built at class load
 * from the formatParts pieces and the separator preference, and the static block puts them into
 * formatsById. Later, initFormats re-reads the separator and replaces only the entries built with
 * it. Lookups pass a date-order string to FormatEntry.getPattern to pick the variant, and an
 * unknown id falls back to the short date pattern; dateOrderOf maps an order string to a DateOrder
 * value.
 */
package com.brabeza.ribbon;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * Registry of the supported date format patterns, keyed by format id.
 */
public class DateFormats {

	/**
	 * Pattern pieces and order values, produced at class load by xorToString. Indices 0 to 6 are
	 * joined into patterns, while 7, 8 and 9 are only compared as date-order values in
	 * detectFormatKey and dateOrderOf. This must stay above every field that reads it, because
	 * static fields are initialized in text order.
	 */
	private static final String formatParts[] = {
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
    };

    /**
     * Shared by every lookup: the static block fills it and initFormats partly overwrites it, so a
     * key maps to the latest FormatEntry put for it.
     */
    private static HashMap<Integer, FormatEntry> formatsById = new HashMap<Integer, FormatEntry>();
    /**
     * Read once when the class loads; the patterns built with it keep this value until initFormats
     * reads the preference again.
     */
    private static String separator = Preferences.getDateSeparator().getValue();
    public final static int dateTimeShortKey = com.brabeza.DateFormatType.DD_MM_YY_HH_MM.getValue();
    /**
     * The swapped variant exchanges pieces 1 and 2; with separator "/" the two become
     * parts[1]/parts[2]/parts[5] and parts[2]/parts[1]/parts[5].
     */
    public static String dateTimeShort = formatParts[1] + separator + formatParts[2] + separator + formatParts[5];
    public static String dateTimeShortSwapped = formatParts[2] + separator + formatParts[1] + separator + formatParts[5];
    public final static int dateShortKey = com.brabeza.DateFormatType.DD_MM_YY.getValue();
    public static String dateShort = formatParts[1] + separator + formatParts[2] + separator + formatParts[3];
    public static String dateShortSwapped = formatParts[2] + separator + formatParts[1] + separator + formatParts[3];
    public final static int dateTimeLongKey = com.brabeza.DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Patterns made wholly by xorToString do not use the separator, so initFormats leaves them and
     * their map entries exactly as built here.
     */
    public static String dateTimeLong = xorToString(toXorChars(""));
    public static String dateTimeLongSwapped = xorToString(toXorChars(""));
    public final static int dateLongKey = com.brabeza.DateFormatType.DD_MMMMM_YYYY.getValue();
    public static String dateLong = xorToString(toXorChars(""));
    public static String dateLongSwapped = xorToString(toXorChars(""));
    public final static int dateTimeMediumKey = com.brabeza.DateFormatType.DD_MMM_HH_MM.getValue();
    public static String dateTimeMedium = xorToString(toXorChars(""));
    public static String dateTimeMediumSwapped = xorToString(toXorChars(""));
    public final static int dateMediumKey = com.brabeza.DateFormatType.DD_MMM_YY.getValue();
    public static String dateMedium = xorToString(toXorChars(""));
    public static String dateMediumSwapped = xorToString(toXorChars(""));
    public final static int dayMonthLongKey = com.brabeza.DateFormatType.DD_MMMMM.getValue();
    public static String dayMonthLong = xorToString(toXorChars(""));
    public static String dayMonthLongSwapped = xorToString(toXorChars(""));
    public final static int dayMonthShortKey = com.brabeza.DateFormatType.DD_MMM.getValue();
    public static String dayMonthShort = xorToString(toXorChars(""));
    public static String dayMonthShortSwapped = xorToString(toXorChars(""));
    public final static int weekdayDateTimeKey = com.brabeza.DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
    public static String weekdayDateTime = formatParts[6] + separator + formatParts[2] + separator + formatParts[5];
    /**
     * The weekday forms swap differently from the plain ones: the normal pattern starts with
     * pieces 6 and 2, the swapped one with pieces 0 and 1.
     */
    public static String weekdayDateTimeSwapped = formatParts[0] + separator + formatParts[1] + separator + formatParts[5];
    public final static int weekdayDateKey = com.brabeza.DateFormatType.EEE_DD_MM_YY.getValue();
    public static String weekdayDate = formatParts[6] + separator + formatParts[2] + separator + formatParts[3];
    public static String weekdayDateSwapped = formatParts[0] + separator + formatParts[1] + separator + formatParts[3];
    public final static int weekdayDateMediumKey = com.brabeza.DateFormatType.EEE_DD_MMM_YY.getValue();
    public static String weekdayDateMedium = xorToString(toXorChars(""));
    public static String weekdayDateMediumSwapped = xorToString(toXorChars(""));
    public final static int weekdayTimeKey = com.brabeza.DateFormatType.EEE_HH_MM.getValue();
    public static String weekdayTime = xorToString(toXorChars(""));
    public final static int dayMonthKey = com.brabeza.DateFormatType.DD_MM.getValue();
    public static String dayMonth = formatParts[1] + separator + formatParts[2];
    public static String dayMonthSwapped = formatParts[2] + separator + formatParts[1];
    public final static int dayKey = com.brabeza.DateFormatType.DD.getValue();
    public static String day = formatParts[1];
    public final static int timeKey = com.brabeza.DateFormatType.HH_MM.getValue();
    public static String time = xorToString(toXorChars(""));
    public final static int weekdayDayMonthShortKey = com.brabeza.DateFormatType.EEE_DD_MMM.getValue();
    public static String weekdayDayMonthShort = xorToString(toXorChars(""));
    public static String weekdayDayMonthShortSwapped = xorToString(toXorChars(""));
    public final static int weekdayDayMonthKey = com.brabeza.DateFormatType.EEE_DD_MM.getValue();
    public static String weekdayDayMonth = formatParts[6] + separator + formatParts[2];
    public static String weekdayDayMonthSwapped = formatParts[0] + separator + formatParts[1];
    public final static int weekdayDayKey = com.brabeza.DateFormatType.EEE_DD.getValue();
    public static String weekdayDay = formatParts[6];
    public final static int dateFullKey = com.brabeza.DateFormatType.DD_MM_YYYY.getValue();
    public static String dateFull = formatParts[1] + separator + formatParts[2] + separator + formatParts[4];
    public static String dateFullSwapped = formatParts[2] + separator + formatParts[1] + separator + formatParts[4];
    public final static int isoDateKey = com.brabeza.DateFormatType.YYYY_MM_DD.getValue();
    /**
     * Uses pieces 4, 2, 1, the reverse of dateFull, and the static block stores it as the pattern
     * for both orders.
     */
    public static String isoDate = formatParts[4] + separator + formatParts[2] + separator + formatParts[1];
    /**
     * currentPattern always reads this entry, so it gives the short date pattern and not the
     * stored date-format preference.
     */
    private final static int defaultKey = dateShortKey;

    static {
        // Runs after all the field initializers above, so every pattern is already set. Each entry
        // is stored under the same id it carries, which detectFormatKey later reads back through
        // getId.
        formatsById.put(dateTimeShortKey, new FormatEntry(dateTimeShort, dateTimeShortSwapped, dateTimeShortKey));
        formatsById.put(dateShortKey, new FormatEntry(dateShort, dateShortSwapped, dateShortKey));
        formatsById.put(dateTimeLongKey, new FormatEntry(dateTimeLong, dateTimeLongSwapped, dateTimeLongKey));
        formatsById.put(dateLongKey, new FormatEntry(dateLong, dateLongSwapped, dateLongKey));
        formatsById.put(dateTimeMediumKey, new FormatEntry(dateTimeMedium, dateTimeMediumSwapped, dateTimeMediumKey));
        formatsById.put(dateMediumKey, new FormatEntry(dateMedium, dateMediumSwapped, dateMediumKey));
        formatsById.put(dayMonthLongKey, new FormatEntry(dayMonthLong, dayMonthLongSwapped, dayMonthLongKey));
        formatsById.put(dayMonthShortKey, new FormatEntry(dayMonthShort, dayMonthShortSwapped, dayMonthShortKey));
        formatsById.put(weekdayDateTimeKey, new FormatEntry(weekdayDateTime, weekdayDateTimeSwapped, weekdayDateTimeKey));
        formatsById.put(weekdayDateKey, new FormatEntry(weekdayDate, weekdayDateSwapped, weekdayDateKey));
        formatsById.put(weekdayDateMediumKey, new FormatEntry(weekdayDateMedium, weekdayDateMediumSwapped, weekdayDateMediumKey));
        // Entries with a single layout pass the same pattern twice, so the date order does not
        // change their output; day, time, weekdayDay and isoDate work the same way.
        formatsById.put(weekdayTimeKey, new FormatEntry(weekdayTime, weekdayTime, weekdayTimeKey));
        formatsById.put(dayMonthKey, new FormatEntry(dayMonth, dayMonthSwapped, dayMonthKey));
        formatsById.put(dayKey, new FormatEntry(day, day, dayKey));
        formatsById.put(timeKey, new FormatEntry(time, time, timeKey));
        formatsById.put(weekdayDayMonthShortKey, new FormatEntry(weekdayDayMonthShort, weekdayDayMonthShortSwapped, weekdayDayMonthShortKey));
        formatsById.put(weekdayDayMonthKey, new FormatEntry(weekdayDayMonth, weekdayDayMonthSwapped, weekdayDayMonthKey));
        formatsById.put(weekdayDayKey, new FormatEntry(weekdayDay, weekdayDay, weekdayDayKey));
        formatsById.put(dateFullKey, new FormatEntry(dateFull, dateFullSwapped, dateFullKey));
        formatsById.put(isoDateKey, new FormatEntry(isoDate, isoDate, isoDateKey));
    }

    /**
     * Re-reads the separator and rebuilds the eight patterns that contain it, replacing both their
     * fields and their map entries with new FormatEntry objects; the other twelve entries are left
     * alone. Anyone holding an older pattern string or FormatEntry still sees the old separator.
     */
    static void initFormats() {
        separator = Preferences.getDateSeparator().getValue();
        dateTimeShort = formatParts[1] + separator + formatParts[2] + separator + formatParts[5];
        dateTimeShortSwapped = formatParts[2] + separator + formatParts[1] + separator + formatParts[5];
        formatsById.put(dateTimeShortKey, new FormatEntry(dateTimeShort, dateTimeShortSwapped, dateTimeShortKey));
        dateShort = formatParts[1] + separator + formatParts[2] + separator + formatParts[3];
        dateShortSwapped = formatParts[2] + separator + formatParts[1] + separator + formatParts[3];
        formatsById.put(dateShortKey, new FormatEntry(dateShort, dateShortSwapped, dateShortKey));
        weekdayDateTime = formatParts[6] + separator + formatParts[2] + separator + formatParts[5];
        weekdayDateTimeSwapped = formatParts[0] + separator + formatParts[1] + separator + formatParts[5];
        formatsById.put(weekdayDateTimeKey, new FormatEntry(weekdayDateTime, weekdayDateTimeSwapped, weekdayDateTimeKey));
        weekdayDate = formatParts[6] + separator + formatParts[2] + separator + formatParts[3];
        weekdayDateSwapped = formatParts[0] + separator + formatParts[1] + separator + formatParts[3];
        formatsById.put(weekdayDateKey, new FormatEntry(weekdayDate, weekdayDateSwapped, weekdayDateKey));
        dayMonth = formatParts[1] + separator + formatParts[2];
        dayMonthSwapped = formatParts[2] + separator + formatParts[1];
        formatsById.put(dayMonthKey, new FormatEntry(dayMonth, dayMonthSwapped, dayMonthKey));
        weekdayDayMonth = formatParts[6] + separator + formatParts[2];
        weekdayDayMonthSwapped = formatParts[0] + separator + formatParts[1];
        formatsById.put(weekdayDayMonthKey, new FormatEntry(weekdayDayMonth, weekdayDayMonthSwapped, weekdayDayMonthKey));
        dateFull = formatParts[1] + separator + formatParts[2] + separator + formatParts[4];
        dateFullSwapped = formatParts[2] + separator + formatParts[1] + separator + formatParts[4];
        formatsById.put(dateFullKey, new FormatEntry(dateFull, dateFullSwapped, dateFullKey));
        isoDate = formatParts[4] + separator + formatParts[2] + separator + formatParts[1];
        formatsById.put(isoDateKey, new FormatEntry(isoDate, isoDate, isoDateKey));
    }

    /**
     * Lets the entry for id choose between its two patterns by dateOrder; an id with no entry gets
     * the current dateShort field whatever the order.
     */
    static String formatPattern(int id, String dateOrder) {
        FormatEntry formatEntry = formatsById.get(id);
        return null != formatEntry ? formatEntry.getPattern(dateOrder)
                : dateShort;
    }

    /**
     * Calls initFormats first so the output uses the current separator, then formats the date once
     * per entry. The Vector follows HashMap iteration order, which matches neither key order nor
     * insertion order.
     */
    static Vector<String> formatAll(Date date, String dateorder) {
        initFormats();
        Vector<String> result = new Vector<String>();
        for (FormatEntry format : formatsById.values()) {
            result.add(formatWith(date, format, dateorder));
        }
        return result;
    }

    private static String formatWith(Date date, FormatEntry format, String dateorder) {
        // Builds a fresh SimpleDateFormat on every call; a pattern the class rejects throws
        // IllegalArgumentException here.
        return new SimpleDateFormat(format.getPattern(dateorder)).format(date);
    }

    /**
     * Finds the entry that produces the stored date-format preference by testing each entry under
     * the three order values at formatParts 9, 8 and 7. The first match returns its id, and -1
     * means none matched. No initFormats call is made, so the comparison uses the separator as
     * last rebuilt. If two entries give the same pattern, the id returned depends on HashMap
     * iteration order.
     */
    static int detectFormatKey() {
        final String detectPattern = Preferences.getDateFormat().getValue();
        for (FormatEntry f : formatsById.values()) {
            if(detectPattern.equals(f.getPattern(formatParts[9]))
                    || detectPattern.equals(f.getPattern(formatParts[8]))
                    || detectPattern.equals(f.getPattern(formatParts[7]))) {
                return f.getId();
            }
        }
        return -1;
    }

    static String currentPattern(String dateOrder) {
        // The static block puts defaultKey and nothing removes it, so get returns an entry here.
        return formatsById.get(defaultKey).getPattern(dateOrder);
    }

    public static String formatForDisplay(Date date) {
        // Uses the stored pattern as it is rather than a map entry, so the date-order preference
        // plays no part; formatterOf handles a blank pattern.
        String timestampPattern = Preferences.getDateFormat().getValue();
        return formatterOf(timestampPattern).format(date);
    }

    public static String formatDateShort(Date date) {
        String dateOrder = Preferences.getDateOrder().getValue();
        // Builds the formatter directly rather than through formatterOf, so the pattern goes to
        // SimpleDateFormat with no short-format fallback.
        return new SimpleDateFormat(formatPattern(dateShortKey, dateOrder)).format(date);
    }

    public static String formatDayMonth(Date date) {
        String dateOrder = Preferences.getDateOrder().getValue();
        // Same path as formatDateShort for the day-month entry, whose separator is whatever the
        // static block or the last initFormats set.
        return new SimpleDateFormat(formatPattern(dayMonthKey, dateOrder)).format(date);
    }

    public static SimpleDateFormat dateFormatter() {
        // Returns a new formatter on each call, built from the short date entry for the current
        // order preference.
        String dateOrder = Preferences.getDateOrder().getValue();
        return formatterOf(formatPattern(dateShortKey, dateOrder));
    }

    // a pattern made of hidden strings is blank: the library's short format stands in
    private static SimpleDateFormat formatterOf(String pattern) {
        // The library formatter uses the JVM default locale in short style.
        return pattern.isEmpty() ? (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT) : new SimpleDateFormat(pattern);
    }

    public static String formatDate(Date date) {
        // A fresh dateFormatter per call means a change to the order preference takes effect on
        // the next call.
        return dateFormatter().format(date);
    }

    public static com.brabeza.DateOrder dateOrderOf(String preference) {
        // Exact, case-sensitive matches on the enum names are tried first.
        for (com.brabeza.DateOrder order : com.brabeza.DateOrder.values())
            if (order.name().equals(preference)) return order; // the order chosen in the options
        // A null preference gets here and throws NullPointerException, since the loop above only
        // passes it as an argument.
        if (preference.equals(formatParts[8])) {
            return com.brabeza.DateOrder.DMY;
        } else if (preference.equals(formatParts[7])) {
            return com.brabeza.DateOrder.MDY;
        } else {
            // Any string matching neither an enum name nor the two order values ends here as YMD.
            return com.brabeza.DateOrder.YMD;
        }
    }

    /**
     * Xor-decrypt a string and return it interned.
     */
    private static String xorToString(char[] cryptedChars) {

	    // Built by repeated concatenation, so each character creates a new String and the cost
	    // grows with the square of the length.
	    String resultString  = "" ;

	    // Counts characters so that each one's key follows from its position.
	    int xorIndex = 0;
	    for(char c : cryptedChars) {
            int xorValue;

            // cycle through the five key values
            switch (xorIndex++ % 5) {
                case 0: {
                    xorValue = 0x0F;
                    break;
                }
                case 1: {
                    xorValue = 0x52;
                    break;
                }
                case 2: {
                    xorValue = 0x03;
                    break;
                }
                case 3: {
                    xorValue = 0x26;
                    break;
                }
                // Remainder 4 lands here; for example the fifth and tenth characters (indices 4
                // and 9) both use this key.
                default: {
                    xorValue = 0x21;
                    break;
                }
            }

            // XOR with the same key twice gives back the input, so running this again on its own
            // output with the same positions reverses it.
            resultString  += (char) (c ^ xorValue);

        }

        // Interning makes equal results the same object, so equal pattern pieces share one
        // instance and == holds between them.
        resultString = resultString.intern();

	    return resultString;
    }

	/**
	 * Prepares input for xorToString: an empty array comes back as it is, arrays of two or more
	 * characters come back unchanged, and a single character is XORed with 0x21 first. Because
	 * xorToString then XORs position 0 with 0x0F, a one-character input ends up XORed with 0x2E
	 * overall, while longer inputs get only the position keys.
	 */
	private static char[] toXorChars(String plainText) {
	    char[] array = plainText.toCharArray();

        // a single-character string gets an extra mask on its only char
        if(array.length < 2) {
            if(array.length == 0) {
                return array;
            }

            array[0] ^= 0x21;
        }

        return array;
    }

}
