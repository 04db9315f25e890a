/*
 * Robolectric tests of the options menu of the first tab and where each item leads. They cover
 * word definitions, the switch between the plain and translucent tab screens, the 2-letter list,
 * help, exit, the background service, the store, feedback and share intents, the welcome dialog
 * and reloading. Started activities and services are read from the application shadow, which
 * queues them in order. Each get call removes one item from that queue, so the order of calls in a
 * test matters.
 */
package uk.co.zenrevan.wordsolver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.zenrevan.wordsolver.R;
import uk.co.zenrevan.wordsolver.menu.HelpActivity;
import uk.co.zenrevan.wordsolver.service.AnagramService;

/** The options menu of a tab, and the screens and services it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private MainTabActivity host;
    private AnagramActivity anagram;
    private ShadowApplication app;

    @Before
    public void startApp() {
        host = App.start();
        anagram = App.tab(host);
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the next queued started activity, or null if the item started none.
     */
    private Intent choose(int item) {
        shadowOf(anagram).clickMenuItem(item);
        return app.getNextStartedActivity();
    }

    private void search(String letters) {
        anagram.lettersText.setText(letters);
        App.press(anagram, R.id.AnagramSubmitButton);
    }

    @Test
    public void tappingAWordOpensItsDefinition() {
        search("CAT");
        // Position 0 is the "3 letter words" header, and tapping it starts nothing.
        anagram.listView.performItemClick(null, 0, 0);
        assertNull(app.getNextStartedActivity());

        // Position 1 is ACT, the first word of the group in sorted order. The URL uses the word in
        // lower case.
        anagram.listView.performItemClick(null, 1, 1);
        Activity definition = App.open(app.getNextStartedActivity());
        WebView page = (WebView) definition.findViewById(R.id.DictDefinitionView);
        assertEquals("https://en.wiktionary.org/wiki/act", shadowOf(page).getLastLoadedUrl());
        definition.findViewById(R.id.DictDefinitionCloseButton).performClick();
        assertTrue(definition.isFinishing());

        // Any value other than "In-app Definition" sends a plain ACTION_VIEW intent to the browser
        // instead of opening the in-app screen.
        PreferenceManager.getDefaultSharedPreferences(anagram).edit().putString("definitionDictPref", "Browser Definition").commit();
        anagram.listView.performItemClick(null, 2, 2);
        Intent browser = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://en.wiktionary.org/wiki/cat", browser.getDataString());
    }

    @Test
    public void toggleTransparencyReopensTheOtherTabScreen() {
        // The colour is set before the switch, so the new tab screen uses it for the word rows.
        PreferenceManager.getDefaultSharedPreferences(anagram).edit().putString("textColorPref", "Black").commit();
        Intent next = choose(BaseActivity.TRANSPARENCY_ID);
        // The switch finishes the current tab screen and starts the other type of screen.
        assertTrue(host.isFinishing());
        assertEquals(TranslucentMainTabActivity.class.getName(), next.getComponent().getClassName());

        AnagramActivity clear = App.tab(App.open(next));
        assertEquals(View.GONE, clear.findViewById(R.id.AnagramText).getVisibility());
        clear.lettersText.setText("CAT");
        App.press(clear, R.id.AnagramSubmitButton);
        // Row 1 is the first word under the header, so its TextView shows the chosen colour.
        TextView word = (TextView) clear.wordsAdapter.getView(1, null, clear.listView);
        assertEquals(Color.BLACK, word.getCurrentTextColor());

        shadowOf(clear).clickMenuItem(BaseActivity.TRANSPARENCY_ID);
        // Switching again from the translucent screen goes back to the plain tab screen.
        assertEquals(MainTabActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoLetterWordsListOpensDefinitions() {
        Activity list = App.open(choose(BaseActivity.TWO_LETTER_LIST_ID));
        assertEquals("Click on a word to see its definition", ShadowToast.getTextOfLatestToast());
        android.widget.ListView words = (android.widget.ListView) list.findViewById(R.id.WordsListView);
        // The list has 101 rows, and QI is at position 79.
        assertEquals(101, words.getAdapter().getCount());
        assertEquals("QI", words.getAdapter().getItem(79).toString());
        words.performItemClick(null, 79, 79);
        // A word here opens its definition the same way as a word in the search results.
        assertEquals("https://en.wiktionary.org/wiki/qi", app.getNextStartedActivity().getDataString());
    }

    @Test
    public void helpShowsTheHelpText() {
        Intent help = choose(BaseActivity.HELP_ID);
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        TextView text = (TextView) App.open(help).findViewById(R.id.HelpText);
        // This phrase comes from HelpActivity's HELP_TEXT.
        assertTrue(text.getText().toString().contains("? for each unknown letter"));
    }

    @Test
    public void exitClosesEveryScreenAndStopsTheService() {
        shadowOf(anagram).clickMenuItem(BaseActivity.EXIT_ID);
        // A probe that is true at once just lets the main looper run once, so that posted finish
        // calls take effect.
        App.await(() -> true);
        assertTrue(BaseActivity.kill);
        assertTrue(anagram.isFinishing());
        assertTrue(host.isFinishing());
        // The scrabble tab may never have been created, so a missing activity counts as closed
        // too.
        assertTrue(host.getLocalActivityManager().getActivity("scrabbleTab") == null
                || host.getLocalActivityManager().getActivity("scrabbleTab").isFinishing());
        // Exit also stops the keep-alive service.
        assertEquals(AnagramService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void backgroundServiceStartsWhenTheTabScreenStops() {
        // App.last is the tab screen's controller, because App.start opens it last.
        App.last.pause().stop();
        assertEquals(AnagramService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(anagram).edit().putBoolean("keepInBackgroundPref", false).commit();
        // Stopped tab activities may also start the service, so the queue is emptied before the
        // next check.
        while (app.getNextStartedService() != null) {
            // one start for each stopped screen
        }
        // With keepInBackgroundPref off, stopping the screen again starts no service.
        App.last.start().resume().pause().stop();
        assertNull(app.getNextStartedService());
    }

    @Test
    public void storeFeedbackAndShareIntents() {
        // Purchase opens the store page of the full app, not the Lite one.
        assertEquals("market://details?id=uk.co.zenrevan.wordsolver.full", choose(BaseActivity.PURCHASE_ID).getDataString());

        // Feedback and share start choosers, and the real intent is carried in EXTRA_INTENT.
        Intent email = choose(BaseActivity.FEEDBACK_ID).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Word Solver Lite 1.5 Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("feedback@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Phone: "));

        Intent share = choose(BaseActivity.SHARE_ID).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://market.android.com/details?id=uk.co.zenrevan.wordsolver"));
    }

    @Test
    public void welcomeShowsOncePerVersion() {
        // The welcome dialog is the shown dialog that holds the menu WebView.
        Dialog welcome = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.MenuDialogWebView) != null).findFirst().get();
        WebView page = (WebView) welcome.findViewById(R.id.MenuDialogWebView);
        // The page is named after the app version, here 1.5.
        assertEquals("file:///android_asset/1.5.html", shadowOf(page).getLastLoadedUrl());
        welcome.findViewById(R.id.MenuDialogButton).performClick();
        assertFalse(welcome.isShowing());

        int shown = ShadowDialog.getShownDialogs().size();
        App.open(new Intent(anagram, MainTabActivity.class));
        // Opening the tab screen again adds no dialog, because this version's welcome has already
        // been seen.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void reloadOpensTheMatchingTabScreen() {
        // The transparency setting is read from "wordsolver.prefs", so the reload opens the
        // translucent screen.
        anagram.getSharedPreferences("wordsolver.prefs", 0).edit().putBoolean("transparentPref", true).commit();
        Activity reload = App.open(new Intent(anagram, ReloadActivity.class));
        Intent next = App.await(() -> shadowOf(reload).getNextStartedActivity());
        assertEquals(TranslucentMainTabActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing returns a Boolean, and await counts FALSE as not ready yet.
        App.await(reload::isFinishing);
    }
}
