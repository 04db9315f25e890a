package uk.co.zenrevan.wordsolver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.zenrevan.wordsolver.R;

/**
 * Starts the app from its launcher and prints what the tab screen shows; README's start command
 * runs this.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLoadsDictionaryAndOpensTabScreen() {
        MainTabActivity host = App.start();
        TabHost tabs = (TabHost) host.findViewById(R.id.TabHost1);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            TextView title = (TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
            labels.append(i > 0 ? ", " : "").append(title.getText());
        }
        AnagramActivity anagram = App.tab(host);
        String hint = ((TextView) anagram.findViewById(R.id.AnagramText)).getText().toString();
        System.out.println("Word Solver tabs: " + labels);
        System.out.println("Current tab: " + tabs.getCurrentTabTag());
        System.out.println("Hint: " + hint);

        assertEquals("Anagram, Scrabble, Crossword", labels.toString());
        assertEquals("anagramTab", tabs.getCurrentTabTag());
        assertTrue(hint.startsWith("Enter letters"));
    }
}
