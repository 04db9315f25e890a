/*
 * Shows a fixed help page for each search mode and the menu, from a static HTML string.
 */
package uk.co.zenrevan.wordsolver.menu;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import uk.co.zenrevan.wordsolver.R;
import uk.co.zenrevan.wordsolver.activity.BaseActivity;

/**
 * Shows how to use the app.
 */
public class HelpActivity extends BaseActivity {

	/**
	 * The h3 tags become headings through Html.fromHtml. MenuTest looks for the phrase "? for each
	 * unknown letter", so rewording it breaks that test.
	 */
	static final String HELP_TEXT =
		"<h3>Anagram</h3>Enter letters A to Z and press Search to list the words they make, grouped by length."
		+ " The minimum and maximum number of letters are set in Preferences."
		+ "<h3>Scrabble</h3>Enter the letters on your rack, with ? for each blank (up to two), and optionally the"
		+ " letters on the board that the word must start with, contain or end with; use ? for an empty board"
		+ " square. Each word shows its score, a blank scoring 0; board letters and blanks are highlighted."
		+ "<h3>Crossword</h3>Enter the pattern with ? for each unknown letter, for example C?T, to list the"
		+ " words of exactly that length that fit."
		+ "<h3>Definitions</h3>Tap a word in any list to see its definition."
		+ "<h3>Menu</h3>Toggle Transparency, Preferences (word lengths, number of words, dictionary, definition"
		+ " source, sort order, text colour), 2 Letter Words, Help, Exit, Purchase the full version, Feedback"
		+ " and Share.";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or HelpText is not found and the cast call
		// fails with a null pointer.
		setContentView(R.layout.help);
		((TextView) findViewById(R.id.HelpText)).setText(Html.fromHtml(HELP_TEXT));
	}
}
