/*
 * Holds one dated sample: a date, a trimmed label, a float value and an int key. Ordering and
 * identity use different fields. compareTo sorts by date alone, while equals and hashCode look
 * only at key. toString builds its text from label, date and value, with connecting text taken
 * from STRINGS, which the static block fills once when the class loads.
 */
package com.brabeza.ribbon;

import java.util.Date;

public class DatedValue implements Comparable
{
    private int key;
    private Date date;
    private String label;
    private float value;
	private static final String[] STRINGS;
	
    public DatedValue(Date date, String label, float value, int key)
    {
        this.date = date;
        // A null label stays null. Otherwise surrounding whitespace is removed, so getLabel never
        // returns leading or trailing spaces.
        if(label != null)
            this.label = label.trim();
        this.value = value;
        this.key = key;
    }

    public Date getDate()
    {
        return date;
    }

    public String getLabel()
    {
        return label;
    }

    public float getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        // Uses the first STRINGS entry as a prefix and the second as the separator between label
        // and date and between date and value.
        return STRINGS[0] + label + STRINGS[1] + date + STRINGS[1] + value + "";
    }

    @Override
    public int compareTo(Object obj)
    {
        // Anything that is not a DatedValue throws ClassCastException, and a null date on either
        // side throws NullPointerException from Date.compareTo.
        DatedValue datedValue = (DatedValue)obj;
        return date.compareTo(datedValue.date);
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null || getClass() != obj.getClass())
            return false;
        DatedValue datedValue = (DatedValue)obj;
        // Only key decides equality, so two equal objects may compare as nonzero by date, and two
        // unequal ones may compare as zero.
        return key == datedValue.key;
    }

    @Override
    public int hashCode()
    {
        return key;
    }
	
	static 
	{
		// Fills the two slots in turn. Each pass XORs the source characters with a key that cycles
		// through five values by position, interns the result and stores it at byte1. The pass
		// with j at -1 fills slot 0 and sets j to 0; the pass with j at 0 fills slot 1 and
		// publishes the array.
		String as[] = new String[2];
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
					c3 = '\026';
					break;

				case 1: // '\001'
					c3 = 'a';
					break;

				case 2: // '\002'
					c3 = '\027';
					break;

				case 3: // '\003'
					c3 = '!';
					break;

				default:
					c3 = 'E';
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
