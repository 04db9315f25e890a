/*
 * Holds one shared word store, made of a map for each word length from 2 to 15, each map taking an
 * integer key to a space-separated string of words. readDict fills the maps from colon-separated
 * lines and records each length's state in the inherited loaded array: 1 while reading, 2 when
 * done, 9 on failure. searchDict picks anagram, scrabble or crossword matching by search type.
 * Each search returns one Words entry per length, and flags lengths with nothing loaded as
 * NOT_LOADED.
 */
package uk.co.zenrevan.wordsolver.dictionary;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndexedDictionary extends Dictionary {
	
	private static IndexedDictionary INSTANCE = null;

	private IndexedDictionary() {
		super();
		// clear() puts an empty map in place for each length 2..15, so getDictionary returns
		// non-null for those lengths from the start.
		clear();
	}
	
	public static IndexedDictionary instance() {
		// The null check is repeated inside the lock, so two threads arriving together create one
		// instance.
		if (INSTANCE==null) {
			synchronized(IndexedDictionary.class) {
				if (INSTANCE==null) INSTANCE = new IndexedDictionary();
			}
		}
		return INSTANCE;
	}
	
	/**
	 * The old instance's maps are emptied before it is dropped, so code still holding that
	 * reference finds no words.
	 */
	public static IndexedDictionary newInstance() {
		if (INSTANCE!=null) {
			INSTANCE.clear();
			INSTANCE = null;
		}
		return instance();
	}
	
	private Map<Integer,String> getDictionary(Integer index){
		return dictionaries.get(index);
	}
	
	@Override
	void readDict(final Context context, final InputStream resource, final Integer index) {
		int totalWordCount = 0;
		Log.i("WordSolver", "Loading dictionary " + index);
		BufferedReader br=null;
		try {						        
			// Setting state 1 before any put lets searches use words as they arrive; isLoading
			// turns true once the map holds a word.
			setLoading(index);
			String strWord;
			br = new BufferedReader(new InputStreamReader(resource));
			while ((strWord = br.readLine()) != null) {
				final StringBuffer sb = new StringBuffer();
				// Each line is a key, a colon, then one or more words separated by colons; a line
				// with no word makes line[1] throw and marks the length errored.
				final String[] line = strWord.split(":");
						
				final Integer key = new Integer(line[0]);
				
				for(int i1=1;i1<line.length;i1++) {
					sb.append(line[i1]).append(" ");
					totalWordCount++;
				}
				
		    	int wordLength;
				// The target map follows the first word's length, up to its first space for a
				// compound, not the index. A length with no map (outside 2..15) makes the lookup
				// below throw, which marks the length errored.
				if (line[1].indexOf(" ")>0) {
					// found a compound word
					wordLength = line[1].substring(0, line[1].indexOf(" ")).length();
				} else {
					wordLength = line[1].length();
				}
				// Words already stored under this key are appended after the new ones, so a
				// repeated key adds to the entry rather than replacing it.
				final String words = getDictionary(wordLength).get(key);
				if (words!=null) {
					sb.append(words);
				}          
				getDictionary(wordLength).put(key, sb.toString());					          
			}		      	            	        	        	        	     	        
			setLoaded(index);
		} catch (Exception e) {
			Log.e("WordSolver", "Error reading dictionary " + index + " " + e.toString() + " " + e.getCause());
			// The length is marked errored (9) and its partly read words dropped.
			error(index);
			System.gc();
		} finally {
			Log.i("WordSolver", "Loaded dictionary " + index + " - " + totalWordCount + " words");
			try {
				br.close();
				resource.close();
			} catch (IOException e) {
				Log.e("WordSolver", "Close failed " + e.getMessage());
			}
		}
	}
	
	@Override
	public List<Words> searchDict(final AnagramProperties anagramProperties) {
		List<Words> matchingWords = new ArrayList<>();
		if (anagramProperties.getSearchType()==SearchType.ANAGRAM) {
			return searchAnagram(anagramProperties.getLetters(), 
					anagramProperties.getMinLetters(), anagramProperties.getMaxLetters(), anagramProperties.getNumWords());
		} else if (anagramProperties.getSearchType()==SearchType.SCRABBLE) {
			return searchScrabble(anagramProperties.getLetters(), anagramProperties.getMinLetters(), 
					anagramProperties.getMaxLetters(), anagramProperties.getNumWords(), 
					String.valueOf(anagramProperties.getMandatoryLetters()), 
					anagramProperties.getSearchOptions());
		} else if (anagramProperties.getSearchType()==SearchType.CROSSWORD) {
			return searchDictionary(anagramProperties.getLetters(), anagramProperties.getNumWords());
		}
		return matchingWords;
	}
	
	private List<Words> searchAnagram(final String strLetters, final int min, final int max, 
			final int numWords) {
		int wordCount = 0;
		List<Words> matchingWords = new ArrayList<>();
		final Word letters = new Word(strLetters);
		// Flipping the bits sets up the key test below. There, key | flipped mask equals -1 only
		// when the key, sign-extended to long, has a 1 wherever the unflipped mask has one.
		letters.mask = letters.mask ^ -1L;
		// Lengths run from max down to min, so longer words fill the cap first. A searchable
		// length reached after the cap gets no entry, while an unsearchable one still gets a
		// NOT_LOADED entry.
		for(int index=max;index>=min;index--) {
			if (isSearchable(index) && wordCount<numWords) {
				Set<Word> matchingWordsOfSameLength = new HashSet<>();
				Map<Integer,String> dictionary = getDictionary(index);
				for(Integer key : dictionary.keySet()) {
					// Once the cap is reached the remaining keys are skipped with continue, so the
					// loop still runs through the whole key set.
					if (((key.intValue() | letters.mask) != -1) || wordCount >= numWords) {
						continue;
					}
					String[] words = dictionary.get(key).split("\\s");					
					for(int j=0;j<words.length;j++) {
						Word word = new Word(words[j]);
						if (word.total<min || word.total>max) {
							continue;
						}
						if (fewerOfEachLetter(letters.count, word.count)) {					
							// Set.add returns false for a word already held, so a duplicate does
							// not use up the cap.
							if (wordCount<numWords && matchingWordsOfSameLength.add(word)) {
								wordCount++;
							} 
						}
					}
				}
				matchingWords.add(new Words(index, matchingWordsOfSameLength, SearchType.ANAGRAM, isLoading(index)));
			}
			if (!isSearchable(index)) {
				matchingWords.add(new Words(index, new HashSet<Word>(), SearchType.NOT_LOADED, isLoading(index)));
			}
		}
		return matchingWords;
	}
	
	private int getBlankCount(final String strLetters) {
		// Counts '?' by the drop in length once they are removed; e.g. "AB??" gives 4 - 2 = 2.
		return strLetters.length()-strLetters.replaceAll("\\?","").length();
	}
	
	private List<Words> searchScrabble(final String strLetters, final int min, final int max, 
			final int numWords, final String mandatory, final ScrabbleOptions option) {
		int wordCount = 0;
		final int blanks = getBlankCount (strLetters);
		List<Words> matchingWords = new ArrayList<>();
		Word letters = new Word(strLetters, mandatory);
		letters.mask = letters.mask ^ -1L;
		for(int index=max;index>=min;index--) {
			if (isSearchable(index) && wordCount<numWords) {
				Set<Word> matchingWordsOfSameLength = new HashSet<>();
				Map<Integer,String> dictionary = getDictionary(index);
				// The rack is rebuilt with every '?' removed and ALPHABET letters put in: one
				// letter per try for a single blank, and every ordered pair for two or more. Only
				// two letters are put in, so any '?' past the second is simply dropped. All tries
				// for a length share one set and one running count.
				if (blanks>0) {
					if (blanks>=1) {
						for(int i=0;i<LetterScores.ALPHABET.length;i++) {
							String s = strLetters.replaceAll("\\?", "");
							letters = new Word(s, mandatory, LetterScores.ALPHABET[i]);
							letters.mask = letters.mask ^ -1L;
							if (blanks>=2) {
								for(int j=0;j<LetterScores.ALPHABET.length;j++) {
									letters = new Word(s, mandatory, LetterScores.ALPHABET[i], LetterScores.ALPHABET[j]);
									letters.mask = letters.mask ^ -1L;
									// The count comes back as a return value because the int is
									// passed by value; assigning it back keeps the cap across
									// calls.
									wordCount = searchScrabbleSub (dictionary, letters, min, max, numWords, mandatory, option, wordCount, matchingWordsOfSameLength);
								}
							} else {
								wordCount = searchScrabbleSub (dictionary, letters, min, max, numWords, mandatory, option, wordCount, matchingWordsOfSameLength);
							}
						}
					}
				} else {
					wordCount = searchScrabbleSub (dictionary, letters, min, max, numWords, mandatory, option, wordCount, matchingWordsOfSameLength);
				}
				matchingWords.add(new Words(index, matchingWordsOfSameLength, SearchType.SCRABBLE, isLoading(index), option));
			} else if (!isSearchable(index)) {
				matchingWords.add(new Words(index, new HashSet<Word>(), SearchType.NOT_LOADED, isLoading(index)));
			}
		}
		Log.d("WordSolver", "Scrabble search returning " + wordCount + " words found");
		return matchingWords;
	}
	
	/**
	 * Applies the same key and letter-count filter as searchAnagram. When options are given it
	 * also requires validate2 to pass against the mandatory letters. Matches go into the caller's
	 * set, and the updated count is returned.
	 */
	private int searchScrabbleSub(final Map<Integer,String> dictionary, final Word letters, 
			final int min, final int max, final int numWords, final String mandatory, 
			final ScrabbleOptions searchOptions, int wordCount, 
			final Set<Word> matchingWordsOfSameLength) {
		for(Integer key : dictionary.keySet()) {
			if (((key.intValue() | letters.mask) != -1) || wordCount >= numWords) {
				continue;
			}
			String[] words = dictionary.get(key).split("\\s");					
			for(int j=0;j<words.length;j++) {
				Word word = new Word(words[j]);
				if (word.total<min || word.total>max) {
					continue;
				}
				if (fewerOfEachLetter(letters.count, word.count)) {					
					if (wordCount<numWords && (searchOptions==null || searchOptions.validate2(word, mandatory))) {	
						if (letters.blanks!=null) {
							final StringBuffer blanks = new StringBuffer();
							for(int i=0;i<letters.blanks.length;i++) {
								// Records a substituted blank letter only where the word needs more
								// of it than the real tiles give, so scoring treats it as a blank.
								int later = 0;
								// Example: blanks E,E, a rack count of 3 for E, and a word needing
								// 2. At i=0, later=2 and 2 > 1 records an E. At i=1, later=1 and 2
								// > 2 fails, so one E is marked.
								for(int k=i;k<letters.blanks.length;k++) if (letters.blanks[k]==letters.blanks[i]) later++;
								if (word.count[letters.blanks[i]-'A'] > letters.count[letters.blanks[i]-'A']-later) {
									blanks.append(Character.toString(letters.blanks[i]));
								}
							    word.blanks = blanks.toString().toCharArray();
							}
						}
						if (matchingWordsOfSameLength.add(word)) {
							wordCount++;
				         	Log.d("WordSolver", "Found word " + word.letters + ", " + wordCount + " words found");
				       }
					} 
				}
			}
		}
		return wordCount;
	}
	
	private List<Words> searchDictionary(final String crossword, final int numWords) {
		int wordCount = 0;
		// Each '?' becomes one letter A to Z and the other characters reach the regex as written;
		// e.g. C?T becomes C[A-Z]T, matching CAT and CUT. Only the map for the pattern's own
		// length is searched.
		final String regEx = crossword.replaceAll("\\?", "[A-Z]");
		final Pattern pattern = Pattern.compile(regEx);
		final int index = crossword.length();
		final List<Words> matchingWords = new ArrayList<>();
		if (isSearchable(index)) {
			Set<Word> matchingWordsOfSameLength = new HashSet<>();
			Map<Integer,String> dictionary = getDictionary(index);
			for(Integer key : dictionary.keySet()) {
				String[] words = dictionary.get(key).split("\\s");					
				for(int i=0;i<words.length;i++) {
					Word word = new Word(words[i]);
					Matcher m = pattern.matcher(word.letters);
					if (m.matches() && wordCount<numWords && matchingWordsOfSameLength.add(word)) {
						wordCount++;
					} 
				}
			}
			matchingWords.add(new Words(index, matchingWordsOfSameLength, SearchType.CROSSWORD, isLoading(index)));
			return matchingWords;
		} else if (!isSearchable(index)) {
			matchingWords.add(new Words(index, new HashSet<Word>(), SearchType.NOT_LOADED, isLoading(index)));
		}
		return matchingWords;
	}

	/**
	 * A length is unsearchable only when its state is 0 or below and its map is empty. A loading
	 * length is searchable, and so is an errored one, whose emptied map yields no words.
	 */
	synchronized Boolean isSearchable(final Integer index) {
		if (loaded[index]<=0 && getDictionary(index).isEmpty()) {
			return false;
		} else {
			return true;
		}
	}
	
	synchronized Boolean hasErrored(final Integer index) {
		if (loaded[index]==9) {
			return true;
		} else {
			return false;
		}
	}
	
	synchronized Boolean isLoaded(final Integer index) {
		// Needs both state 2 and at least one word, so a length that finished reading with no
		// words still reports false.
		if (loaded[index]==2 && !getDictionary(index).isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
	
	public synchronized void setLoaded(final Integer index) {
		loaded[index] = 2;
	}
	
	public synchronized void setLoading(final Integer index) {
		loaded[index] = 1;
	}
	
	synchronized Boolean isLoading(final Integer index) {
		// True only during a read that has already stored words; the value is passed into each
		// Words result.
		if (loaded[index]==1 && !getDictionary(index).isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
	
	public Boolean isLoaded(final SharedPreferences prefs) {
		// The range comes from preference strings that default to 2 and 8, and a non-numeric value
		// throws NumberFormatException. Returns false at the first length that is not loaded.
		final Integer minLetters = new Integer(prefs.getString("minLettersPref", "2"));
		final Integer maxLetters = new Integer(prefs.getString("maxLettersPref", "8"));
		for(int index=minLetters;index<=maxLetters;index++) {
			if (!isLoaded(index)) {
				return false;
			}
		}
		return true;
	}
	
	public Boolean hasErrored(final SharedPreferences prefs) {
		final Integer minLetters = new Integer(prefs.getString("minLettersPref", "2"));
		final Integer maxLetters = new Integer(prefs.getString("maxLettersPref", "8"));
		for(int index=minLetters;index<=maxLetters;index++) {
			if (hasErrored(index)) {
				return true;
			}
		}
		return false;
	}

}
