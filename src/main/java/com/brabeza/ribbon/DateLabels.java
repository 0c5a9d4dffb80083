/*
 * Builds, once at class load, a table from each DateFormatType integer value to a FormatEntry
 * holding a label, its swapped counterpart and the key itself. The static block first fetches the
 * separator through TextCodec. It then assembles each label by unmasking its pieces with seedChars
 * and decode, and for numeric patterns it joins two or three pieces with that separator.
 * defaultPattern is the only public lookup and always reads the DD_MM_YY entry, passing the
 * caller's order string to FormatEntry.getPattern.
 */
package com.brabeza.ribbon;

import java.util.HashMap;

import com.brabeza.DateFormatType;
import com.brabeza.spv.TextCodec;

/**
 * DateLabels provides the labels of each <code>{@link DateFormatType}</code> pattern, in day-first and in month-first order.
 *
 */
public class DateLabels {

	/**
	 * Filled only by the static block. Its initializer sits textually above that block, so the map
	 * exists before the first put. Keys are DateFormatType values, so two types sharing a value
	 * would leave only the later entry.
	 */
	private static HashMap<Integer, FormatEntry> labelRegistry = new HashMap<Integer, FormatEntry>();
	/**
	 * Set first in the static block because every joined label below concatenates it. Read any
	 * earlier, it would be null and the joins would embed the text "null".
	 */
	private static String separator;

	public final static int formatDdMmYyHhMm;
	public static String ddMmYyHhMm;
	public static String ddMmYyHhMmSwapped;

	public final static int formatDdMmYy;
	public static String ddMmYy;
	public static String ddMmYySwapped;

	public final static int formatDdMmmmmYyyyHhMm;
	public static String ddMmmmmYyyyHhMm;
	public static String ddMmmmmYyyyHhMmSwapped;

	public final static int formatDdMmmmmYyyy;
	public static String ddMmmmmYyyy;
	public static String ddMmmmmYyyySwapped;

	public final static int formatDdMmmHhMm;
	public static String ddMmmHhMm;
	public static String ddMmmHhMmSwapped;

	public final static int formatDdMmmYy;
	public static String ddMmmYy;
	public static String ddMmmYySwapped;

	public final static int formatDdMmmmm;
	public static String ddMmmmm;
	public static String ddMmmmmSwapped;

	public final static int formatDdMmm;
	public static String ddMmm;
	public static String ddMmmSwapped;

	public final static int formatEeeDdMmYyHhMm;
	public static String eeeDdMmYyHhMm;
	public static String eeeDdMmYyHhMmSwapped;

	public final static int formatEeeDdMmYy;
	public static String eeeDdMmYy;
	public static String eeeDdMmYySwapped;

	public final static int formatEeeDdMmmYy;
	public static String eeeDdMmmYy;
	public static String eeeDdMmmYySwapped;

	public final static int formatEeeHhMm;
	/**
	 * Has no swapped variant: its registry entry passes this one label as both texts. The entries
	 * for DD, HH_MM, EEE_DD and YYYY_MM_DD do the same.
	 */
	public static String eeeHhMmLabel;

	public final static int formatDdMm;
	public static String ddMm;
	public static String ddMmSwapped;

	public final static int formatDd;
	public static String ddLabel;

	public final static int formatHhMm;
	public static String hhMmLabel;

	public final static int formatEeeDdMmm;
	public static String eeeDdMmm;
	public static String eeeDdMmmSwapped;

	public final static int formatEeeDdMm;
	public static String eeeDdMm;
	public static String eeeDdMmSwapped;

	public final static int formatEeeDd;
	public static String eeeDdLabel;

	public final static int formatDdMmYyyy;
	public static String ddMmYyyy;
	public static String ddMmYyyySwapped;

	public final static int formatYyyyMmDd;
	public static String yyyyMmDdLabel;

	/**
	 * Key read by defaultPattern. It is assigned formatDdMmYy, whose entry is registered in the
	 * same block, so that lookup finds an entry.
	 */
	private final static int defaultKey;
	
	static {
		// The separator alone goes through TextCodec.lookup after unmasking; label pieces are used
		// exactly as decode returns them.
		separator = TextCodec.lookup(decode(seedChars("")));

		formatDdMmYyHhMm = DateFormatType.DD_MM_YY_HH_MM.getValue();
		// Numeric patterns are separately decoded pieces joined by the shared separator: three
		// pieces here, two for DD_MM and EEE_DD_MM. Changing the separator therefore changes every
		// such label at once.
		ddMmYyHhMm = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));
		ddMmYyHhMmSwapped = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));

		formatDdMmYy = DateFormatType.DD_MM_YY.getValue();
		ddMmYy = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));
		ddMmYySwapped = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));

		formatDdMmmmmYyyyHhMm = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
		// Month-name patterns are decoded as one whole string and get no separator.
		ddMmmmmYyyyHhMm = decode(seedChars(""));
		ddMmmmmYyyyHhMmSwapped = decode(seedChars(""));

		formatDdMmmmmYyyy = DateFormatType.DD_MMMMM_YYYY.getValue();
		ddMmmmmYyyy = decode(seedChars(""));
		ddMmmmmYyyySwapped = decode(seedChars(""));

		formatDdMmmHhMm = DateFormatType.DD_MMM_HH_MM.getValue();
		ddMmmHhMm = decode(seedChars(""));
		ddMmmHhMmSwapped = decode(seedChars(""));

		formatDdMmmYy = DateFormatType.DD_MMM_YY.getValue();
		ddMmmYy = decode(seedChars(""));
		ddMmmYySwapped = decode(seedChars(""));

		formatDdMmmmm = DateFormatType.DD_MMMMM.getValue();
		ddMmmmm = decode(seedChars(""));
		ddMmmmmSwapped = decode(seedChars(""));

		formatDdMmm = DateFormatType.DD_MMM.getValue();
		ddMmm = decode(seedChars(""));
		ddMmmSwapped = decode(seedChars(""));

		formatEeeDdMmYyHhMm = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
		eeeDdMmYyHhMm = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));
		eeeDdMmYyHhMmSwapped = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));

		formatEeeDdMmYy = DateFormatType.EEE_DD_MM_YY.getValue();
		eeeDdMmYy = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));
		eeeDdMmYySwapped = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));

		formatEeeDdMmmYy = DateFormatType.EEE_DD_MMM_YY.getValue();
		eeeDdMmmYy = decode(seedChars(""));
		eeeDdMmmYySwapped = decode(seedChars(""));

		formatEeeHhMm = DateFormatType.EEE_HH_MM.getValue();
		eeeHhMmLabel = decode(seedChars(""));

		formatDdMm = DateFormatType.DD_MM.getValue();
		ddMm = decode(seedChars(""))+separator+decode(seedChars(""));
		ddMmSwapped = decode(seedChars(""))+separator+decode(seedChars(""));

		formatDd = DateFormatType.DD.getValue();
		ddLabel = decode(seedChars(""));

		formatHhMm = DateFormatType.HH_MM.getValue();
		hhMmLabel = decode(seedChars(""));

		formatEeeDdMmm = DateFormatType.EEE_DD_MMM.getValue();
		eeeDdMmm = decode(seedChars(""));
		eeeDdMmmSwapped = decode(seedChars(""));

		formatEeeDdMm = DateFormatType.EEE_DD_MM.getValue();
		eeeDdMm = decode(seedChars(""))+separator+decode(seedChars(""));
		eeeDdMmSwapped = decode(seedChars(""))+separator+decode(seedChars(""));

		formatEeeDd = DateFormatType.EEE_DD.getValue();
		eeeDdLabel = decode(seedChars(""));

		formatDdMmYyyy = DateFormatType.DD_MM_YYYY.getValue();
		ddMmYyyy = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));
		ddMmYyyySwapped = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));

		formatYyyyMmDd = DateFormatType.YYYY_MM_DD.getValue();
		yyyyMmDdLabel = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));
		
		// Must follow the assignment of formatDdMmYy, because a blank final static can only be
		// read once this block has definitely assigned it.
		defaultKey = formatDdMmYy;
		// Twenty entries are registered. Each FormatEntry receives the label, its swapped form and
		// the key it is stored under.
		labelRegistry.put(formatDdMmYyHhMm, new FormatEntry(ddMmYyHhMm,ddMmYyHhMmSwapped,formatDdMmYyHhMm));
		labelRegistry.put(formatDdMmYy, new FormatEntry(ddMmYy,ddMmYySwapped,formatDdMmYy));
		labelRegistry.put(formatDdMmmmmYyyyHhMm, new FormatEntry(ddMmmmmYyyyHhMm,ddMmmmmYyyyHhMmSwapped,formatDdMmmmmYyyyHhMm));
		labelRegistry.put(formatDdMmmmmYyyy, new FormatEntry(ddMmmmmYyyy,ddMmmmmYyyySwapped,formatDdMmmmmYyyy));
		labelRegistry.put(formatDdMmmHhMm, new FormatEntry(ddMmmHhMm,ddMmmHhMmSwapped,formatDdMmmHhMm));
		labelRegistry.put(formatDdMmmYy, new FormatEntry(ddMmmYy,ddMmmYySwapped,formatDdMmmYy));
		labelRegistry.put(formatDdMmmmm, new FormatEntry(ddMmmmm,ddMmmmmSwapped,formatDdMmmmm));
		labelRegistry.put(formatDdMmm, new FormatEntry(ddMmm,ddMmmSwapped,formatDdMmm));
		labelRegistry.put(formatEeeDdMmYyHhMm, new FormatEntry(eeeDdMmYyHhMm,eeeDdMmYyHhMmSwapped,formatEeeDdMmYyHhMm));
		labelRegistry.put(formatEeeDdMmYy, new FormatEntry(eeeDdMmYy,eeeDdMmYySwapped,formatEeeDdMmYy));
		labelRegistry.put(formatEeeDdMmmYy, new FormatEntry(eeeDdMmmYy,eeeDdMmmYySwapped,formatEeeDdMmmYy));
		labelRegistry.put(formatEeeHhMm, new FormatEntry(eeeHhMmLabel,eeeHhMmLabel,formatEeeHhMm));
		labelRegistry.put(formatDdMm, new FormatEntry(ddMm,ddMmSwapped,formatDdMm));
		labelRegistry.put(formatDd, new FormatEntry(ddLabel,ddLabel,formatDd));
		labelRegistry.put(formatHhMm, new FormatEntry(hhMmLabel,hhMmLabel,formatHhMm));
		labelRegistry.put(formatEeeDdMmm, new FormatEntry(eeeDdMmm,eeeDdMmmSwapped,formatEeeDdMmm));
		labelRegistry.put(formatEeeDdMm, new FormatEntry(eeeDdMm,eeeDdMmSwapped,formatEeeDdMm));
		labelRegistry.put(formatEeeDd, new FormatEntry(eeeDdLabel,eeeDdLabel,formatEeeDd));
		labelRegistry.put(formatDdMmYyyy, new FormatEntry(ddMmYyyy,ddMmYyyySwapped,formatDdMmYyyy));
		labelRegistry.put(formatYyyyMmDd, new FormatEntry(yyyyMmDdLabel,yyyyMmDdLabel,formatYyyyMmDd));
	}
        
        /**
         * Looks up the default entry, which is registered in the static block. Which of its two
         * labels a given dateOrder selects is decided inside FormatEntry.getPattern.
         */
        public static String defaultPattern(String dateOrder) {
		return labelRegistry.get(defaultKey).getPattern(dateOrder);
	}

	// Label strings are stored XOR-masked; a single-character string gets an extra mask on its only char.
	private static char[] seedChars(String text) {
		char[] chars = text.toCharArray();
		// Only a one-character array gets this extra XOR with 0x71 before decode. Because decode
		// then XORs index 0 with 35, that char ends up XORed with 0x71 ^ 35 = 0x52 overall. Empty
		// and longer arrays pass through unchanged.
		if (chars.length == 1) {
			chars[0] ^= 0x71;
		}
		return chars;
	}

	private static String decode(char[] chars) {
		for (int index = 0; index < chars.length; index++) {
			int key;
			// Works in place on the given array, picking the key by index mod 5. For example,
			// index 7 uses 55 (7 % 5 = 2), and index 10 restarts the cycle at 35. XOR is its own
			// inverse, so the same table both masks and unmasks.
			switch (index % 5) {
				case 0:
					key = 35;
					break;
				case 1:
					key = 107;
					break;
				case 2:
					key = 55;
					break;
				case 3:
					key = 92;
					break;
				default:
					key = 113;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// Interning makes equal decoded labels one String instance, so entries reusing a label for
		// both orders hold a single object.
		return new String(chars).intern();
	}

}
