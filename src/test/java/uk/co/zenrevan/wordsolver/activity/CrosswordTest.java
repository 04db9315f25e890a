/*
 * Robolectric tests of the Crossword tab. A pattern uses ? for each unknown letter and gives only
 * words of exactly its length. The search helper types a pattern, presses Search, waits for the
 * results and returns the latest toast. The tests also cover the check messages, the button that
 * adds a wildcard and the Clear button.
 */
package uk.co.zenrevan.wordsolver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uk.co.zenrevan.wordsolver.R;

@RunWith(RobolectricTestRunner.class)
public class CrosswordTest {

    private CrosswordActivity crossword;

    @Before
    public void startApp() {
        // The app opens on the anagram tab, so the crossword tab is picked by its tag and then
        // shown.
        crossword = App.showTab(App.start(), "crosswordTab");
    }

    private String search(String pattern) {
        crossword.lettersText.setText(pattern);
        App.press(crossword, R.id.CrosswordSubmitButton);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void patternFindsTheWordsOfItsLength() {
        // Lower case is accepted, and the result rows are in upper case.
        assertEquals("Found 3 words", search("c?t"));
        assertEquals(Arrays.asList("3 letter words", "CAT", "COT", "CUT"), App.rows(crossword));
        assertEquals(View.GONE, crossword.findViewById(R.id.CrosswordText).getVisibility());
    }

    @Test
    public void patternIsChecked() {
        assertEquals("Enter letters A to Z and ? for unknown letters", search(""));
        // Nine ? signs fail the length check first, before any check of the characters.
        assertEquals("Maximum of 8 letters configured in preferences", search("?????????"));
        assertEquals("Minimum of 2 letters configured in preferences", search("C"));
        assertEquals("Enter letters A to Z or ? only. You entered (C1T)", search("C1T"));
        assertTrue(App.rows(crossword).isEmpty());
    }

    @Test
    public void wildcardAndClearButtons() {
        crossword.lettersText.setText("C");
        ((ViewGroup) crossword.lettersText.getParent()).getChildAt(1).performClick();
        assertEquals("C?", crossword.lettersText.getText().toString());
        // This fills the list, so that the Clear button below has rows to remove.
        search("C?T");

        crossword.findViewById(R.id.CrosswordClearButton).performClick();
        assertEquals("", crossword.lettersText.getText().toString());
        assertTrue(App.rows(crossword).isEmpty());
        // Clear empties the field and the list and shows the hint text again.
        assertEquals(View.VISIBLE, crossword.findViewById(R.id.CrosswordText).getVisibility());
    }
}
