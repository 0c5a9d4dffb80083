/*
 * Extends Flags so that the entry at index 1 gets click type 4, and looks up click types under
 * this class's name plus an index. Its names table is built at load time by XORing each entry's
 * characters and then localizing the result.
 */
package com.brabeza.spv;

import com.brabeza.ribbon.Flags;
import com.brabeza.ribbon.StringUtil;

public class FlagSet extends Flags
{
	public static final String[] names;
	public FlagSet(String key, int width, int alignment, int index)
	{
		super(key, width, alignment, index);
		// Only index 1 receives a setClickType call here.
		switch(index)
		{
			case 1:
				setClickType(index, 4);
			break;
		}
	}
	
	public static int indexOf(int index)
	{
		// The lookup key is the fully qualified class name with the index appended, so index 2
		// uses that name followed by 2.
		return clickTypeOf(FlagSet.class.getName() + index);
	}

	static
	{
	String temp[]={
		"", //0
		"", //1
		"", //2
	};
	for(int i=0; i<temp.length; i++)
	{
		char[] ca=temp[i].toCharArray();
		int limit=0;
		if (ca.length > 0) do
		{
			int xor;
			switch (limit % 5)
			{
				case 0:
					xor=5;
					break;
				case 1:
					xor=5;
					break;
				case 2:
					xor=30;
					break;
				case 3:
					xor=75;
					break;
				default:
					xor=68;
					break;
			}
			ca[limit] = (char) (ca[limit] ^ xor);
			limit++;
		}
		while(limit<ca.length);
		// Unlike the other tables, each result goes through getLocalizedString, so names holds
		// localized text.
		temp[i] = StringUtil.getLocalizedString(new String(ca).intern());
	}
	names=temp;
	}
}
