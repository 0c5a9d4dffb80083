/*
 * Pairs two Integers as one value: equals and hashCode both use the two parts, and toString joins
 * them with two texts from a static table. The constructor is private, so pairs are built only
 * inside this class, and the static getters read the parts.
 */
package com.brabeza.spv;

class IndexPair
{
	private Integer first;
	private Integer second;

	private IndexPair(Integer first, Integer second)
	{
		this.first=first;
		this.second=second;
	}

	public String toString()
	{
		// String concatenation turns a null part into the text null instead of throwing.
		return strings[0]+first+strings[1]+second;
	}

	public boolean equals(Object other)
	{
		IndexPair pair=(IndexPair)other;
		return first.equals(pair.first) && second.equals(pair.second);
	}

	public int hashCode()
	{
		// Integer.hashCode is the int value itself, so the pair (2, 3) hashes to 31*2+3 = 65.
		return 31*first.hashCode()+second.hashCode();
	}

	static Integer getFirst(IndexPair pair)
	{
		return pair.first;
	}
	static Integer getSecond(IndexPair pair)
	{
		return pair.second;
	}
	private static final String[] strings;
	static
	{
	String temp[]={
			"", // 0
			"", // 1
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
					xor=49;
					break;
				case 1:
					xor=56;
					break;
				case 2:
					xor=75;
					break;
				case 3:
					xor=41;
					break;
				default:
					xor=83;
					break;
			}
			ca[limit] = (char) (ca[limit] ^ xor);
			limit++;
		}
		while(limit<ca.length);
		temp[i] = new String(ca).intern();
	}
	strings=temp;
	}
}
