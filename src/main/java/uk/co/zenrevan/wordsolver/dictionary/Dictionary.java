package uk.co.zenrevan.wordsolver.dictionary;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one word map per length 2 to 15, keyed by an integer, with space-separated words as
 * values.
 */
public abstract class Dictionary {
	
	/**
	 * Map of dictionary words, one map for each word length
	 */
	protected ConcurrentHashMap<Integer,Map<Integer,String>> dictionaries;
	
	/**
	 * Load state of dictionary 'index'=word length: 0 not loaded, 1 loading, 2 loaded, 9 errored.
	 */
	protected Integer[] loaded = new Integer[16];

	protected Dictionary() {
		dictionaries = new ConcurrentHashMap<>(16);
		for(int index=2;index<=15;index++) {
			loaded[index]=0;
		}
	}
	
	/**
	 * Clears all dictionaries
	 */
	public synchronized void clear() {
		for(int index=2;index<=15;index++) {
			loaded[index]=0;
			Map<Integer,String> oldDict = dictionaries.get(index);
			if (oldDict!=null) {
				oldDict.clear();
			}
			// A fresh map replaces the cleared one, so a search still iterating the old map sees
			// it empty rather than failing.
			dictionaries.put(index, new ConcurrentHashMap<Integer,String>(1000));			
		}		
	}
	
	/**
	 * Clears the dictionaries for word lengths above max (and always above 8)
	 */
	public synchronized void clear(int min, int max) {
		int end = 15;
		// Lengths up to 8 are always kept; only lengths beyond max (or beyond 8 if max is smaller)
		// are dropped.
		if (max<9) {
			end = 8;
		} else {
			end = max;
		}
		for(int index=end+1;index<=15;index++) {
			loaded[index]=0;
			Map<Integer,String> oldDict = dictionaries.get(index);
			if (oldDict!=null) {
				oldDict.clear();
			}
			dictionaries.put(index, new ConcurrentHashMap<Integer,String>(1000));			
		}		
	}
	
	/**
	 * Marks the length as errored (9) and discards any partly loaded words for it; not
	 * synchronized, unlike clear.
	 */
	public void error(final int index) {
		loaded[index] = 9;
		Map<Integer,String> oldDict = dictionaries.get(index);
		if (oldDict!=null) {
			oldDict.clear();
		}
		dictionaries.put(index, new ConcurrentHashMap<Integer,String>(1000));		
	}
	
	/**
	 * Read dictionary from the designated inputstream, build to index 'index'. Words are only stored at index equal to their length.
	 *  
	 * @param context Context
	 * @param resource InputStream containing dictionary
	 * @param index Number of letters
	 */
	public void read(final Context context, final InputStream resource, final Integer index) {		
		final long startload = System.currentTimeMillis();
		readDict(context, resource, index);
		final long endload = System.currentTimeMillis();
		Log.i("WordSolver", "Loaded dict index [" + index + "] generated in [" + (endload-startload) + "] ms");
	}
	
	/**
	 * Searches dictionary for supplied word, returning a list of words that can be formed from the chosen letters (anagram, scrabble).
	 * or all matching words for crossword solver
	 * @param anagramProperties Search properties
	 * @param res Context resources
	 * @return List of 'Words' objects, which list the words matched for each length
	 */
	public List<Words> search(final AnagramProperties anagramProperties, final Resources res, final Context context) {
		return searchDict(anagramProperties);
	}
	
	/**
	 * Creates an alphabetised version of the supplied word
	 * @param word Word to alphabetise
	 * @return Alphabetised version of supplied word
	 */
	static String alphabetize(final String word) {
		final char[] letters = word.toCharArray();
		Arrays.sort(letters);  
        return new String(letters);
	}
	
	/**
	 * Compares two letter count arrays to see if an anagram count is greater than a dictionary word count for all letters
	 * @param anagCount Anagram letter count array
	 * @param entryCount Dictionary word letter count array
	 * @return true if anagCount for all ALPHABET letters >= dictionary word count for all ALPHABET letters
	 */
	boolean fewerOfEachLetter(final byte[] anagCount, final byte[] entryCount) {
		// Both arrays need at least 26 entries, one per letter; a longer array's extra entries are
		// ignored.
		for(int i=25;i>=0;i--) {
			if (entryCount[i]>anagCount[i]) {
					return false;
			}
		}
		return true;
	}
	
	abstract void readDict(final Context context, final InputStream resource, final Integer index);
	
	abstract List<Words> searchDict(final AnagramProperties anagramProperties);
	
	private String name = "";
	
	public String getName() {
		return name;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
}
