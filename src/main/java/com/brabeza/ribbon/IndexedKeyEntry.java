package com.brabeza.ribbon;

public class IndexedKeyEntry
		 extends Flags {

	// keys are stored XOR-encoded and then localized
	public static final String[] keys; static { String[] temp = { "", "", "", "", "", "", "", "", "" };
		keys = new String[temp.length];
		for (int i = 0; i < temp.length; i++) {
			keys[i] = StringUtil.getLocalizedString(xorString(temp[i].toCharArray()));
		} }

	public IndexedKeyEntry(String _origin, int _limit, int _distance, int _offset) {
		super(_origin, _limit, _distance, _offset);
		switch (_offset) {
			case 1:
					setFlag(_offset, 1);
					if (!ResultTableModel2.verbose) {
						break;
					}
			case 4:
			case 5:
					setFlag(_offset, 2);
		}
	}

	public static int indexOf(int _ordinal) {
		return Flags.indexOf(IndexedKeyEntry.class.getName() + _ordinal);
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
