/*
 * Runs one dictionary search off the UI thread for the anagram and Scrabble tabs. onPreExecute, on
 * the UI thread, starts the dictionary load if needed and shows a progress dialog. doInBackground
 * runs IndexedDictionary's search with the stored AnagramProperties and totals the words found.
 * onPostExecute shows that count, hands the results to the activity, and always makes the banner
 * visible and closes the dialog. The words, searchType and wordCount fields carry the results from
 * the background step to onPostExecute.
 */
package uk.co.zenrevan.wordsolver.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;

import java.util.List;

import uk.co.zenrevan.wordsolver.dictionary.AnagramProperties;
import uk.co.zenrevan.wordsolver.dictionary.IndexedDictionary;
import uk.co.zenrevan.wordsolver.dictionary.Reader;
import uk.co.zenrevan.wordsolver.dictionary.SearchType;
import uk.co.zenrevan.wordsolver.dictionary.Words;

/**
 * Async search task executed on background thread for search of the dictionary
 * from the current set of letters for Anagram and Scrabble.
 */
public class SearchTask extends AsyncTask <String, Void, Boolean> {

    private AnagramProperties props;
    private List<Words> words;
    private BaseActivity activity;
    private ProgressDialog dialog;
    private SearchType searchType;
    /**
     * Summed across all result groups; it starts at zero and is only added to, so each task
     * instance reports a single search.
     */
    int wordCount;

    /**
     * Constructor
     *
     * @param activity Parent activity associated with load
     * @param props Properties of anagram/scrabble search
     */
    public SearchTask(final BaseActivity activity, final AnagramProperties props) {
        super();
        this.props = props;
        this.activity = activity;
        // The dialog is built with the activity as its context, so it belongs to that activity's
        // window.
        this.dialog = new ProgressDialog(activity);
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute () {
        // This would be run on the UI thread
        final SharedPreferences prefs =
                this.activity.getSharedPreferences("wordsolver.prefs",
                        Context.MODE_PRIVATE);
        // Dictionary name shown in the dialog; TWL06 when the preference is unset.
        String dictName = prefs.getString("dictPref", "TWL06");
        // When the dictionary is not loaded yet, warn about an earlier load error, start the load,
        // and say in the dialog that loading is under way.
        if (!IndexedDictionary.instance().isLoaded(prefs)) {
            if (IndexedDictionary.instance().hasErrored(prefs)) {
                this.activity.displayToast("Error loading dictionary", Gravity.CENTER);
            }
            Reader.instance(this.activity.getApplicationContext()).load(this.activity.getResources(), prefs);
            this.dialog.setMessage("Searching " + dictName + "...\n\n(currently loading)");
        } else {
            this.dialog.setMessage("Searching " + dictName + "...");
        }
        this.dialog.show();
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute (final Boolean success)
    {
        try {
            // success is false only when doInBackground caught an exception.
            final String toastMsg = success ? "Found " + this.wordCount + " words" : "Search failed";
            this.activity.displayToast(toastMsg, Gravity.BOTTOM);
            if (success) this.activity.displayWords(words, searchType);
        } finally {
            // Placed in finally so the banner returns and the dialog closes even if showing the
            // results throws.
            this.activity.adview_banner.setVisibility(View.VISIBLE);
            try
            {
                // Dismiss errors are ignored, because the activity may be gone by the time the
                // search ends.
                if (this.dialog != null && this.dialog.isShowing())
                {
                    this.dialog.dismiss();
                }
            }
            catch (final Throwable e)
            {
                // Do nothing
            }
        }
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Boolean doInBackground(String... args) {
        Boolean result;

        try {
            this.words = IndexedDictionary.instance().search(this.props, this.activity.getResources(),
                    this.activity.getApplicationContext());

            if (this.words != null) {
                // searchType is overwritten for each group, so it ends as the type of the last
                // group.
                for (final Words eachWords : this.words) {
                    this.wordCount += eachWords.getWords().size();
                    this.searchType = eachWords.getType();
                }
            }

            // A null result still counts as success, reported with a count of 0.
            result = true;
        } catch (Exception e) {
            // Any exception from the search is reported as failure rather than rethrown.
            result = false;
        }
        return result;
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onCancelled()
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onProgressUpdate(Progress[])
     */
    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
