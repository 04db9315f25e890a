/*
 * Runs the anagram search screen: the user types letters into an all-caps field, and lookupWord
 * checks them and passes AnagramProperties to the inherited search. The last letters and result
 * words are saved to a private preferences file in onPause and read back in onResume, so results
 * survive leaving the screen. A help dialog shows a bundled HTML page, and a banner ad is set up
 * in onCreate and loaded on each resume, with this activity receiving its callbacks. onCreate must
 * find the views before onResume uses lettersText and adview_banner; Android's lifecycle order
 * ensures this.
 */
package uk.co.zenrevan.wordsolver.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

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

import uk.co.zenrevan.wordsolver.R;
import uk.co.zenrevan.wordsolver.dictionary.AnagramProperties;
import uk.co.zenrevan.wordsolver.dictionary.SearchType;

/**
 * Implements AdListener so the banner can report back to this activity once onCreate registers it
 * with setListener.
 */
public class AnagramActivity extends BaseActivity implements AdListener {
	private static final String LOG_TAG = "AnagramActivity";

	@Override
	protected void onResume() {
		super.onResume();
		
		setCurrentView("anagramTab");
		// The file name and keys must match the ones written in onPause.
		SharedPreferences actPrefs = getSharedPreferences("wordsolver.prefs", MODE_PRIVATE);
		letters = actPrefs.getString("anagram_letters", "");
		
		setHelpText(R.id.AnagramText, View.VISIBLE);
		
		// Restoring runs only when saved letters exist; getString returns "" when nothing was
		// saved, so a first launch skips this block.
		if((letters != null) && (letters.length() > 0))
		{
		    // Get the saved word
            lettersText.setText(letters);
            // A fresh local list is filled from the saved ':'-joined string and handed to
            // createWordsAdapter.
            List<DisplayWord> displayWords = 
                    new ArrayList<DisplayWord>();
            
            // Parse the string of words into tokens	
            final StringTokenizer st = 
                new StringTokenizer(actPrefs.getString("anagram_words", ""), ":");

            // onPause puts ':' after every word, so "CAT:ACT:" gives the tokens CAT and ACT; the
            // tokenizer drops the empty piece after the last separator.
            while (st.hasMoreTokens()) {
                final String str = st.nextToken();
                displayWords.add(DisplayWord.construct(str));
            }
            
            // If letters were saved but no words were, the help text stays visible and no adapter
            // is built here.
            if(!displayWords.isEmpty()) {
                setHelpText(R.id.AnagramText, View.GONE);
                
                // Create & display string adapter
                createWordsAdapter(displayWords);
            }
        } 
		
		Log.i(LOG_TAG, "Call to load ad");
		// Loads a new ad on every resume, using default targeting options.
		adview_banner.loadAd(new AdTargetingOptions());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set this activities layout
		setContentView(R.layout.anagram);

        // Create the word text entry
		lettersText = (EditText) findViewById(R.id.AnagramInput);
		
		// AllCaps uppercases typed input; lookupWord still uppercases what it reads, so the search
		// sees capitals either way.
		lettersText.setFilters( new InputFilter[] { new InputFilter.AllCaps() } );

		// Get reference to the results ListView 
		listView = (ListView)findViewById(R.id.AnagramListView);
		
		// A failure to set the app key is only logged, so the rest of the screen still gets built.
		try {
            AdRegistration.setAppKey("YOUR_AMAZON_APP_KEY");
		} catch (Exception e) {
			Log.e(LOG_TAG, "Exception thrown: " + e.toString());
		}

		// Find the Ad View as defined in your layout
		adview_banner = (AdLayout) findViewById(R.id.AnagramAd);

		adview_banner.setListener(this);    	
		// 20000 ms, so the banner gives up after 20 seconds.
		adview_banner.setTimeout(20000);
		
		// Create word adaptor for ListView
		createWordsAdapter(displayWords);
		
		// Display the definition of a clicked word
	    try {
	        // The tapped row's position is passed to displayWordDefinition, so it must match the
	        // order of the adapter's list.
	        listView.setOnItemClickListener(
	                new AdapterView.OnItemClickListener()
	                  {
	                    @Override
	                    public void onItemClick(AdapterView<?> parent, View view, int position, long rowID)
	                      {
	                        displayWordDefinition(position);
	                      }
	                  }); 
	      }
	    catch(Exception ex) {
	        Log.e("WordSolver", "Failed click " + ex.getMessage());
	    }
		
		InputMethodManager imm = (InputMethodManager)getSystemService(
	      Context.INPUT_METHOD_SERVICE);
	      // Hides the keyboard when the screen is first built.
	      imm.hideSoftInputFromWindow(lettersText.getWindowToken(), 0); 
	}

    @Override
    protected void onPause()
    {
        super.onPause();
    
        // Retrieve preferences
        SharedPreferences actPrefs = 
                getSharedPreferences("wordsolver.prefs", MODE_PRIVATE);
        
        // Save the letters through an Editor
        SharedPreferences.Editor ed = actPrefs.edit();
        // Saves the letters held in the field, which lookupWord and onResume set, not the field's
        // current text.
        ed.putString("anagram_letters", letters);
        
        // Save words
        StringBuffer savedWords = new StringBuffer();
        // Every word gets a trailing ':', so an empty list is saved as "".
        for(DisplayWord word : displayWords) {
            savedWords.append(word.toString()).append(":");
        }
        
        ed.putString("anagram_words", savedWords.toString());
        
        // commit writes synchronously, so the values are stored before the pause ends.
        ed.commit();
    }
    
    public void lookupWord(View button) {
		clearWords();

		// Uppercasing and then trimming turns " cat " into "CAT".
		letters = 
		    lettersText.getText().toString().toUpperCase().trim();
		
		// If the letters fail validation, the results are already cleared and no search runs. The
		// maximum length is capped at the letter count: a setting of 8 with CAT gives 3, while 5
		// with nine letters stays 5.
		if(validLettersOnly(letters)) {
		    // Hide the search hint text
		    setHelpText(R.id.AnagramText, View.GONE);
	
		    // Hide the on screen keyboard
            InputMethodManager imm = 
                (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(lettersText.getWindowToken(), 0); 

            // Check the maxLetters number isn't bigger than the number of letters 
            final int maxLetters = 
                (getMaxLetters() >= letters.length()) ? letters.length() : getMaxLetters();
            
            // Display results
            search(new AnagramProperties(letters, getMinLetters(), maxLetters, getNumReturnWords(), SearchType.ANAGRAM));
		}
	}

    @Override
    public void clearWord(View button)
    {
        super.clearWord(button);
        // Shows the search hint again once the inherited clear has run.
        setHelpText(R.id.AnagramText, View.VISIBLE);
    }
    
	 /** Called in response to a click of the Help Button **/
	 public void helpAnagram(View button)
	 { 
	 	// The dialog can be closed by the back key, since it is cancelable, or by its continue
	 	// button.
	 	final Dialog dialog = new Dialog(this);
	 	dialog.setContentView(R.layout.menu_dialog);
	 	dialog.setTitle("Anagram Search Help");
	 	dialog.setCancelable(true);
	 	
	 	// Now set the text to be displayed
	 	WebView webView = (WebView)dialog.findViewById(R.id.MenuDialogWebView);
	 	webView.getSettings().setDefaultFontSize(12);
	 	webView.setBackgroundColor(Color.BLACK);
	 	// The help text comes from an HTML file in the app's assets.
	 	webView.loadUrl("file:///android_asset/anagram_help.html");
	 	
	 	// Create a continue button on the dialog
	 	Button continueButton = (Button) dialog.findViewById(R.id.MenuDialogButton);
	 	continueButton.setOnClickListener(
	 		new View.OnClickListener() {
	 			@Override
	 			public void onClick(View v) {
	 				dialog.cancel();
	 			}
	 	});
	 	 
	 	dialog.show();	
	 }
    
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    
    @Override
    public void onAdDismissed(Ad arg0) {
        Log.d(LOG_TAG, "Ad collapsed.");
        
    }

    @Override
    public void onAdExpanded(Ad arg0) {
        Log.d(LOG_TAG, "Ad expanded.");
        
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
        // A failed load is only logged with the error's code and message; nothing here tries
        // again.
        Log.w(LOG_TAG, "Ad failed to load. Code: " + error.getCode() +
    	        ", Message: " + error.getMessage());
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
        Log.d(LOG_TAG, adProperties.getAdType().toString() + " Ad loaded successfully.");
        
    }

    @Override
    public void onAdCollapsed(Ad arg0) {
        Log.d(LOG_TAG, "Ad collapsed.");
    }
}
