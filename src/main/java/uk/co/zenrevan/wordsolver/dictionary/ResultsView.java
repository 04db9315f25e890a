/*
 * Two result layouts, each holding its display label in name.
 */
package uk.co.zenrevan.wordsolver.dictionary;

public enum ResultsView {
	LIST_VIEW("List View"),
	COMPACT_VIEW("Compact View");
	
	public String name;
	private ResultsView(String theName) { name = theName; }
}
