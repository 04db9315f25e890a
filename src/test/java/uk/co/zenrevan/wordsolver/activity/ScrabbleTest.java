/*
 * Drives the Scrabble tab under Robolectric. Each test starts the app, switches to the Scrabble
 * tab, fills the rack and board fields, picks a spinner option and presses submit. It then checks
 * either the returned toast or the listed rows, including each row's score text, blank letters and
 * highlight map. The last test searches on all three tabs, stops the last activity, reopens the
 * tab screen and expects every tab's input and rows back.
 */
package uk.co.zenrevan.wordsolver.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uk.co.zenrevan.wordsolver.R;

@RunWith(RobolectricTestRunner.class)
public class ScrabbleTest {

    private MainTabActivity host;
    private ScrabbleActivity scrabble;

    /**
     * Each test gets a fresh app. The host is kept so tests can switch tabs or open the tab screen
     * again.
     */
    @Before
    public void startApp() {
        host = App.start();
        scrabble = App.showTab(host, "scrabbleTab");
    }

    private String search(String rack, String board, int option) {
        scrabble.lettersText.setText(rack);
        ((EditText) scrabble.findViewById(R.id.ScrabbleBoardInput)).setText(board);
        ((Spinner) scrabble.findViewById(R.id.ScrabbleSpinner)).setSelection(option);
        App.await(() -> true);
        App.press(scrabble, R.id.ScrabbleSubmitButton);
        // The latest toast is returned whether or not this search raised one, so only callers
        // expecting a validation message use the result.
        return ShadowToast.getTextOfLatestToast();
    }

    private DisplayWord row(String word) {
        for (DisplayWord row : scrabble.displayWords) {
            if (row.word.equals(word)) {
                return row;
            }
        }
        // The failure message carries every listed row, so a missing word shows what was found
        // instead.
        throw new AssertionError(word + " not listed in " + App.rows(scrabble));
    }

    @Test
    public void blankScoresNothingAndIsHighlighted() {
        // CAT scores 5 from rack tiles alone and has no highlight. CUT uses the blank as U at
        // index 1, and the drop from 5 to 4 shows that the U counts nothing; that index is its
        // only highlight entry.
        search("CAT?", "", 0);
        assertEquals("(5 pts)", row("CAT").secondaryString);
        assertTrue(row("CAT").highlight.isEmpty());
        DisplayWord cut = row("CUT");
        assertEquals("(4 pts)", cut.secondaryString);
        assertArrayEquals(new char[] {'U'}, cut.blanks);
        assertEquals("BLANK", cut.highlight.get(1).type);
        assertEquals(1, cut.highlight.size());
    }

    @Test
    public void twoBlanksScoreNothing() {
        search("QU??", "", 0);
        DisplayWord quiz = row("QUIZ");
        assertEquals("(11 pts)", quiz.secondaryString);
        assertEquals("BLANK", quiz.highlight.get(2).type);
        assertEquals("BLANK", quiz.highlight.get(3).type);
    }

    @Test
    public void boardLettersFollowTheOption() {
        // With option 0 the 4-letter heading reads None found and only ATE and AT are listed;
        // index 1 of ATE is marked BOARD.
        search("ES", "AT", 0);
        assertEquals(Arrays.asList("4 letter words - None found", "3 letter words", "ATE (3 pts)", "2 letter words", "AT (2 pts)"),
                App.rows(scrabble));
        assertEquals("BOARD", row("ATE").highlight.get(1).type);

        search("ES", "AT", 1);
        assertEquals(Arrays.asList("4 letter words", "EATS (4 pts)", "SATE (4 pts)", "SEAT (4 pts)",
                "3 letter words", "ATE (3 pts)", "EAT (3 pts)", "SAT (3 pts)", "2 letter words", "AT (2 pts)"),
                App.rows(scrabble));
        // The key set is copied to a list so the comparison also checks order: EATS yields key 2
        // before key 1.
        assertEquals(Arrays.asList(2, 1), new java.util.ArrayList<>(row("EATS").highlight.keySet()));

        // Option 2 lists a subset of option 1's words, dropping EATS, SATE and ATE.
        search("ES", "AT", 2);
        assertEquals(Arrays.asList("4 letter words", "SEAT (4 pts)", "3 letter words", "EAT (3 pts)", "SAT (3 pts)",
                "2 letter words", "AT (2 pts)"), App.rows(scrabble));
        assertEquals(Arrays.asList(3, 2), new java.util.ArrayList<>(row("SEAT").highlight.keySet()));
    }

    @Test
    public void wordScoreOrderGivesOneListHighestFirst() {
        // The commit writes the sort order before the search reads it.
        PreferenceManager.getDefaultSharedPreferences(scrabble).edit().putString("sortPref", "Word Score").commit();
        search("ES", "AT", 1);
        // A heading row has no '(' and would be cut to a different string. Seven score strings in
        // falling order therefore show one flat list without headings.
        assertEquals(Arrays.asList("4 pts", "4 pts", "4 pts", "3 pts", "3 pts", "3 pts", "2 pts"),
                App.rows(scrabble).stream().map(r -> r.substring(r.indexOf('(') + 1, r.length() - 1)).toList());
    }

    @Test
    public void rackAndBoardAreChecked() {
        // Each input trips a different check: empty rack, nine letters against the maximum of 8,
        // one letter against the minimum of 2, a digit on the board, three blanks, and a digit in
        // the rack.
        assertEquals("Enter rack letters A to Z and ? as blank", search("", "", 0));
        assertEquals("Maximum of 8 letters configured in preferences", search("ABCDEFGHI", "", 0));
        assertEquals("Minimum of 2 letters configured in preferences", search("A", "", 0));
        assertEquals("Enter board letters A to Z or ? for empty position. You entered (A1)", search("AB", "A1", 0));
        assertEquals("Maximum of two blanks allowed", search("A???", "", 0));
        assertEquals("Enter letters A to Z or ? only. You entered (A1)", search("A1?", "", 0));
        // No search here passed its checks, so nothing is listed.
        assertTrue(App.rows(scrabble).isEmpty());
    }

    @Test
    public void wildcardAndClearButtons() {
        scrabble.lettersText.setText("CA");
        ((ViewGroup) scrabble.lettersText.getParent()).getChildAt(1).performClick();
        assertEquals("CA?", scrabble.lettersText.getText().toString());
        search("CA?", "T", 0);
        // Clear empties both inputs and the results, and makes the ScrabbleText hint visible
        // again.
        scrabble.findViewById(R.id.ScrabbleClearButton).performClick();
        assertEquals("", scrabble.lettersText.getText().toString());
        assertEquals("", ((EditText) scrabble.findViewById(R.id.ScrabbleBoardInput)).getText().toString());
        assertTrue(App.rows(scrabble).isEmpty());
        assertEquals(View.VISIBLE, scrabble.findViewById(R.id.ScrabbleText).getVisibility());
    }

    @Test
    public void lastSearchOfEachTabComesBack() {
        AnagramActivity anagram = App.showTab(host, "anagramTab");
        anagram.lettersText.setText("CAT");
        App.press(anagram, R.id.AnagramSubmitButton);
        CrosswordActivity crossword = App.showTab(host, "crosswordTab");
        crossword.lettersText.setText("C?T");
        App.press(crossword, R.id.CrosswordSubmitButton);
        scrabble = App.showTab(host, "scrabbleTab");
        search("CT?", "", 2);
        // Stopping the last activity before opening a new tab screen lets each tab's state be
        // saved and read back.
        App.last.pause().stop();
        MainTabActivity again = App.open(new Intent(host, MainTabActivity.class));
        ScrabbleActivity restored = App.tab(again);
        assertEquals("CT?", restored.lettersText.getText().toString());
        assertEquals(2, ((Spinner) restored.findViewById(R.id.ScrabbleSpinner)).getSelectedItemPosition());
        assertEquals(App.rows(scrabble), App.rows(restored));
        // Blank letters must survive the restore as well as the row text.
        assertArrayEquals(new char[] {'A'}, ((DisplayWord) restored.listView.getAdapter().getItem(2)).blanks);
        AnagramActivity anagramAgain = App.showTab(again, "anagramTab");
        assertEquals("CAT", anagramAgain.lettersText.getText().toString());
        assertEquals(App.rows(anagram), App.rows(anagramAgain));
        assertEquals(App.rows(crossword), App.rows(App.showTab(again, "crosswordTab")));
    }
}
