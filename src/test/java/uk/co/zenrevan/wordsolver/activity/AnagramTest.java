/*
 * Robolectric tests that use the Anagram tab as a user would. Each test starts the app fresh
 * through App.start, sets the letters, presses Search and reads the latest toast and the result
 * rows. The tests check words grouped by length, longest first, empty length groups, input checks
 * against the default limits of 2 and 8 letters, and the help dialog.
 */
package uk.co.zenrevan.wordsolver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.zenrevan.wordsolver.R;

@RunWith(RobolectricTestRunner.class)
public class AnagramTest {

    private AnagramActivity anagram;

    @Before
    public void startApp() {
        // The tab shown first on a fresh start is the anagram tab, so this cast holds.
        anagram = App.tab(App.start());
    }

    private String search(String letters) {
        anagram.lettersText.setText(letters);
        App.press(anagram, R.id.AnagramSubmitButton);
        // For bad input this is the check message. For a valid search it is the "Found N words"
        // count.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void lettersGiveTheirWordsGroupedByLength() {
        anagram.lettersText.setText("stare");
        // The button is clicked directly, not through App.press, so that the next line can see the
        // banner hidden before the search ends.
        anagram.findViewById(R.id.AnagramSubmitButton).performClick();
        assertEquals(View.GONE, anagram.adview_banner.getVisibility());
        App.await(() -> anagram.adview_banner.getVisibility() == View.VISIBLE);
        // The count is of words only: the length header rows are not included.
        assertEquals("Found 47 words", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("5 letter words", "ASTER", "RATES", "STARE", "TARES", "TEARS", "4 letter words", "ARES"),
                App.rows(anagram).subList(0, 8));
        // The last ten rows are the "2 letter words" header followed by its nine words, taken with
        // subList(size - 10, size).
        assertEquals(Arrays.asList("2 letter words", "AE", "AR", "AS", "AT", "ER", "ES", "ET", "RE", "TA"),
                App.rows(anagram).subList(App.rows(anagram).size() - 10, App.rows(anagram).size()));
        assertEquals(View.GONE, anagram.findViewById(R.id.AnagramText).getVisibility());
    }

    @Test
    public void emptyLengthsShowNoneFound() {
        search("QUIZ");
        // A length with no words gets a header ending in " - None found" and no rows. No 1-letter
        // group appears because the minimum is 2.
        assertEquals(Arrays.asList("4 letter words", "QUIZ", "3 letter words - None found", "2 letter words", "QI"),
                App.rows(anagram));
        assertEquals("Found 2 words", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lettersAreChecked() {
        assertEquals("Enter letters A to Z", search(""));
        assertEquals("Enter letters A to Z only. You entered (AB1)", search("ab1"));
        assertEquals("Minimum of 2 letters configured in preferences", search("A"));
        // Nine letters is over the maximum of 8, and that is checked against the preference value,
        // not against a dictionary lookup.
        assertEquals("Maximum of 8 letters configured in preferences", search("ABCDEFGHI"));
        // None of the four rejected searches may fill the list.
        assertTrue(App.rows(anagram).isEmpty());
    }

    @Test
    public void helpShowsTheAnagramHelpPage() {
        anagram.findViewById(R.id.HelpButton).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        WebView page = (WebView) help.findViewById(R.id.MenuDialogWebView);
        // The help button opens a dialog with a WebView that loads this asset page, and
        // MenuDialogButton closes the dialog.
        assertEquals("file:///android_asset/anagram_help.html", shadowOf(page).getLastLoadedUrl());
        help.findViewById(R.id.MenuDialogButton).performClick();
        assertFalse(help.isShowing());
    }
}
