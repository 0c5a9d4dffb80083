/*
 * A Flags entry that, when constructed, registers click types for certain column indexes; keys
 * holds strings that are decoded with a position-keyed XOR and localized when the class loads.
 */
package com.brabeza.ribbon;

public class IndexedKeyEntry
		 extends Flags {

	// keys are stored XOR-encoded and then localized
	public static final String[] keys; static { String[] temp = { "", "", "", "", "", "", "", "", "" };
		keys = new String[temp.length];
		for (int i = 0; i < temp.length; i++) {
			keys[i] = StringUtil.getLocalizedString(xorString(temp[i].toCharArray()));
		} }

	public IndexedKeyEntry(String key, int width, int alignment, int index) {
		super(key, width, alignment, index);
		// Index 1 gets click type 1, and indexes 4 and 5 get type 2; index 1 also falls through to
		// type 2 when ResultTableModel2.verbose is true.
		switch (index) {
			case 1:
					setClickType(index, 1);
					if (!ResultTableModel2.verbose) {
						break;
					}
			case 4:
			case 5:
					setClickType(index, 2);
		}
	}

	/**
	 * Queries Flags with the fully qualified class name followed by the index, e.g. the name plus
	 * "4".
	 */
	public static int clickTypeOf(int index) {
		return Flags.clickTypeOf(IndexedKeyEntry.class.getName() + index);
	}

	private static String xorString(char[] chars) { char x;
		for (int i = 0; i < chars.length; i++) {
			switch (i % 5) {
			case 0:
				x = (char) (chars[i] ^ 0x23);
				break;
			case 1:
				x = (char) (chars[i] ^ 0x06);
				break;
			case 2:
				x = (char) (chars[i] ^ 0x36);
				break;
			case 3:
				x = (char) (chars[i] ^ 0x61);
				break;
			default:
				x = (char) (chars[i] ^ 0x52);
			}
			chars[i] = x;
		}
		return new String(chars).intern();
	}
}
