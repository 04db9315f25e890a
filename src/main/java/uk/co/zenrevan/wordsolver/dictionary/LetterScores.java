package uk.co.zenrevan.wordsolver.dictionary;

/**
 * Scrabble tile values for the English letters A to Z.
 */
public class LetterScores {

	public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private static final int[] SCORES = {
		1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 5, 1, 3, 1, 1, 3, 10, 1, 1, 1, 1, 4, 4, 8, 4, 10 };

	private static int score(final char letter) {
		final int index = Character.toUpperCase(letter) - 'A';
		return (index >= 0 && index < SCORES.length) ? SCORES[index] : 0;
	}

	/**
	 * Adds up the tile values of the word; each letter listed in blanks was played with a blank
	 * tile and so scores nothing.
	 */
	public static int getBoardIndependentWordScore(final char[] letters, final char[] blanks) {
		int total = 0;
		for (char letter : letters) {
			total += score(letter);
		}
		if (blanks != null) {
			for (char blank : blanks) {
				total -= score(blank);
			}
		}
		return total;
	}
}
