/*
 * Bundles one search request: the rack of letters, a length range, a cap on results, the search
 * type and, through the second constructor, mandatory letters and scrabble options.
 * IndexedDictionary.searchDict reads it back through the getters.
 */
package uk.co.zenrevan.wordsolver.dictionary;

public final class AnagramProperties {
	
	private final Word word;
	
	private final int minLetters;
	
	private final int maxLetters;
	
	private final int numWords;
	
	private final SearchType searchType;
	
	/**
	 * Left null by the first constructor, which the anagram and crossword searches use.
	 */
	private char[] mandatoryLetters;
	
	private final ScrabbleOptions searchOptions;
	
	public AnagramProperties(final String anagram, final int min, final int max, final int numWords, final SearchType searchType) {
		this.word = new Word(anagram);
		this.minLetters = min;
		this.maxLetters = max;
		this.numWords = numWords;
		this.searchType = searchType;
		this.searchOptions = null;
	}
	
	public AnagramProperties(final String anagram, final String mandatory, final int min, final int max, 
			final int numWords, final ScrabbleOptions searchOptions, final SearchType searchType) {
		this.word = new Word(anagram);
		this.minLetters = min;
		this.maxLetters = max;
		this.numWords = numWords;
		this.searchType = searchType;
		this.searchOptions = searchOptions;
		this.mandatoryLetters = mandatory.toCharArray();
	}
	
	public int getMinLetters() {
		return minLetters;
	}
	
	public int getMaxLetters() {
		// Never below the rack's own length; e.g. max 8 with a 10-letter rack gives 10, and with
		// "CAT" gives 8.
		return (word.letters.length()>=maxLetters?word.letters.length():maxLetters);
	}
	
	public String getLetters() {
		return word.letters;
	}
	
	public SearchType getSearchType() {
		return searchType;
	}
	
	public char[] getMandatoryLetters() {
		return mandatoryLetters;
	}
	
	public int getNumWords() {
		return numWords;
	}
	
	public ScrabbleOptions getSearchOptions() {
		return searchOptions;
	}
	
}
