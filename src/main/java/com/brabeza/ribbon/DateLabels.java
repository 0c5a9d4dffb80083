package com.brabeza.ribbon;

import java.util.HashMap;

import com.brabeza.DateFormatType;
import com.brabeza.spv.TextCodec;

/**
 * DateLabels provides the short and long labels for each <code>{@link DateFormatType}</code> pattern.
 *
 */
public class DateLabels {

	private static HashMap<Integer, FormatEntry> labelRegistry = new HashMap<Integer, FormatEntry>();
	private static String separator;

	public final static int formatDdMmYyHhMm;
	public static String ddMmYyHhMmShort;
	public static String ddMmYyHhMmLong;

	public final static int formatDdMmYy;
	public static String ddMmYyShort;
	public static String ddMmYyLong;

	public final static int formatDdMmmmmYyyyyHhMm;
	public static String ddMmmmmYyyyyHhMmShort;
	public static String ddMmmmmYyyyyHhMmLong;

	public final static int formatDdMmmmmYyyy;
	public static String ddMmmmmYyyyyShort;
	public static String ddMmmmmYyyyyLong;

	public final static int formatDdMmmYyHhMm;
	public static String ddMmmYyHhMmShort;
	public static String ddMmmYyHhMmLong;

	public final static int formatDdMmmYy;
	public static String ddMmmYyShort;
	public static String ddMmmYyLong;

	public final static int formatDdMmmmm;
	public static String ddMmmmmShort;
	public static String ddMmmmmLong;

	public final static int formatDdMmm;
	public static String ddMmmShort;
	public static String ddMmmLong;

	public final static int formatEeeDdMmYyHhMm;
	public static String eeeDdMmYyHhMmShort;
	public static String eeeDdMmYyHhMmLong;

	public final static int formatEeeDdMmYy;
	public static String eeeDdMmYyShort;
	public static String eeeDdMmYyLong;

	public final static int formatEeeDdMmmYy;
	public static String eeeDdMmmYyShort;
	public static String eeeDdMmmYyLong;

	public final static int formatEeeHhMm;
	public static String eeeHhMmLabel;

	public final static int formatDdMm;
	public static String ddMmShort;
	public static String ddMmLong;

	public final static int formatDd;
	public static String ddLabel;

	public final static int formatHhMm;
	public static String hhMmLabel;

	public final static int formatEeeDdMmm;
	public static String eeeDdMmmShort;
	public static String eeeDdMmmLong;

	public final static int formatEeeDdMm;
	public static String eeeDdMmShort;
	public static String eeeDdMmLong;

	public final static int formatEeeDd;
	public static String eeeDdLabel;

	public final static int formatDdMmYyyy;
	public static String ddMmYyyyShort;
	public static String ddMmYyyyLong;

	public final static int formatYyyyMmDd;
	public static String fallbackLabel;

	private final static int defaultKey;
	
	static {
		separator = TextCodec.lookup(decode(seedChars("")));

		formatDdMmYyHhMm = DateFormatType.DD_MM_YY_HH_MM.getValue();
		ddMmYyHhMmShort = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));
		ddMmYyHhMmLong = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));

		formatDdMmYy = DateFormatType.DD_MM_YY.getValue();
		ddMmYyShort = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));
		ddMmYyLong = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));

		formatDdMmmmmYyyyyHhMm = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
		ddMmmmmYyyyyHhMmShort = decode(seedChars(""));
		ddMmmmmYyyyyHhMmLong = decode(seedChars(""));

		formatDdMmmmmYyyy = DateFormatType.DD_MMMMM_YYYY.getValue();
		ddMmmmmYyyyyShort = decode(seedChars(""));
		ddMmmmmYyyyyLong = decode(seedChars(""));

		formatDdMmmYyHhMm = DateFormatType.DD_MMM_HH_MM.getValue();
		ddMmmYyHhMmShort = decode(seedChars(""));
		ddMmmYyHhMmLong = decode(seedChars(""));

		formatDdMmmYy = DateFormatType.DD_MMM_YY.getValue();
		ddMmmYyShort = decode(seedChars(""));
		ddMmmYyLong = decode(seedChars(""));

		formatDdMmmmm = DateFormatType.DD_MMMMM.getValue();
		ddMmmmmShort = decode(seedChars(""));
		ddMmmmmLong = decode(seedChars(""));

		formatDdMmm = DateFormatType.DD_MMM.getValue();
		ddMmmShort = decode(seedChars(""));
		ddMmmLong = decode(seedChars(""));

		formatEeeDdMmYyHhMm = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
		eeeDdMmYyHhMmShort = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));
		eeeDdMmYyHhMmLong = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));

		formatEeeDdMmYy = DateFormatType.EEE_DD_MM_YY.getValue();
		eeeDdMmYyShort = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));
		eeeDdMmYyLong = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));

		formatEeeDdMmmYy = DateFormatType.EEE_DD_MMM_YY.getValue();
		eeeDdMmmYyShort = decode(seedChars(""));
		eeeDdMmmYyLong = decode(seedChars(""));

		formatEeeHhMm = DateFormatType.EEE_HH_MM.getValue();
		eeeHhMmLabel = decode(seedChars(""));

		formatDdMm = DateFormatType.DD_MM.getValue();
		ddMmShort = decode(seedChars(""))+separator+decode(seedChars(""));
		ddMmLong = decode(seedChars(""))+separator+decode(seedChars(""));

		formatDd = DateFormatType.DD.getValue();
		ddLabel = decode(seedChars(""));

		formatHhMm = DateFormatType.HH_MM.getValue();
		hhMmLabel = decode(seedChars(""));

		formatEeeDdMmm = DateFormatType.EEE_DD_MMM.getValue();
		eeeDdMmmShort = decode(seedChars(""));
		eeeDdMmmLong = decode(seedChars(""));

		formatEeeDdMm = DateFormatType.EEE_DD_MM.getValue();
		eeeDdMmShort = decode(seedChars(""))+separator+decode(seedChars(""));
		eeeDdMmLong = decode(seedChars(""))+separator+decode(seedChars(""));

		formatEeeDd = DateFormatType.EEE_DD.getValue();
		eeeDdLabel = decode(seedChars(""));

		formatDdMmYyyy = DateFormatType.DD_MM_YYYY.getValue();
		ddMmYyyyShort = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));
		ddMmYyyyLong = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));

		formatYyyyMmDd = DateFormatType.YYYY_MM_DD.getValue();
		fallbackLabel = decode(seedChars(""))+separator+decode(seedChars(""))+separator+decode(seedChars(""));
		
		defaultKey = formatDdMmYy;
		labelRegistry.put(formatDdMmYyHhMm, new FormatEntry(ddMmYyHhMmShort,ddMmYyHhMmLong,formatDdMmYyHhMm));
		labelRegistry.put(formatDdMmYy, new FormatEntry(ddMmYyShort,ddMmYyLong,formatDdMmYy));
		labelRegistry.put(formatDdMmmmmYyyyyHhMm, new FormatEntry(ddMmmmmYyyyyHhMmShort,ddMmmmmYyyyyHhMmLong,formatDdMmmmmYyyyyHhMm));
		labelRegistry.put(formatDdMmmmmYyyy, new FormatEntry(ddMmmmmYyyyyShort,ddMmmmmYyyyyLong,formatDdMmmmmYyyy));
		labelRegistry.put(formatDdMmmYyHhMm, new FormatEntry(ddMmmYyHhMmShort,ddMmmYyHhMmLong,formatDdMmmYyHhMm));
		labelRegistry.put(formatDdMmmYy, new FormatEntry(ddMmmYyShort,ddMmmYyLong,formatDdMmmYy));
		labelRegistry.put(formatDdMmmmm, new FormatEntry(ddMmmmmShort,ddMmmmmLong,formatDdMmmmm));
		labelRegistry.put(formatDdMmm, new FormatEntry(ddMmmShort,ddMmmLong,formatDdMmm));
		labelRegistry.put(formatEeeDdMmYyHhMm, new FormatEntry(eeeDdMmYyHhMmShort,eeeDdMmYyHhMmLong,formatEeeDdMmYyHhMm));
		labelRegistry.put(formatEeeDdMmYy, new FormatEntry(eeeDdMmYyShort,eeeDdMmYyLong,formatEeeDdMmYy));
		labelRegistry.put(formatEeeDdMmmYy, new FormatEntry(eeeDdMmmYyShort,eeeDdMmmYyLong,formatEeeDdMmmYy));
		labelRegistry.put(formatEeeHhMm, new FormatEntry(eeeHhMmLabel,eeeHhMmLabel,formatEeeHhMm));
		labelRegistry.put(formatDdMm, new FormatEntry(ddMmShort,ddMmLong,formatDdMm));
		labelRegistry.put(formatDd, new FormatEntry(ddLabel,ddLabel,formatDd));
		labelRegistry.put(formatHhMm, new FormatEntry(hhMmLabel,hhMmLabel,formatHhMm));
		labelRegistry.put(formatEeeDdMmm, new FormatEntry(eeeDdMmmShort,eeeDdMmmLong,formatEeeDdMmm));
		labelRegistry.put(formatEeeDdMm, new FormatEntry(eeeDdMmShort,eeeDdMmLong,formatEeeDdMm));
		labelRegistry.put(formatEeeDd, new FormatEntry(eeeDdLabel,eeeDdLabel,formatEeeDd));
		labelRegistry.put(formatDdMmYyyy, new FormatEntry(ddMmYyyyShort,ddMmYyyyLong,formatDdMmYyyy));
		labelRegistry.put(formatYyyyMmDd, new FormatEntry(fallbackLabel,fallbackLabel,formatYyyyMmDd));
	}
        
        public static String localize(String label) {
		return labelRegistry.get(defaultKey).getPattern(label);
	}

	// Label strings are stored XOR-masked; a single-character string gets an extra mask on its only char.
	private static char[] seedChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x71;
		}
		return chars;
	}

	private static String decode(char[] chars) {
		for (int index = 0; index < chars.length; index++) {
			int key;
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
		return new String(chars).intern();
	}

}
