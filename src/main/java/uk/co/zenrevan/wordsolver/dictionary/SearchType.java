package uk.co.zenrevan.wordsolver.dictionary;

/**
 * Type of search in progress.  
 */
public enum SearchType {
	/**
	 * Also marks the dictionary state, NOT_LOADED or LOADING, when no search can run.
	 */
	ANAGRAM,
	SCRABBLE,
	CROSSWORD,
	NOT_LOADED,
	LOADING;
}
