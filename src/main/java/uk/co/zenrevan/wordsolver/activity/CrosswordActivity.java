package uk.co.zenrevan.wordsolver.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.zenrevan.wordsolver.R;
import uk.co.zenrevan.wordsolver.dictionary.AnagramProperties;
import uk.co.zenrevan.wordsolver.dictionary.SearchType;

/**
 * 
 * This class represents the actual crossword scene which displays the crossword specific variables and
 * performs the followup in relation to starting subthreads to process crossword specific dictionary
 * searches.
 *
 */
public class CrosswordActivity extends BaseActivity implements AdListener  {

    private final static String LOG_TAG = "CrosswordActivity";

    protected void onResume() {
        super.onResume();
        setCurrentView("crosswordTab");
        // Restores the entry saved by onPause under the same preference keys, so these key names
        // must match the ones written there.
        SharedPreferences actPrefs = getSharedPreferences("wordsolver.prefs", Context.MODE_PRIVATE);
        letters = actPrefs.getString("crossword_letters", "");
        setHelpText(R.id.CrosswordText, TextView.VISIBLE);

        if ((letters != null) && (letters.length() > 0)) {
            lettersText.setText(letters);
            List<DisplayWord> displayWords = new ArrayList<>();
            // Rows were saved joined by ':' with a trailing ':'. StringTokenizer skips empty
            // tokens, so the trailing delimiter adds no empty row.
            StringTokenizer st = new StringTokenizer(actPrefs.getString("crossword_words", ""), ":");
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                displayWords.add(DisplayWord.construct(token));
            }
            // The help text is hidden only when at least one row was restored. Saved letters with
            // no rows keep it visible.
            if (displayWords.size() > 0) {
                setHelpText(R.id.CrosswordText, TextView.GONE);
                createWordsAdapter(displayWords);
            }
            else {
                setHelpText(R.id.CrosswordText, TextView.VISIBLE);
            }
        }
        Log.i(LOG_TAG, "Call to load ad");
        // A new ad request is made on every resume, not only on first creation.
        adview_banner.loadAd(new AdTargetingOptions());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crossword);

        lettersText = (EditText)findViewById(R.id.CrosswordInput);
        // AllCaps upper-cases characters as they are typed. lookupWord still upper-cases again
        // before validating.
        lettersText.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        listView = (ListView)findViewById(R.id.CrosswordListView);

        // A failure to register the ad key is only logged, so the screen is still built without
        // it.
        try {
            AdRegistration.setAppKey("YOUR_AMAZON_APP_KEY");
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception thrown: " + e.toString());
        }
        adview_banner = (AdLayout)findViewById(R.id.CrosswordAd);
        adview_banner.setListener(this);
        // The ad timeout is in milliseconds: 20000 is 20 seconds.
        adview_banner.setTimeout(20000);


        createWordsAdapter(displayWords);

        try {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long rowID) {
                    displayWordDefinition(position);
                }
            });
        }
        catch(Exception ex) {
            Log.e("BaseActivity", "Failed click " + ex.getMessage());
        }

        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard closed when the screen first opens.
        imm.hideSoftInputFromWindow(lettersText.getWindowToken(), 0);
    }

    protected void onPause() {
        super.onPause();

        SharedPreferences actPrefs = getSharedPreferences("wordsolver.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = actPrefs.edit();
        ed.putString("crossword_letters", letters);

        // The saved form is each row's toString followed by ':', e.g. "CAT:COT:". onResume splits
        // on the same character.
        StringBuffer savedWords = new StringBuffer();
        for (DisplayWord word : displayWords) {
            savedWords.append(word.toString()).append(":");
        }
        ed.putString("crossword_words", savedWords.toString());
        // commit writes synchronously, so the values are stored before the pause completes.
        ed.commit();
    }

    /**
     * This method kicks off the crossword dictionary search. It validates the text and checks it is
     * within the minimum and maximum letters from preferences configuration.
     * It ensures just ? and characters a to z are entered.
     *
     * If valid, it kicks off the actual word search on another thread using {@link #search(AnagramProperties)}.
     *
     * @param button
     */
    public void lookupWord(View button) {
        // Previous results are cleared before validation, so a rejected entry still leaves an
        // empty list.
        clearWords();
        letters = lettersText.getText().toString().toUpperCase();

        if ((letters != null) && (letters.length() != 0)) {

            // Both length limits count every character entered, including '?' and spaces.
            if (letters.length() > getMaxLetters()) {
                displayToast("Maximum of " + getMaxLetters() + " letters configured in preferences",
                        Gravity.CENTER);
            }
            else if (letters.length() < getMinLetters()) {
                displayToast("Minimum of " + getMinLetters() + " letters configured in preferences",
                        Gravity.CENTER);
            }
            else {
                Pattern pattern = Pattern.compile("[A-Z]*");

                // '?' and spaces are stripped before the A-Z check, so "C?T" is checked as "CT".
                // An entry of only '?' strips to "", which "[A-Z]*" accepts.
                String justLetters = letters.replaceAll("\\?", "").replaceAll("\\ ", "");

                Matcher m = pattern.matcher(justLetters);
                if (!m.matches()) {
                    displayToast("Enter letters A to Z or ? only. You entered (" + justLetters + ")",
                            Gravity.CENTER);
                }
                else {
                    setHelpText(R.id.CrosswordText, TextView.GONE);

                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(lettersText.getWindowToken(), 0);

                    // Minimum and maximum are both the full entry length, including '?', so only
                    // words of exactly that length are searched. For example, "C?T" gives 3.
                    int wordLength = letters.length();

                    search(new AnagramProperties(letters, wordLength, wordLength, getNumReturnWords(),
                                SearchType.CROSSWORD));
                }
            }
        }
        else {
            displayToast("Enter letters A to Z and ? for unknown letters",
                    Gravity.CENTER);
        }
    }

    /**
     * This method just adds a question mark character to the main search word and thus
     * allowing the user to easily add as many question marks as they need to represent
     * multiple unknown letters.
     *
     * @param button the Add Wildcard button to which this click event is attached
     */
    public void addWildcard(View button) {
        // The field is re-read first, so letters keeps any typed text. Unlike lookupWord, this
        // value is not upper-cased here.
        letters = lettersText.getText().toString();
        letters = letters + "?";

        lettersText.append("?");
    }

    /**
     * This method simply empties the lists of words displayed so when the user
     * launches a new search the display is cleared.
     *
     * @param button
     */
    public void clearWord(View button) {
        super.clearWord(button);

        setHelpText(R.id.CrosswordText, TextView.VISIBLE);
    }

    protected void onStart() {
        super.onStart();
    }

	/**
	 * Called when a dismiss action is triggered by the user. After this callback the ad has successfully been dismissed.
	 */
	@Override
	public void onAdDismissed(Ad arg0)
	{
		Log.d(LOG_TAG, "Ad collapsed.");
	}

	/**
	 * Called when an ad is expanded
	 */
	@Override
	public void onAdExpanded(Ad arg0) {
		Log.d(LOG_TAG, "Ad expanded.");
	}

	/**
	 * Called when an ad fails to load
	 */
	@Override
	public void onAdFailedToLoad(Ad ad, AdError error) {
		Log.w(LOG_TAG, "Ad failed to load. Code: " + error.getCode() + ", Message: " + error.getMessage());
	}

	/**
	 * Called when a new ad is loaded
	 */
	@Override
	public void onAdLoaded(Ad ad, AdProperties adProperties)
	{
		Log.d(LOG_TAG, adProperties.getAdType().toString() + " Ad loaded successfully.");
	}

	/**
	 * Called when an ad is collapsed
	 */
	@Override
	public void onAdCollapsed(Ad ad)
	{
		Log.d(LOG_TAG, "Ad collapsed.");
	}

}
