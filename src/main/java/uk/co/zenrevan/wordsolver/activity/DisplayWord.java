package uk.co.zenrevan.wordsolver.activity;

import android.util.Log;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.zenrevan.wordsolver.dictionary.ScrabbleOptions;

/**
 *
 * This class represents a Word to be diaplyed in the the main words list.
 * A word can comprise of various parts, including the word itself, a letter section and
 * depending on the context a points score.
 * <p>
 * It also supports formatting of words, known as highlighting where a particular section of the word will
 * be formatted differently to other parts. A word can have multiple highlight sections associated with it.
 *
 */
public class DisplayWord {
    public String word;
    public char[] blanks;
    public Boolean header = false;
    public Boolean none = false;
    /**
     * The reversed comparator orders highlights by character position, highest first.
     */
    public Map<Integer, HighlightSection> highlight = new TreeMap<Integer, HighlightSection>(new Comparator<Integer>() {
        public int compare(Integer val1, Integer val2) {
            return val2.compareTo(val1);
        }
    });
    public String secondaryString;

    private DisplayWord(String theWord) {
        this.word = theWord;
        this.header = false;
        // Flags placeholder rows. The marker text must appear after the first character, because
        // the test is indexOf > 0.
        if (((theWord != null) && (theWord.indexOf("None found") > 0))
                || (theWord.indexOf("Loading dictionary") > 0)) {
            this.none = true;
        }
    }

    private DisplayWord(String theWord, Boolean isHeader) {
        this.word = theWord;
        this.header = isHeader;
        if (((theWord != null) && (theWord.indexOf("None found") > 0))
                || (theWord.indexOf("Loading dictionary") > 0)) {
            this.none = true;
        }
    }

    private DisplayWord(String theWord, String secondWord) {
        this.word = theWord;
        this.header = false;
        this.secondaryString = secondWord;
        if (((theWord != null) && (theWord.indexOf("None found") > 0))
                || (theWord.indexOf("Loading dictionary") > 0)) {
            this.none = true;
        }
    }

    /**
     * Adds one length-1 section per position from position to position + value - 1. For example,
     * (2, "BOARD", 3) fills keys 2, 3 and 4. A BLANK over an existing BLANK stops and returns -1.
     * A BLANK over any other type replaces it. Otherwise the starting position is returned.
     */
    public int setHighlight(int position, String type, int value) {
        Log.d("WordSolver", "SET_HIGHLIGHT " + position + " " + type + " " + value);

        for (int pos = position; pos < (position + value); pos++) {
            if (type.equals("BLANK")) {
                if (highlight.containsKey(pos)) {
                    HighlightSection existing = highlight.get(pos);
                    if (existing.type.equals("BLANK")) {
                        position = -1;
                        break;
                    }
                    else {
                        highlight.put(pos, new HighlightSection(type, 1, pos));
                    }
                }
                else {
                    highlight.put(pos, new HighlightSection(type, 1, pos));
                }
            }
            else {
                highlight.put(pos, new HighlightSection(type, 1, pos));
            }
        }

        return position;
    }

    public static DisplayWord construct(String word, char[] blanks, String mandatoryLetters, String option,
            Boolean displayColors) {
        DisplayWord displayWord = construct(word);

        // Highlights are added only when colours are displayed. Blank positions are looked up only when
        // an option is given.
        if ((displayColors != null) && displayColors) {
            if (blanks != null) {
                displayWord.blanks = blanks;
            }

            if (option != null) {
                findBoardLetters(option, displayWord, mandatoryLetters);
                findBlankLetterPosition(displayWord, blanks);
            }
        }

        return displayWord;
    }

    private static void findBoardLetters(String option, DisplayWord displayWord, String mandatoryLetters) {
        if (option.equals(ScrabbleOptions.STARTS_WITH.getText())) {
            displayWord.setHighlight(0, "BOARD", mandatoryLetters.length());
        }
        else if (option.equals(ScrabbleOptions.ENDS_WITH.getText())) {
            // Highlights the last mandatoryLetters.length() characters. For example, a 7-letter word
            // ending in 3 board letters highlights positions 4 to 6.
            displayWord.setHighlight((displayWord.word.length() - mandatoryLetters.length()), "BOARD", mandatoryLetters.length());
        }
        else if (option.equals(ScrabbleOptions.CONTAINS.getText())) {
            int fromIndex = 0;

            char boardLetters[] = mandatoryLetters.toCharArray();
            int subtract = 0;
            boolean foundFirstLetter = false;
            int firstPos = 0;
            for (char ch : boardLetters) {
                String letter = Character.toString(ch);
                Log.d("WordSolver", "CH " + letter);
                Log.d("WordSolver", "CH MATCH = " + ((letter.equals("?"))));

                // Each leading '?' moves the start one place left of the first real letter. A '?'
                // after that advances the search point by one.
                if ((!foundFirstLetter) && (letter.equals("?"))) {
                    subtract = subtract - 1;
                    continue;
                }
                else if ((foundFirstLetter) && (letter.equals("?"))) {
                    fromIndex = fromIndex + 1;
                    continue;
                }
                fromIndex = displayWord.word.indexOf(letter, fromIndex);
                if (!foundFirstLetter) {
                    Matcher match = Pattern.compile(mandatoryLetters.replace("?", "[A-Z]")).matcher(displayWord.word);
                    firstPos = match.find() ? match.start() : fromIndex + subtract;
                }
                foundFirstLetter = true;
            }

            // The start is where all the board letters match. For "PLANTER" with "?AN", "LAN"
            // matches at 1, so positions 1 to 3 are highlighted.
            displayWord.setHighlight(firstPos, "BOARD", mandatoryLetters.length());
        }
    }

    private static void findBlankLetterPosition(DisplayWord displayWord, char blanks[]) {
        if (blanks != null) {
            int fromIndex = 0;
            int pos = -1;
            // Each blank letter is searched from the word's start. If that occurrence is already a
            // BLANK (result -1), the next occurrence is tried.
            for (int i = 0; i < blanks.length; i ++) {
                fromIndex = displayWord.word.indexOf(blanks[i]);
                if (fromIndex >= 0) {
                    pos = displayWord.setHighlight(fromIndex, "BLANK", 1);
                }

                if (pos == -1) {
                    fromIndex = displayWord.word.indexOf(blanks[i], fromIndex + 1);
                    if (fromIndex >= 0) {
                        fromIndex = displayWord.setHighlight(fromIndex, "BLANK", 1);
                    }
                }
            }
        }
    }

    /**
     * Rows are classified by their text. "letter words - " gives a plain row, "letter words" gives
     * a header, and a '(' after the first character splits the row into word and secondary text.
     */
    public static DisplayWord construct(String theWord) {
        DisplayWord word = null;
        if (theWord.indexOf("letter words - ") > 0) {
            word = new DisplayWord(theWord);
        }
        else if (theWord.indexOf("letter words") > 0) {
            word = new DisplayWord(theWord, true);
        }
        else if (theWord.indexOf("(") > 0) {
            // The character just before '(' is dropped. For example, "CAT (3)" gives "CAT" and
            // "(3)", which toString joins back with a space.
            String nextWord = theWord.substring(0, theWord.indexOf("(") - 1);
            String second = theWord.substring(theWord.indexOf("("), theWord.length());
            word = new DisplayWord(nextWord, second);
        }
        else {
            word = new DisplayWord(theWord);
        }
        return word;
    }

    public String toString() {
        if (secondaryString != null) {
            return word + " " + secondaryString;
        } else {
            return word;
        }
    }

    /**
     * Every section is created with length 1, one per character.
     */
    static class HighlightSection {
        public String type;
        public int length;
        public int position;

        public HighlightSection(String type, int length, int position) {
            this.type = type;
            this.length = length;
            this.position = position;
        }

        public String toString() {
            return type + "/" + length + "@";
        }
    }
}
