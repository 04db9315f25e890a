/*
 * Two ways to order results, each holding its display label in name.
 */
package uk.co.zenrevan.wordsolver.dictionary;

/** 
 * Sort order for results
 *
 */
public enum SortOrder {
	WORD_LENGTH("Word Length"),
	WORD_SCORE("Word Score");
	
	public String name;
	private SortOrder(String theName) { name = theName; }
}
