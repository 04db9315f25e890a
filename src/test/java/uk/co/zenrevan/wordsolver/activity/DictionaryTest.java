package uk.co.zenrevan.wordsolver.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.zenrevan.wordsolver.R;

/** Each dictionary loads its own word lists and gives its own results. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    private List<String> twoLetterWords(String dictionary) {
        RuntimeEnvironment.getApplication().getSharedPreferences("wordsolver.prefs", Context.MODE_PRIVATE)
                .edit().putString("dictPref", dictionary).commit();
        AnagramActivity anagram = App.tab(App.start());
        anagram.lettersText.setText("QICH");
        App.press(anagram, R.id.AnagramSubmitButton);
        List<String> rows = App.rows(anagram);
        return rows.subList(rows.indexOf("2 letter words") + 1, rows.size());
    }

    @Test
    public void eachDictionaryGivesItsOwnWords() {
        assertEquals(Arrays.asList("HI", "QI"), twoLetterWords("TWL06"));
        assertEquals(Arrays.asList("CH", "HI", "QI"), twoLetterWords("CSW12"));
        assertEquals(Arrays.asList("CH", "HI", "QI"), twoLetterWords("SOWPODS"));
        assertEquals(Arrays.asList("HI"), twoLetterWords("ENABLE"));
    }
}
