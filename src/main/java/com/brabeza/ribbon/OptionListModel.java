/*
 * Serves a read-only Swing list of five fixed entries taken from STRINGS in the order 4, 2, 3, 1,
 * 0. It remembers the option pane it belongs to, and the static block fills STRINGS when the class
 * loads.
 */
package com.brabeza.ribbon;

import javax.swing.AbstractListModel;

class OptionListModel extends AbstractListModel
{

    /**
     * This instance initializer runs after the static block, so STRINGS is already filled at this
     * point.
     */
    String items[] = {
        STRINGS[4], STRINGS[2], STRINGS[3], STRINGS[1], STRINGS[0]
    };
    /**
     * Set by the constructor, but none of the methods shown read it.
     */
    final MyOptionPane owner;
	private static final String[] STRINGS;
	

	OptionListModel(MyOptionPane optionPane)
    {
        super();
        owner = optionPane;
    }

    @Override
    public int getSize()
    {
        return items.length;
    }

    @Override
    public Object getElementAt(int i)
    {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return items[i];
    }
	
	static 
	{
		// Fills slots 0 to 4 in order. Each pass XORs a source string with a position-cycled
		// five-value key, interns it, stores it at byte1, and advances j from -1 up to 3. The pass
		// with j at 3 fills slot 4 and publishes the array.
		String as[] = new String[5];
		String as1[] = as;
		byte byte1 = 0;
		String s = "";
		int i = -1;
		decode:
		do
		{
			String s1 = s;
			int j = i;
			char ac[] = s1.toCharArray();
			int k = ac.length;
			int l = 0;
			// XOR each character with a five-value key
			if (k > 0) do
			{
				char c1 = ac[l];
				char c3;
				switch(l % 5)
				{
				case 0: // '\0'
					c3 = '2';
					break;

				case 1: // '\001'
					c3 = 'm';
					break;

				case 2: // '\002'
					c3 = '2';
					break;

				case 3: // '\003'
					c3 = '"';
					break;

				default:
					c3 = '*';
					break;
				}
				ac[l] = (char)(c1 ^ c3);
				l++;
			} while(k > l);

			String s2 = (new String(ac)).intern();
			switch(j)
			{
			case 0: // '\0'
				as1[byte1] = s2;
				as1 = as;
				byte1 = 2;
				s = "";
				i = 1;
				break;

			case 1: // '\001'
				as1[byte1] = s2;
				as1 = as;
				byte1 = 3;
				s = "";
				i = 2;
				break;

			case 2: // '\002'
				as1[byte1] = s2;
				as1 = as;
				byte1 = 4;
				s = "";
				i = 3;
				break;

			case 3: // '\003'
				as1[byte1] = s2;
				STRINGS = as;
				break decode;

			default:
				as1[byte1] = s2;
				as1 = as;
				byte1 = 1;
				s = "";
				i = 0;
				break;
			}
		} while(true);
	}
}
