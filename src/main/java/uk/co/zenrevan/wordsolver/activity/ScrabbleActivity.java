/*
 * Runs the Scrabble tab: the user enters rack letters, optional board letters and a starts-with,
 * contains or ends-with option, and lookupWord checks them and passes an AnagramProperties with
 * SearchType.SCRABBLE to search. onPause saves the rack, board letters, option and shown results
 * to the wordsolver.prefs preferences. onResume reads them back and rebuilds the result list from
 * a colon-separated string, so the two methods must agree on that format. onCreate must run first,
 * since onResume uses the spinner and text fields it looks up. The class also listens to the
 * banner ad, loading one on each resume and only logging its events.
 */
package uk.co.zenrevan.wordsolver.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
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
import uk.co.zenrevan.wordsolver.dictionary.ScrabbleOptions;
import uk.co.zenrevan.wordsolver.dictionary.SearchType;

/**
 * Scrabble tab for finding words given a rack of letters and optional board letters
 * present on the target board position.
 */
public class ScrabbleActivity extends BaseActivity implements AdListener {

    private static final String LOG_TAG = "ScrabbleActivity";

    /**
     * Board-letter input field; lookupWord reads its text into boardLetters on each lookup.
     */
    private EditText boardLettersText;
    /**
     * Board letters from the last lookup or from restored state; also returned as the letters to
     * highlight, and saved on pause.
     */
    private String boardLetters;
    /**
     * onResume selects the spinner row by the option's ordinal, so these labels must follow the
     * order in which ScrabbleOptions declares its constants.
     */
    private static String[] scrabbleOptions = new String[3];

    static {
        scrabbleOptions[0] = ScrabbleOptions.STARTS_WITH.getText();
        scrabbleOptions[1] = ScrabbleOptions.CONTAINS.getText();
        scrabbleOptions[2] = ScrabbleOptions.ENDS_WITH.getText();
    }
    private Spinner optionsSpinner;
    private ArrayAdapter<String> optionsAdapter;
    /**
     * Chosen search option; set from preferences on resume and from the spinner label on
     * selection, passed into the search and saved as its enum name.
     */
    private ScrabbleOptions optionsValue;

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
        setCurrentView("scrabbleTab");

        SharedPreferences actPrefs = getSharedPreferences("wordsolver.prefs",
                                                          MODE_PRIVATE);

        // Restore the saved rack and board letters; both are empty strings when nothing has been
        // saved yet.
        letters = actPrefs.getString("scrabble_letters", "");
        boardLetters = actPrefs.getString("scrabble_board_letters", "");
        Boolean displayColors = actPrefs.getBoolean("displayColorPref", true);
        // The stored value is an enum name written by onPause with name(), so valueOf maps it
        // back; STARTS_WITH is the default.
        this.optionsValue = ScrabbleOptions.valueOf(
                actPrefs.getString("scrabble_option", ScrabbleOptions.STARTS_WITH.name()));
        // The spinner position equals the enum ordinal, which matches the order of the label
        // array.
        optionsSpinner.setSelection(optionsValue.ordinal());
        setHelpText(R.id.ScrabbleText, View.VISIBLE);

        // Saved results are rebuilt only when a rack was saved; with an empty rack the help text
        // made visible above stays shown.
        if(letters != null && letters.length() > 0) {
            lettersText.setText(letters);

            if(boardLetters != null && boardLetters.length() > 0) {
                boardLettersText.setText(boardLetters);
            }

            final List<DisplayWord> displayWords = new ArrayList<DisplayWord>();
            /*
             * words entries are separated by ':', each entry is
             * -        - word or
             * -        - word;blanks
             */
            final StringTokenizer tokens =
                    new StringTokenizer(
                            actPrefs.getString("scrabble_words", ""),
                            ":");

            // StringTokenizer skips empty tokens, so the trailing ':' written by onPause yields no
            // blank entry; for example "QUIZ;U:CAT:" gives the tokens "QUIZ;U" and "CAT".
            while(tokens.hasMoreTokens()) {
                String token = tokens.nextToken();

                // A ';' after the first character splits word from blanks, so "QUIZ;U" becomes the
                // word "QUIZ" with blank letters ['U']; a token that starts with ';' is taken
                // whole as a word.
                if(token.indexOf(";") > 0) {
                    // Display word shown with blanks in the letters
                    final String blanks = token.substring(token.indexOf(";")+1);
                    displayWords.add(DisplayWord.construct(token.substring(0, token.indexOf(";")),
                            blanks.toCharArray(), getHighlightMandatoryLetters(), getSearchOption(), displayColors));
                } else { 
                    // Display word as is
                    displayWords.add(DisplayWord.construct(token, null, 
                            getHighlightMandatoryLetters(), getSearchOption(), displayColors));
                }
            }
            // The help text is hidden only when at least one word was restored.
            if(displayWords.size() > 0) {
                setHelpText(R.id.ScrabbleText, View.GONE);
                createWordsAdapter(displayWords);
            } else {
                setHelpText(R.id.ScrabbleText, View.VISIBLE);
            }
        }

        Log.i(LOG_TAG, "Call to load ad");
        // A new ad request is made on every resume, with default targeting options.
        adview_banner.loadAd(new AdTargetingOptions());
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scrabble);

        try {
            AdRegistration.setAppKey("YOUR_AMAZON_APP_KEY");
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception thrown: " + e.toString());
        }
        // The banner reports its events to this activity's AdListener methods below.
        adview_banner = (AdLayout) findViewById(R.id.ScrabbleAd);
        adview_banner.setListener(this);
        adview_banner.setTimeout(20000);

        final TextView infoText = (TextView)findViewById(R.id.ScrabbleText);
        infoText.setText(Html.fromHtml(
                " Enter letters A to Z from the rack and board (optional). Enter '?' for single blank rack or board letter."));

        lettersText = (EditText)findViewById(R.id.ScrabbleLettersInput);
        // AllCaps upper-cases typed letters; lookupWord also upper-cases and trims the text before
        // checking it.
        lettersText.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        boardLettersText = (EditText)findViewById(R.id.ScrabbleBoardInput);
        boardLettersText.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

        listView = (ListView)findViewById(R.id.ScrabbleListView);
        optionsSpinner = (Spinner)findViewById(R.id.ScrabbleSpinner);

        // Binds the list to the inherited displayWords at start; onResume calls createWordsAdapter
        // again with the restored results.
        createWordsAdapter(displayWords);

        try {
            // Tapping a result shows the definition for that row position.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long rowID) {
                    displayWordDefinition(position);
                }
            });
        } catch (Exception ex) {
            Log.e("WordSolver", "Failed click " + ex.getMessage());
        }

        optionsAdapter = new ArrayAdapter<String>(this, R.layout.single_list_item, scrabbleOptions);
        optionsAdapter.setNotifyOnChange(true);
        optionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        optionsSpinner.setAdapter(optionsAdapter);
        optionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The option is recovered from the label of the selected row; when the row view is
                // null, optionsValue keeps its previous value.
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextColor(Color.BLACK);
                    optionsValue = ScrabbleOptions.get((String)tv.getText());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // No action required
            }
        });

        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Keep the soft keyboard hidden when the tab opens.
        imm.hideSoftInputFromWindow(lettersText.getWindowToken(), 0);
    }

    /** {@inheritDoc} */
    @Override
    public void clearWord(View button) {
        // The inherited clear runs first; the board letters are then emptied in both the field and
        // the saved value, and the help text is shown again.
        super.clearWord(button);
        boardLetters = "";
        boardLettersText.setText(boardLetters);
        setHelpText(R.id.ScrabbleText, View.VISIBLE);
    }

    /**
     * Append a wildcard as entered by the button.
     *
     * @param button Invoked by button click
     */
    public void addWildcard(View button) {
        // letters is synced with the field before '?' is added, so onPause saves the new blank
        // even if no lookup follows.
        letters = lettersText.getText().toString();
        letters = letters + "?";
        lettersText.append("?");
    }

    /**
     * On application pause save word list to preferences
     * for recall on resume
     */
    @Override
    protected void onPause() {
        super.onPause();

        // We need an Editor object to make preference changes.
        SharedPreferences actPrefs = getSharedPreferences("wordsolver.prefs",
                MODE_PRIVATE);
        // Writes the same keys that onResume reads, and commit stores them synchronously.
        final SharedPreferences.Editor ed = actPrefs.edit();
        ed.putString("scrabble_letters", letters);
        ed.putString("scrabble_board_letters", boardLetters);

        // Each result is written as its toString text, then ';' and its blank letters if it has
        // any, then ':'; a result printing as QUIZ with blank U followed by CAT gives
        // "QUIZ;U:CAT:".
        final StringBuffer savedWords = new StringBuffer();
        for(DisplayWord word : displayWords) {
            savedWords.append(word.toString());
            if(word.blanks != null) {
                savedWords.append(";");
                for(int i=0; i<word.blanks.length; i++) {
                    savedWords.append(word.blanks[i]);
                }
            }
            savedWords.append(":");
        }
        ed.putString("scrabble_words", savedWords.toString());
        // The option is written only when set, so otherwise any earlier saved option stays.
        if (optionsValue != null) {
            ed.putString("scrabble_option", optionsValue.name());
        }
        ed.commit();
    }

    /**
     * Lookup the word using the dictionary file into the list view.
     *
     * @param button Invoked by button click
     */
    public void lookupWord(View button) {
        // clearWords runs before any check, so it takes effect even when the input is then
        // rejected.
        clearWords();

        // Both inputs are upper-cased and trimmed; each check below that fails shows a toast and
        // stops without searching.
        letters = lettersText.getText().toString().toUpperCase().trim();
        boardLetters = boardLettersText.getText().toString().toUpperCase().trim();

        if (letters == null || letters.length() == 0) {
            displayToast("Enter rack letters A to Z and ? as blank", Gravity.CENTER);
            return;
        }

        // Only the rack is held to the configured maximum here; board letters are not counted.
        if (letters.length() > getMaxLetters()) {
            displayToast("Maximum of " + getMaxLetters() + " letters configured in " +
                    "preferences", Gravity.CENTER);
            return;
        }

        if (boardLetters == null || boardLetters.length() == 0) {
            boardLetters = "";
        }

        // The minimum counts rack and board letters together: rack "AB" plus board "C" meets a
        // minimum of 3.
        if((letters.length() + boardLetters.length()) < getMinLetters()) {
            displayToast("Minimum of " + getMinLetters() + " letters configured in " +
                    "preferences", Gravity.CENTER);
            return;
        }

        // Validate only A to Z letters and ? used
        Pattern pattern = Pattern.compile("[A-Z]*");
        Matcher matcher = pattern.matcher(boardLetters);
        // '?' and spaces are removed before the A to Z check, so board text such as "C?T" or "C T"
        // passes.
        final String justBoardLetters = boardLetters.replaceAll("\\?", "").replaceAll("\\ ", "");
        matcher = pattern.matcher(justBoardLetters);

        if(!matcher.matches()) {
            displayToast("Enter board letters A to Z or ? for empty position. You entered (" +
                boardLetters + ")", Gravity.CENTER);
        } else if((letters.length() - letters.replaceAll("\\?", "").length()) > 2) {
            // More than 2 blanks not permitted
            displayToast("Maximum of two blanks allowed", Gravity.CENTER);
        } else {
            pattern = Pattern.compile("[A-Z]*");
            // The rack gets the same check: '?' and spaces removed, and all that is left must be A
            // to Z.
            final String justLetters = letters.replaceAll("\\?", "").replaceAll("\\ ", "");
            matcher = pattern.matcher(justLetters);

            if(!matcher.matches()) {
                displayToast("Enter letters A to Z or ? only. You entered (" + justLetters + ")",
                        Gravity.CENTER);
            } else {
                setHelpText(R.id.ScrabbleText, View.GONE);
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(lettersText.getWindowToken(), 0);

                // The longest word sought is rack plus board length, capped at the maximum; with a
                // rack of 7, board of 4 and maximum of 8, words up to 8 letters are asked for.
                int lettersLength = letters.length() + boardLetters.length();
                if (lettersLength > getMaxLetters()) {
                    lettersLength = getMaxLetters();
                }

                // Minimum length, capped maximum, result count and the chosen option go into the
                // search with the Scrabble search type.
                final AnagramProperties props = new AnagramProperties(
                        letters, boardLetters, getMinLetters(), lettersLength,
                        getNumReturnWords(), optionsValue, SearchType.SCRABBLE);
                search(props);
            }
        }
    }

    @Override
    protected String getHighlightMandatoryLetters() {
        // The board letters are the ones that result rows highlight as mandatory.
        return boardLetters;
    }

    @Override
    protected String getSearchOption() {
        // optionsValue must be set before this is called; onResume sets it before rebuilding the
        // results.
        return optionsValue.getText();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onAdDismissed(Ad arg0) {
        // The ad callbacks only log; dismiss and collapse log the same message.
        Log.d(LOG_TAG, "Ad collapsed.");
    }

    @Override
    public void onAdExpanded(Ad arg0) {
        Log.d(LOG_TAG, "Ad expanded.");
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
        Log.w(LOG_TAG, "Ad failed to load. Code: " + error.getCode() + ", Message: " +
            error.getMessage());
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
        Log.d(LOG_TAG, adProperties.getAdType().toString() + " Ad loaded successfully.");
    }

    @Override
    public void onAdCollapsed(Ad ad) {
        Log.d(LOG_TAG, "Ad collapsed.");
    }
}
