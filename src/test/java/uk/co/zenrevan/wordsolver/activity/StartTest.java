/*
 * Starts the app from its launcher under Robolectric and checks what the tab screen shows and
 * which tab it reopens. It also checks the dictionary reader's loading flag, that a closed screen
 * unregisters its receiver, and the low memory warning on the splash screen. The first test prints
 * the tab labels, current tab and hint.
 */
package uk.co.zenrevan.wordsolver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.zenrevan.wordsolver.R;
import uk.co.zenrevan.wordsolver.dictionary.IndexedDictionary;
import uk.co.zenrevan.wordsolver.dictionary.Reader;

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
            // The separator goes before every label but the first, so three tabs read Anagram,
            // Scrabble, Crossword.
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

    @Test
    public void tabScreenReopensTheLastUsedTab() {
        MainTabActivity host = App.start();
        App.showTab(host, "crosswordTab");
        // A new tab screen opened after crosswordTab was shown must select that tab and host a
        // CrosswordActivity.
        MainTabActivity again = App.open(new Intent(host, MainTabActivity.class));
        assertEquals("crosswordTab", ((TabHost) again.findViewById(R.id.TabHost1)).getCurrentTabTag());
        assertTrue(App.tab(again) instanceof CrosswordActivity);
    }

    @Test
    public void aLoadIsUnderWayUntilItsThreadEnds() {
        Application app = RuntimeEnvironment.getApplication();
        App.start();
        Reader reader = Reader.instance(app);
        synchronized (reader) {
            // The load's thread waits here to enter loadDictionary.
            reader.load(app.getResources(), app.getSharedPreferences("wordsolver.prefs", 0));
            // Holding the reader's lock keeps the load from finishing, so the flag must already be
            // true when load returns. After the lock is released, the await needs the flag to
            // clear once the thread ends.
            assertTrue(reader.loading);
        }
        App.await(() -> !reader.loading);
    }

    @Test
    public void aClosedScreenLeavesNoReceiver() {
        MainTabActivity host = App.start();
        // The count after start is the baseline. Launching and destroying a second tab screen must
        // leave it unchanged.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        App.launch(new Intent(host, MainTabActivity.class)).pause().stop().destroy();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void lowMemoryWarnsBeforeLoading() {
        ActivityManager.MemoryInfo low = new ActivityManager.MemoryInfo();
        low.lowMemory = true;
        Application app = RuntimeEnvironment.getApplication();
        // Memory is reported as low before the splash opens, so the splash shows its warning.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(low);
        Intent launch = new Intent(app, SplashActivity.class);

        Activity exited = App.open(launch);
        // Choosing the negative button exits: the splash finishes and starts no other activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.await(exited::isFinishing);
        assertNull(shadowOf(exited).getNextStartedActivity());

        Activity continued = App.open(launch);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(warning).getMessage().toString().startsWith("LOW memory!"));
        // Choosing the positive button continues: the splash starts MainTabActivity, and the
        // dictionary is then loaded for the wordsolver.prefs preferences.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = App.await(() -> shadowOf(continued).getNextStartedActivity());
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        App.await(() -> IndexedDictionary.instance().isLoaded(app.getSharedPreferences("wordsolver.prefs", 0)));
    }
}
