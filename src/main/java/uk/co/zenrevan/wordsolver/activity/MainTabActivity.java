/*
 * Builds the app's landing screen as a TabHost with three tabs. Each tab hosts its own activity
 * through this group's local activity manager. The starting tab is the one reported by
 * BaseActivity, or the anagram tab when none is reported. A static field exposes the most recently
 * created instance to other code.
 */
package uk.co.zenrevan.wordsolver.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import uk.co.zenrevan.wordsolver.R;

/**
 *
 * This class represents the tab display which is the landing display of the app.
 * On the start of the application an instance this activity is created and tabs
 * created which direct to the Anagram {@link uk.co.zenrevan.wordsolver.activity.AnagramActivity},
 * Scrabble {@link uk.co.zenrevan.wordsolver.activity.ScrabbleActivity}
 * and Crossword {@link uk.co.zenrevan.wordsolver.activity.CrosswordActivity} activities.
 *
 */
public class MainTabActivity extends ActivityGroup {

    /**
     * Reassigned on each onCreate, so it refers to the latest instance and stays null until the
     * first one is created.
     */
    public static MainTabActivity activity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.main_tab);
        // Read before any tab exists and used only at the end, where it is matched by tag against
        // the three tab names below.
        String currentTab = BaseActivity.getCurrentTab();
        TabHost tabHost = (TabHost)findViewById(R.id.TabHost1);
        // Tabs whose content is an activity intent need setup with the local activity manager
        // before addTab, or adding them fails.
        tabHost.setup(this.getLocalActivityManager());

        TabHost.TabSpec anagramTab = tabHost.newTabSpec("anagramTab");
        anagramTab.setIndicator(getResources().getString(R.string.anagram),
                getResources().getDrawable(R.drawable.anagram_tab));
        anagramTab.setContent(new Intent().setClass(this, AnagramActivity.class));
        tabHost.addTab(anagramTab);

        TabHost.TabSpec scrabbleTab = tabHost.newTabSpec("scrabbleTab");
        scrabbleTab.setIndicator(
            getResources().getString(R.string.scrabble),
            getResources().getDrawable(R.drawable.scrabble_tab));
        scrabbleTab.setContent(new Intent().setClass(this, ScrabbleActivity.class));
        tabHost.addTab(scrabbleTab);

        TabHost.TabSpec crosswordTab = tabHost.newTabSpec("crosswordTab");
        crosswordTab.setIndicator(
            getResources().getString(R.string.crossword),
            getResources().getDrawable(R.drawable.crossword_tab));
        crosswordTab.setContent(new Intent().setClass(this, CrosswordActivity.class));
        tabHost.addTab(crosswordTab);

        // A null tag falls back to "anagramTab", so a start with no remembered tab opens the
        // anagram tab.
        if (currentTab != null) {
            tabHost.setCurrentTabByTag(currentTab);
        }
        else {
            tabHost.setCurrentTabByTag("anagramTab");
        }
    }

    @Override
    public Activity getCurrentActivity() {
        return super.getCurrentActivity();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
