/*
 * Three positional filters for mandatory letters, each bound to a display label. get turns a label
 * back into a constant, and validate or validate2 test whether a Word's letters meet the filter
 * for a given mandatory string.
 */
package uk.co.zenrevan.wordsolver.dictionary;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum ScrabbleOptions {
	 STARTS_WITH("Starts with"),
	 CONTAINS("Contains"),
	 ENDS_WITH("Ends with");
	 
	 private String text;
	 private ScrabbleOptions(String theName) { text = theName; }   
     public String getText() { return text; }
     /**
      * Unknown labels fall back to CONTAINS; a null txt throws NullPointerException at the first
      * equals.
      */
     public static ScrabbleOptions get(String txt) {
    	 	if(txt.equals(CONTAINS.text)) {
    	 		return CONTAINS;
    	 	} else if(txt.equals(STARTS_WITH.text)) {
    	 		return STARTS_WITH;
    	 	} else if(txt.equals(ENDS_WITH.text)) {
    	 		return ENDS_WITH;
    	 	} else {
    	 		return CONTAINS;
    	 	}
     }
     
     
     /**
      * Plain substring test that gives false when either string is null or mandatory is longer
      * than the word. For ENDS_WITH, word TESTS and mandatory TS give lastIndexOf 3, equal to 5 -
      * 2, so the result is true. An empty mandatory passes all three filters.
      */
     public Boolean validate(Word word, String mandatory) {
    	 	Boolean b;
	 	String strWord = word.letters;
	 	if(strWord == null || mandatory == null || !(mandatory.length() <= strWord.length())) {
	 		b = false;
	 	} else {
	 		if(text.equals(STARTS_WITH.text)) {
		 		b = strWord.indexOf(mandatory) == 0 ? true : false;
		 	} else if(text.equals(CONTAINS.text)) {
		 		int index = strWord.indexOf(mandatory);
		 		b = index >= 0 ? true : false;
		 	} else if(text.equals(ENDS_WITH.text)) {
		 		b = strWord.lastIndexOf(mandatory) == strWord.length() - mandatory.length() ? true : false;
		 	} else {
		 		b = false;
		 	}
	 	}
	 	
	 	return b;
    }
     
     
     /**
      * Regular expression version
      */
     public Boolean validate2(Word word, String mandatory) {
    	 	// Pattern version in which each ? matches any one capital letter and the whole word
    	 	// must match, so the letters around the mandatory part must be A to Z. STARTS_WITH
    	 	// with B? builds ^B[A-Z][A-Z]*, which matches BOAT but not boat. The ^ added only when
    	 	// a ? is present changes nothing, since matches() already anchors to the whole word.
    	 	Boolean b;
    	 	String strWord = word.letters;
    	 	if(strWord == null || mandatory == null || !(mandatory.length() <= strWord.length())) {
    	 		b = false;
    	 	} else {
    	 		if(text.equals(STARTS_WITH.text)) {
    	 			String s = mandatory.contains("?") ? "^" + mandatory.replace("?", "[A-Z]") : mandatory;
    	 			Pattern aPattern = Pattern.compile(s + "[A-Z]*");
    	 			Matcher aMatcher = aPattern.matcher(strWord);
    	 			b = aMatcher.matches() ? true : false;
    	    	 	} else if(text.equals(CONTAINS.text)) {
    	    	 		String s = mandatory.contains("?") ? mandatory.replace("?", "[A-Z]") : mandatory;
    	    	 		// The mandatory letters may stand anywhere in the word, its start included.
    	    	 		Pattern aPattern = Pattern.compile("[A-Z]*" + s + "[A-Z]*");
    	    	 		Matcher aMatcher = aPattern.matcher(strWord);
    	    	 		b = aMatcher.matches() ? true : false;
    	    	 	} else if(text.equals(ENDS_WITH.text)) {
    	    	 		String s = mandatory.contains("?") ? mandatory.replace("?", "[A-Z]") : mandatory;
    	    	 		Pattern aPattern = Pattern.compile("[A-Z]*" + s + "$");
    	    	 		Matcher aMatcher = aPattern.matcher(strWord);
    	    	 		b = aMatcher.matches() ? true : false;
    	    	 	} else {
    	    	 		b = false;
    	    	 	}
    	 	}
    	 	
    	 	return b;
     }
     
}
