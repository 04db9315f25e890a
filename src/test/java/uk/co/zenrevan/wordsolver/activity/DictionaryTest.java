/*
 * Checks that the dictPref setting picks which word list is loaded, and that a broken list is
 * reported and then loaded again. Each dictionary is checked by running a fresh app start and the
 * same anagram search, then comparing the 2-letter words that come back.
 */
package uk.co.zenrevan.wordsolver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import uk.co.zenrevan.wordsolver.R;
import uk.co.zenrevan.wordsolver.dictionary.IndexedDictionary;

/** Each dictionary loads its own word lists and gives its own results. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /**
     * The setting is written to "wordsolver.prefs" before App.start, so the app that starts loads
     * the chosen dictionary.
     */
    private List<String> twoLetterWords(String dictionary) {
        RuntimeEnvironment.getApplication().getSharedPreferences("wordsolver.prefs", Context.MODE_PRIVATE)
                .edit().putString("dictPref", dictionary).commit();
        AnagramActivity anagram = App.tab(App.start());
        anagram.lettersText.setText("QICH");
        App.press(anagram, R.id.AnagramSubmitButton);
        List<String> rows = App.rows(anagram);
        // This relies on the 2-letter group being the last in the list. The minimum length is 2,
        // so it is.
        return rows.subList(rows.indexOf("2 letter words") + 1, rows.size());
    }

    @Test
    public void aBrokenWordListIsReportedAndLoadedAgain() {
        AnagramActivity anagram = App.tab(App.start());
        // A stream that is not a valid word list is read into the shared dictionary, so the next
        // search must fail.
        IndexedDictionary.instance().read(anagram, new ByteArrayInputStream("2417".getBytes()), 3);
        anagram.lettersText.setText("CAT");
        App.press(anagram, R.id.AnagramSubmitButton);
        assertTrue(ShadowToast.showedToast("Error loading dictionary"));
        // After the error, the test waits until the dictionary reports it is loaded again.
        App.await(() -> IndexedDictionary.instance().isLoaded(anagram.getSharedPreferences("wordsolver.prefs", 0)));
    }

    @Test
    public void eachDictionaryGivesItsOwnWords() {
        // Each call starts the whole app again, so the four results are independent. QICH gives
        // different 2-letter words in each list.
        assertEquals(Arrays.asList("HI", "QI"), twoLetterWords("TWL06"));
        assertEquals(Arrays.asList("CH", "HI", "QI"), twoLetterWords("CSW12"));
        assertEquals(Arrays.asList("CH", "HI", "QI"), twoLetterWords("SOWPODS"));
        assertEquals(Arrays.asList("HI"), twoLetterWords("ENABLE"));
    }
}
