/*
 * Robolectric tests of the Preferences screen, opened from the anagram tab's menu. Each test sets
 * a value through a preference, then checks the toast, the value that was kept, the summary and
 * the copy written to "wordsolver.prefs", which the app reads. The tests cover the word length
 * limits and the Lite limits on length and number of words, a dictionary change, display settings
 * and the keep-in-background switch.
 */
package uk.co.zenrevan.wordsolver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import uk.co.zenrevan.wordsolver.dictionary.IndexedDictionary;
import uk.co.zenrevan.wordsolver.menu.PreferencesActivity;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private PreferencesActivity settings;
    /**
     * These are the copies in the app's own preferences file, not in the default preferences that
     * the screen edits.
     */
    private SharedPreferences copies;

    @Before
    public void openPreferences() {
        AnagramActivity anagram = App.tab(App.start());
        shadowOf(anagram).clickMenuItem(BaseActivity.SETTINGS_ID);
        // The settings menu item starts the Preferences screen, which is opened here from the
        // queued intent.
        settings = App.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        copies = settings.getSharedPreferences("wordsolver.prefs", 0);
    }

    private Preference find(String key) {
        return settings.getPreferenceScreen().findPreference(key);
    }

    private String choose(String key, String value) {
        ((ListPreference) find(key)).setValue(value);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void lengthsAndLiteCapsAreChecked() {
        // A minimum of 8 is rejected while the maximum is 8, and the minimum stays at 2.
        assertEquals("Minimum word length too large", choose("minLettersPref", "8"));
        assertEquals("2", ((ListPreference) find("minLettersPref")).getValue());
        // Likewise, a maximum of 2 is rejected because it equals the minimum, and the maximum
        // stays at 8.
        assertEquals("Maximum word length too small", choose("maxLettersPref", "2"));
        assertEquals("8", ((ListPreference) find("maxLettersPref")).getValue());

        // Asking for 10 letters is limited to 8 in the Lite build. The copy and the summary both
        // show 8.
        assertEquals("Maximum word length of 8 letters in LITE version", choose("maxLettersPref", "10"));
        assertEquals("8", ((ListPreference) find("maxLettersPref")).getValue());
        assertEquals("8", copies.getString("maxLettersPref", ""));
        assertEquals("8 letter words. WARNING - increasing this will increase memory usage!", find("maxLettersPref").getSummary());

        // "All" words is limited to 100 in the Lite build.
        assertEquals("Maximum of 100 words returned in LITE version", choose("maxWordsPref", "All"));
        assertEquals("100", ((ListPreference) find("maxWordsPref")).getValue());
        // The memory usage summary reads "0 MB" here.
        assertEquals("0 MB", find("memoryUsagePref").getSummary());
    }

    @Test
    public void dictionaryChangeReloadsTheOtherDictionary() {
        choose("dictPref", "ENABLE");
        assertEquals("ENABLE", find("dictPref").getSummary());
        assertEquals("ENABLE", copies.getString("dictPref", ""));
        // The change reloads the dictionary on its own, so the test waits for the ENABLE list to
        // be loaded.
        App.await(() -> "ENABLE".equals(IndexedDictionary.instance().getName()) && IndexedDictionary.instance().isLoaded(copies));
    }

    @Test
    public void displaySettingsAreCopied() {
        choose("sortPref", "Word Score");
        // The sort summary is made from the chosen value with the "Sort by " prefix.
        assertEquals("Sort by Word Score", find("sortPref").getSummary());
        choose("textColorPref", "Black");
        assertEquals("Black", copies.getString("textColorPref", ""));
        ((CheckBoxPreference) find("displayColorPref")).setChecked(false);
        // Check boxes are copied as booleans, and this one is now false.
        assertFalse(copies.getBoolean("displayColorPref", true));
        ((CheckBoxPreference) find("keepInBackgroundPref")).setChecked(false);
        // Turning off keep-in-background sets BaseActivity.kill.
        assertTrue(BaseActivity.kill);
    }
}
