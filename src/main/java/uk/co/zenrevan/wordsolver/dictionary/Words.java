/*
 * Carries one search result: the word length, the kind of search, whether the dictionary was still
 * loading and, for filtered searches, the filter used. The words set is copied into a list at
 * construction, in the set's iteration order.
 */
package uk.co.zenrevan.wordsolver.dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds the results of a search.
 * 
 */
public class Words {
	private final Boolean isLoading;
	private final List<Word> words;
	private final Integer length;
	private final SearchType type;
	private final ScrabbleOptions searchOptions;
	
	/**
	 * Leaves searchOptions null.
	 */
	public Words(Integer length, Set<Word> theWords, SearchType type, Boolean isLoading) {
		this.length  = length;
		this.words   = new ArrayList<Word>(theWords);
		this.type    = type;
		this.isLoading = isLoading;
		this.searchOptions = null;
	}
	
	public Words(Integer length, Set<Word> theWords, SearchType type, Boolean isLoading, ScrabbleOptions searchOptions) {
		this.length  = length;
		this.words   = new ArrayList<Word>(theWords);
		this.type    = type;
		this.isLoading = isLoading;
		this.searchOptions = searchOptions;
	}
	
	public ScrabbleOptions getSearchOptions() {
		return searchOptions;
	}
	
	public Integer getLength() {
		return length;
	}
	/**
	 * Returns the internal list itself, so changes made by a caller show in this object.
	 */
	public List<Word> getWords() {
		return words;
	}
	public SearchType getType() {
		return type;
	}
	
	public Boolean isLoading() {
		return this.isLoading;
	}
}
