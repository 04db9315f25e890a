/*
 * Holds a candidate word with per-letter counts, a total of letters a to z and a bitmask of absent
 * letters, all built from a base string plus optional extra letters and blanks. Equality and
 * hashing use the letters string only.
 */
package uk.co.zenrevan.wordsolver.dictionary;

public class Word {
	public String letters;
	byte[] count;
	int total;
	long mask;
	public char[] blanks;
	
	public Word(String s) {
		count = new byte[26];
		initialise(s);
	}
	public Word(String s,String m)
	{
		count = new byte[26];
		if (m==null)
			initialise(s);
		else
			initialise(s+m);
	}
	/**
	 * The blank characters are appended to letters and counted as well as kept in blanks.
	 */
	public Word(String s,String m,char blank1) {
		count = new byte[26];
		if (m==null)
			initialise(s+blank1);
		else
			initialise(s+m+blank1);
		blanks = new char[1];
		blanks[0] = blank1;
	}
	public Word(String s,String m,char blank1,char blank2) {
		count = new byte[26];
		if (m==null)
			initialise(s+blank1+blank2);
		else
			initialise(s+m+blank1+blank2);
		blanks = new char[2];
		blanks[0] = blank1;
		blanks[1] = blank2;
	}
	/**
	 * letters keeps the original case, counting works on lowercase, and characters outside a to z
	 * are left out of total, count and mask. The mask starts as all ones and each present letter
	 * clears its bit, so Cab gives counts a=1, b=1, c=1, total 3 and mask -8.
	 */
	private void initialise(String s) {
		letters = s;
		int i;
		mask = ~0;
		total = 0;
		s = s.toLowerCase();
		for(i=97;i<=122;i++) {
			count[i-97] = 0;
		}
		for(i=s.length()-1;i>=0;i--) {
			int ch = s.charAt(i)-97;
			if(ch>=0 && ch<26) {
				total++;
				count[ch]++;
				mask &= ~(1<<ch);
			}
		}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(letters);
		sb.append(":");
		for(int i=0;i<26;i++)
			sb.append(count[i]);
		sb.append(":").append(mask).append(":").append(total);
		return sb.toString();
	}

	
	public boolean equals(Object obj) {
		Word otherWord = (Word)obj;
		return this.letters.equals(otherWord.letters);
	}
	
	
	public int hashCode() {
		return this.letters.hashCode();
	}
	
}
