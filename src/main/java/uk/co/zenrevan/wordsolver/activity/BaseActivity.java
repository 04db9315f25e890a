/*
 * Base for the app's word-search screens. It builds and handles the options menu, checks entered
 * letters against limits set in preferences, and starts a background search. It then turns the
 * grouped results into a flat list of header and word rows shown through a WordsAdapter. The rows
 * are kept in displayWords and the adapter in wordsAdapter, and the click handlers index displayWords by
 * list position, so it must stay the adapter's own list. Lifecycle hooks link the screens: each
 * registers for a "CLOSE_ALL" broadcast, onStop either shuts down (when the static kill flag is
 * set) or starts the background service svc, and onStart shows a welcome dialog once per app
 * version.
 */
package uk.co.zenrevan.wordsolver.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.amazon.device.ads.AdLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.zenrevan.wordsolver.R;
import uk.co.zenrevan.wordsolver.activity.definition.WordDefinitionHelper;
import uk.co.zenrevan.wordsolver.activity.rater.AppRater;
import uk.co.zenrevan.wordsolver.config.Release;
import uk.co.zenrevan.wordsolver.dictionary.AnagramProperties;
import uk.co.zenrevan.wordsolver.dictionary.LetterScores;
import uk.co.zenrevan.wordsolver.dictionary.SearchType;
import uk.co.zenrevan.wordsolver.dictionary.SortOrder;
import uk.co.zenrevan.wordsolver.dictionary.Word;
import uk.co.zenrevan.wordsolver.dictionary.Words;
import uk.co.zenrevan.wordsolver.menu.HelpActivity;
import uk.co.zenrevan.wordsolver.menu.PreferencesActivity;
import uk.co.zenrevan.wordsolver.menu.TwoLetterWordsActivity;

public abstract class BaseActivity extends Activity {
	/**
	 * Menu item ids offset from Menu.FIRST; each case in onOptionsItemSelected depends on these
	 * being distinct.
	 */
	public static final int SETTINGS_ID = Menu.FIRST;
	public static final int HELP_ID = Menu.FIRST + 1;
	public static final int TWO_LETTER_LIST_ID = Menu.FIRST + 2;
	public static final int PURCHASE_ID = Menu.FIRST + 3;
	public static final int PROGRESS_DIALOG = 5;
	public static final int LOADING_DIALOG = 6;
	public static final int FEEDBACK_ID = Menu.FIRST + 6;
	public static final int EXIT_ID = Menu.FIRST + 7;
	public static final int SHARE_ID = Menu.FIRST + 8;
	public static final int TRANSPARENCY_ID = Menu.FIRST + 9;
	/**
	 * Static flag set by the Exit item and read in every instance's onStop to choose shutdown over
	 * starting the background service.
	 */
	public static Boolean kill = false;
	/**
	 * Shared by all instances; holds whatever the last setCurrentView call recorded.
	 */
	private static String CURRENT_TAB;
	private static Activity CURRENT_ACTIVITY;

    protected EditText lettersText;
	protected AdLayout adview_banner;
    protected String letters;
    /**
     * Row list behind the adapter; createWordsAdapter replaces it so that list positions from
     * clicks map straight to entries here.
     */
    protected List<DisplayWord> displayWords = new ArrayList<DisplayWord>();
    protected ListView listView;
	/**
	 * Static intent passed to startService and stopService; SplashActivity assigns it.
	 */
	protected static Intent svc = null;
	protected WordsAdapter wordsAdapter;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // All items use group 0 and order 0, so they keep this insertion order; each letter is the
        // keyboard shortcut for its item.
        menu.add(0, TRANSPARENCY_ID, 0, "Toggle Transparency").setIcon(android.R.drawable.ic_menu_rotate).setAlphabeticShortcut('t');
        menu.add(0, SETTINGS_ID, 0, "Preferences").setIcon(android.R.drawable.ic_menu_preferences).setAlphabeticShortcut('p');
        menu.add(0, TWO_LETTER_LIST_ID, 0, "2 Letter Words").setIcon(android.R.drawable.ic_menu_search).setAlphabeticShortcut('l');
        menu.add(0, HELP_ID, 0, "Help").setIcon(android.R.drawable.ic_menu_help).setAlphabeticShortcut('h');
        menu.add(0, EXIT_ID, 0, "Exit").setIcon(android.R.drawable.ic_menu_close_clear_cancel).setAlphabeticShortcut('e');
        menu.add(0, PURCHASE_ID, 0, "Purchase").setIcon(android.R.drawable.ic_lock_lock).setAlphabeticShortcut('u');
        menu.add(0, FEEDBACK_ID, 0, "Feedback").setIcon(android.R.drawable.ic_menu_send).setAlphabeticShortcut('f');
        menu.add(0, SHARE_ID, 0, "Share").setIcon(android.R.drawable.ic_menu_share).setAlphabeticShortcut('s');
		return super.onCreateOptionsMenu(menu);
	}
	

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        	case TRANSPARENCY_ID:
        		// The flag lives in the "wordsolver.prefs" file, not the default preferences, and
        		// inTransparentMode reads the same key. Example: stored false gives transparencyOn
        		// true, so TranslucentMainTabActivity is started.
        		SharedPreferences prefs = getSharedPreferences("wordsolver.prefs", MODE_PRIVATE);
        		Boolean transparencyOn = !prefs.getBoolean("transparentPref", false);
        		Class<?> activityClass;
        		if (transparencyOn) {
        		    activityClass = TranslucentMainTabActivity.class;
        		} else {
        		    activityClass = MainTabActivity.class;
        		}

        		SharedPreferences.Editor ed = prefs.edit();
        		ed.putBoolean("transparentPref", transparencyOn);
        		// Saved before the restart so the new activity's setHelpText and inTransparentMode
        		// see the flipped value.
        		ed.commit();
        		// Finishes the tab host's current child, then restarts the chosen host with
        		// FLAG_ACTIVITY_CLEAR_TOP so the other host variant replaces it.
        		MainTabActivity.activity.getCurrentActivity().finish();
        		startActivity(new Intent(this, activityClass).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        		return true;
            case SETTINGS_ID:
                startActivity(new Intent(this, PreferencesActivity.class));
                return true;
            case HELP_ID:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
            case TWO_LETTER_LIST_ID:
                startActivity(new Intent(this, TwoLetterWordsActivity.class));
                return true;
            case PURCHASE_ID:
                // Any failure to start the store page, such as no app handling the view intent, is
                // ignored and the item still counts as handled.
                try {
                    if ( Release.isAmazon()) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=uk.co.zenrevan.wordsolver.full")));
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=uk.co.zenrevan.wordsolver.full")));
                    }
                } catch (Exception e) {}
                return true;
            case FEEDBACK_ID:
            	String	model =  android.os.Build.MODEL;
            	String	manufacturer = android.os.Build.MANUFACTURER;
            	int	androidOSVersion =  android.os.Build.VERSION.SDK_INT;      	
        		// Stays null if the package lookup fails; StringBuilder then writes the text null
        		// into the subject.
        		String	version = null;
        	    PackageManager	manager	= this.getPackageManager();

        	    try {
        	        PackageInfo	info = manager.getPackageInfo( "uk.co.zenrevan.wordsolver", 0);
        	        
        	        if( info	!= null ) {
        	        	version	= info.versionName;
        	        }
        	    } catch (PackageManager.NameNotFoundException e) {
        	    }

        	    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND); 
        	    emailIntent.setType("plain/text");  
        	    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });  
        	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Word Solver Lite " + version + " Feedback");  
        	    // Body reports manufacturer, model and SDK level so the reply has device context.
        	    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Phone: " + manufacturer + " " + model + "\nCurrent OS: " + androidOSVersion + "\n\n");  
        	    startActivity(Intent.createChooser(emailIntent, "Send email"));
                return true;	
            case SHARE_ID:
                final android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND);  
                send.setType("text/plain");
                send.putExtra(android.content.Intent.EXTRA_SUBJECT, "Word Solver Lite");
                if ( Release.isAmazon()) {
                    send.putExtra(android.content.Intent.EXTRA_TEXT, "Take a look at Word Solver app on Android. It's a great help with word games. http://www.amazon.com/gp/mas/dl/android?p=uk.co.zenrevan.wordsolver");
                } else {
                    send.putExtra(android.content.Intent.EXTRA_TEXT, "Take a look at Word Solver app on Android. It's a great help with word games. https://market.android.com/details?id=uk.co.zenrevan.wordsolver");
                }
                startActivity(android.content.Intent.createChooser(send, "It's good to share"));
                // Unlike the other cases this breaks, so control reaches
                // super.onOptionsItemSelected and its result is returned.
                break;
            case EXIT_ID:
            	// Set first so that each activity stopping after the broadcast takes the shutdown
            	// branch in onStop.
            	kill = true;
				Activity currentActivity = MainTabActivity.activity.getCurrentActivity();
				currentActivity.stopService(svc);
				// Every BaseActivity registered for "CLOSE_ALL" in onCreate finishes on receiving
				// this.
				currentActivity.sendBroadcast(new android.content.Intent("CLOSE_ALL"));  
                currentActivity.finish();
            	return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }
    
	/**
	 * Builds a new adapter over the given list and points displayWords at that same list. The old
	 * list is emptied first, which also empties the previous adapter's rows.
	 */
	protected void createWordsAdapter(List<DisplayWord> displayWords) {
		wordsAdapter = new WordsAdapter(this, R.layout.list_item, displayWords, getLayoutInflater());
        listView.setAdapter(wordsAdapter);
        wordsAdapter.notifyDataSetChanged(this);
        this.displayWords.clear();
        this.displayWords = displayWords;
	}
	
    /**
     * position is a Gravity constant; the zero offsets keep the toast exactly at that spot.
     */
    protected void displayToast(String string, int position) {
    	Toast toast = Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT);
        toast.setGravity(position, 0, 0);
        toast.show();
    }

    /**
     * Null or empty input is rejected first, because the pattern alone would accept an empty
     * string. Spaces are removed only for the pattern test, while the length limits count the
     * original string. Example: "AB C" passes the pattern as "ABC" but counts as 4 letters. Only
     * uppercase A-Z passes.
     */
    protected Boolean validLettersOnly(String letters) { 
        if (letters == null || letters.length() == 0) {
        	displayToast("Enter letters A to Z", Gravity.CENTER);
            return false;
        }
        
        String justLetters = letters.replaceAll("\\ ", "");
        Pattern p = Pattern.compile("[A-Z]*"); 
        Matcher m = p.matcher(justLetters);  
        if(!m.matches()) {
        	displayToast("Enter letters A to Z only. You entered (" + justLetters + ")", Gravity.CENTER);
            return false;
        } else if (letters.length() < getMinLetters()) {
        	displayToast("Minimum of " + getMinLetters() + " letters configured in preferences", Gravity.CENTER);
            return false;
        } else if (letters.length() > getMaxLetters()) {
        	displayToast("Maximum of " + getMaxLetters() + " letters configured in preferences", Gravity.CENTER);
            return false;
        } else {
        	return true;
        }
    }
    
    /**
     * Preferences store numbers as strings; anything that fails to parse falls back to 2.
     */
    protected int getMinLetters() { 	     
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Integer minLetters;
		
		try {
			minLetters = new Integer(prefs.getString("minLettersPref", "2"));
		} catch (Exception e) {
			minLetters = 2;
		}
		
		return minLetters;
    }
     
	/**
	 * "all" in any case means no limit (Integer.MAX_VALUE). Any other value is parsed with no
	 * fallback, so non-numeric text throws NumberFormatException.
	 */
	protected int getNumReturnWords() {   
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		return prefs.getString("maxWordsPref", "100").equalsIgnoreCase("all") ? Integer.MAX_VALUE : new Integer(prefs.getString("maxWordsPref", "100"));
	}
    
    /**
     * Same scheme as getMinLetters, with 8 as the default and the fallback.
     */
    protected int getMaxLetters() { 	     
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Integer maxLetters;
		
		try {
			maxLetters = new Integer(prefs.getString("maxLettersPref", "8"));
		} catch (Exception e) {
			maxLetters = 8;
		}
		
		return maxLetters;
    }
    
    /**
     * Hides the results and the banner while SearchTask runs; displayWords shows the list again,
     * while in this class only clearWords shows the banner again.
     */
    protected void search(AnagramProperties props) {
        listView.setVisibility(View.GONE);
        adview_banner.setVisibility(View.GONE);
		new SearchTask(this, props).execute(); 
    }
    
	/**
	 * Chooses between two layouts. Score order for a SCRABBLE search gives one flat list of scored
	 * words, highest first, with no length headers. Otherwise each length group gets a header row
	 * followed by its words in alphabetical order.
	 */
	protected void displayWords(List<Words> words, SearchType option) {
		List<DisplayWord> wordList = new ArrayList<DisplayWord>();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String sortOrder = prefs.getString("sortPref", "Word Length");
		Boolean displayColors = prefs.getBoolean("displayColorPref", true);
		
		// The stored sort preference is compared with SortOrder.WORD_SCORE.name; the default "Word
		// Length" selects the grouped layout.
		if (sortOrder.equals(SortOrder.WORD_SCORE.name) && option != null && option.equals(SearchType.SCRABBLE)) {
			for (Words word: words) {
				// A group still loading gets a marker row, but its words found so far are still
				// listed below.
				if (word.isLoading()) {
					StringBuffer text = new StringBuffer();
					text.append(word.getLength()).append(" letter words - ").append("Loading dictionary");
					wordList.add(DisplayWord.construct(text.toString()));
				}
				
				for (Word innerWord : word.getWords()) {
		    		// The score counts the blanks in innerWord.blanks. Subclass hooks supply the
		    		// highlight letters and the search option.
		    		wordList.add(DisplayWord.construct(innerWord.letters + " (" + LetterScores.getBoardIndependentWordScore(innerWord.letters.toCharArray(), innerWord.blanks) + " pts)", 
		    				innerWord.blanks, getHighlightMandatoryLetters(), getSearchOption(), displayColors));
				}
			}
			
			// Loading marker rows sort first; all other rows go from high to low score.
			Collections.sort(wordList, new Comparator<DisplayWord>() {
				@Override
				public int compare(DisplayWord o1, DisplayWord o2) {
					// The marker text begins with the length digits, so the match index is
					// positive; a text starting with "Loading dictionary" would not count.
					if (o1.word.indexOf("Loading dictionary") > 0) {
						return -1;
					}
					if (o2.word.indexOf("Loading dictionary") > 0) {
						return 1;
					}
					
					// Reads the score from secondaryString, from index 1 up to one character
					// before the first 'p'. Example: "(12 pts)" gives substring(1, 4), which is
					// "12".
					Integer o1Score = Integer.valueOf(o1.secondaryString.substring(1, o1.secondaryString.indexOf('p') - 1));
					Integer o2Score = Integer.valueOf(o2.secondaryString.substring(1, o2.secondaryString.indexOf('p') - 1));
					
					if (o1Score > o2Score) {
						return -1;
					} else if (o1Score < o2Score) {
						return 1;
					} else {
						return 0;
					}
				}
		    });
			
		} else {
			for (Words word: words) {
				// Sorts each group's own word list in place by case-sensitive String order, so the
				// Words objects are changed too.
				Collections.sort(word.getWords(), new Comparator<Word>() {
	                @Override
	                public int compare(Word arg0, Word arg1) {
	                    return arg0.letters.compareTo(arg1.letters);
	                }
	            });
				
				// A group whose type is NOT_LOADED shows only a marker row, and its words are
				// skipped.
				if (word.getType() != null && word.getType().equals(SearchType.NOT_LOADED)) {
					StringBuffer text = new StringBuffer();
					text.append(word.getLength()).append(" letter words - ").append("Loading dictionary");
					wordList.add(DisplayWord.construct(text.toString()));
					continue;
				}
				
				// An empty group becomes one row. Example: an empty 5-letter group that is not
				// loading reads "5 letter words - None found".
				if (word.getWords().isEmpty()) {
					StringBuffer text = new StringBuffer();
					text.append(word.getLength()).append(" letter words - ");
					if (word.isLoading()) {
						text.append("Loading dictionary");
					} else {
						text.append("None found");
					}
					wordList.add(DisplayWord.construct(text.toString()));
				} else {
		    		// Header row first; it notes loading if the group is still filling.
		    		StringBuffer text = new StringBuffer();
		    		text.append(word.getLength()).append(" letter words");
		    		if (word.isLoading()) {
		    			text.append(" - ").append("Loading dictionary");
		    		}
		    		wordList.add(DisplayWord.construct(text.toString()));
		    		
		    		for (Word innerWord : word.getWords()) {
		    			// Only SCRABBLE searches show scores; other search types list plain
		    			// letters.
		    			if (option != null && option.equals(SearchType.SCRABBLE)) {
		    				wordList.add(DisplayWord.construct(innerWord.letters + " (" + LetterScores.getBoardIndependentWordScore(innerWord.letters.toCharArray(), innerWord.blanks) + " pts)", 
		    						innerWord.blanks, getHighlightMandatoryLetters(), getSearchOption(), displayColors));
		    			} else {
		    				wordList.add(DisplayWord.construct(innerWord.letters));
		    			}
					}
				}
			}
		}

		createWordsAdapter(wordList);
		listView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hook returning null here; subclasses override it to pass highlight letters into scored rows.
	 */
	protected String getHighlightMandatoryLetters() {
		return null;
	}
	
	/**
	 * Hook returning null here; subclasses override it to pass their search option into scored
	 * rows.
	 */
	protected String getSearchOption() {
		return null;
	}
    
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onDestroy() {
       super.onDestroy();
       unregisterReceiver(broadcastReceiver);
        // The banner may never have been assigned by a subclass, hence the null check.
        if (adview_banner != null) {
        	adview_banner.destroy();
        }
    }

    @Override
    protected void onStop() {
       super.onStop();
       // When kill is set, stopping the service and broadcasting may throw, for example if svc is
       // null; this is ignored so onStop completes.
       if (kill) {
    	   try {
    		   stopService(svc);
               sendBroadcast(new android.content.Intent("CLOSE_ALL"));  
    	   } catch (Exception e) {}
       } else {
    	   SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	   Boolean keepInBackground = prefs.getBoolean("keepInBackgroundPref", true);
    	   // keepInBackgroundPref defaults to true; the splash screen never starts the service.
    	   if (keepInBackground && !(this instanceof SplashActivity)) {
    		   startService(svc);
    	   }
       }
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       	// Runs on every create, so AppRater sees each launch of every screen.
       	AppRater.app_launched(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CLOSE_ALL");
        // Each instance gets its own receiver, which finishes only this activity.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            	BaseActivity.this.finish();
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
	}
 
	/**
	 * Takes a View so it can serve as an onClick handler. wordsAdapter must already exist, meaning
	 * createWordsAdapter has run, or the final call fails.
	 */
	public void clearWord(View v) {
		letters = "";
		lettersText.setText(letters);
		clearWords();
		wordsAdapter.clear();
	}
	
	/**
	 * Hiding and then showing in the same call leaves both views visible; the lasting effect is
	 * the emptied displayWords, which is also the adapter's list.
	 */
	protected void clearWords() {
		listView.setVisibility(View.GONE);
        adview_banner.setVisibility(View.GONE);
		displayWords.clear();
		listView.setVisibility(View.VISIBLE);
        adview_banner.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Only the upper bound is checked; header rows and rows flagged none have no definition to
	 * look up.
	 */
	protected void displayWordDefinition(int position) {
		if (position < displayWords.size()) {
			DisplayWord clickedWord = displayWords.get(position);
			if (!clickedWord.header && !clickedWord.none) {
				WordDefinitionHelper.lookup(this, clickedWord.word);
			}
		}
	}
	
	/**
	 * Deletes each plain file of the cache directory and the entries inside each of its
	 * directories; any exception is logged and stops the pass.
	 */
	protected void clearAppCache() {
        final File cache = BaseActivity.this.getCacheDir();
        if (cache != null && cache.isDirectory()) {
             try {
               File[] fileArray = cache.listFiles();
               if (fileArray.length > 0) {
                    for (int i = 0; i < fileArray.length; i++) {
	                      File[] array = fileArray[i].isDirectory() ? fileArray[i].listFiles() : new File[] { fileArray[i] };
	                      for(int x = 0; x < array.length; x++)
	                           array[x].delete();
                    }
               }
             } catch (Exception e) {
             	Log.e("WordSolver", "Failed to clear cache " + e.getMessage());
             }
        }
	}
	
	/**
	 * The word text is both key and value in "custom.words", so adding the same word twice
	 * overwrites one entry.
	 */
	protected void addWordToCustomList(int position) {
		if (position < displayWords.size()) {
			DisplayWord clickedWord = displayWords.get(position);
			if (!clickedWord.header && !clickedWord.none) {
				SharedPreferences prefs = getSharedPreferences("custom.words", MODE_PRIVATE);
				SharedPreferences.Editor ed = prefs.edit();
				ed.putString(clickedWord.toString(), clickedWord.toString());
				ed.commit();
			}
		}
	}
	
    /**
     * Static fields, so the last activity to call this is the one reported by both getters.
     */
    public void setCurrentView(String currentTab) {
        CURRENT_TAB = currentTab;
        CURRENT_ACTIVITY = this;
    }

    public static String getCurrentTab() {
        return CURRENT_TAB;
    }
      
    public static Activity getCurrentActivity() {
        return CURRENT_ACTIVITY;
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        
        // The splash screen skips the version check and dialog.
        if (this instanceof SplashActivity) {
        	return;
        }
        
        PackageManager manager = getPackageManager();
		String version = null;
	    
	    try {
	        PackageInfo info = manager.getPackageInfo("uk.co.zenrevan.wordsolver", 0);
	        
	        if (info != null) {
	        	version = info.versionName;
	        }
	    } catch (PackageManager.NameNotFoundException e) {}

	    if (version == null) {
	    	return;
	    }
	    
	    try {
		    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		    // A boolean keyed by the version name, defaulting to true, marks the first start of
		    // that version.
		    Boolean firstStartOfVersion = prefs.getBoolean(version, true);
		    
		    if (firstStartOfVersion) {
		    	final Dialog dialog = new Dialog(this);
		    	dialog.setContentView(R.layout.menu_dialog);
		    	dialog.setTitle("Welcome to Word Solver "+version);
		    	dialog.setCancelable(true);
		    	
		    	WebView webView = (WebView) dialog.findViewById(R.id.MenuDialogWebView);
		    	webView.getSettings().setDefaultFontSize(12);
		    	// The dialog content is an asset file named after the version, e.g. "1.5.html".
		    	webView.loadUrl("file:///android_asset/" + version + ".html"); 
		    
		    	Button dialogButton = (Button) dialog.findViewById(R.id.MenuDialogButton);
		    	dialogButton.setOnClickListener(new View.OnClickListener() {
		    		@Override
		    		public void onClick(View v) {
		    			dialog.cancel();
		    		}
		    	});
		    	
		    	dialog.show();
		    	
	            SharedPreferences.Editor ed = prefs.edit();
	            // Only the first start of version "1.5" also switches the definition source
	            // preference.
	            if (firstStartOfVersion && version.equals("1.5")) {
	            	ed.putString("definitionDictPref", "In-app Definition");
	            }
	            // Cleared after showing, so the dialog appears once per version unless preferences
	            // are wiped. Failures such as a missing view are logged.
	            ed.putBoolean(version, false);
	            ed.commit();
		    }
	    } catch (Exception e) {
	    	Log.e("WordSolver", "Error "+e.getMessage());
	    }
    }
    
    /**
     * Null, empty, non-numeric or out-of-range text such as "2147483648" all return false through
     * NumberFormatException.
     */
    protected boolean isInteger(String input)  
    {  
       try {  
          Integer.valueOf(input);  
          return true;  
       }  
       catch (NumberFormatException e)   
       {  
          return false;  
       }  
    }
    
    /**
     * In transparent mode the view is hidden whatever visibility is passed.
     */
    protected void setHelpText(int resource, int visibility) {
    	if (!inTransparentMode()) {
    		findViewById(resource).setVisibility(visibility);
    	} else {
    		findViewById(resource).setVisibility(View.GONE);
    	}
    }
    
    /**
     * Reads the same file and key as the transparency menu toggle, not the default preferences.
     */
    protected boolean inTransparentMode() {
    	SharedPreferences prefs = getSharedPreferences("wordsolver.prefs", MODE_PRIVATE);
   	    return prefs.getBoolean("transparentPref", false);
    }
}
