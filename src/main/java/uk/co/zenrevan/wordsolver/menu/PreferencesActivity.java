/*
 * Shows the app's preference screen, its current memory use, and checks each change as it happens.
 * A change that is rejected is reset, and any change refreshes the summaries. Some values are
 * copied into the separate "wordsolver.prefs" file, and the dictionary Reader is reloaded from it
 * unless the change is flagged. onResume registers the change listener and onPause removes it. The
 * handler also removes it while it runs, so its own setValue resets do not call it again. onStop
 * finishes the activity, so each visit rebuilds the screen.
 */
package uk.co.zenrevan.wordsolver.menu;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Debug;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import java.util.List;

import uk.co.zenrevan.wordsolver.R;
import uk.co.zenrevan.wordsolver.activity.BaseActivity;
import uk.co.zenrevan.wordsolver.config.StaticFields;
import uk.co.zenrevan.wordsolver.dictionary.Reader;

@SuppressWarnings("deprecation")
public class PreferencesActivity extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * These handles are looked up in onCreate and used by onResume and the change handler, so
	 * their keys must exist in the preference XML.
	 */
	private ListPreference maxLettersPref;
	private ListPreference maxWordsPref;
	private ListPreference minLettersPref;
	private ListPreference dictPref;
	private ListPreference definitionDictPref;
	private ListPreference sortPref;

	/**
	 * Appended to the maximum-length summary both on resume and after a change.
	 */
	private static final String memoryMsg = ". WARNING - increasing this will increase memory usage!";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preference);

		minLettersPref = (ListPreference)getPreferenceScreen().findPreference("minLettersPref"); 
		maxLettersPref = (ListPreference)getPreferenceScreen().findPreference("maxLettersPref"); 
		maxWordsPref = (ListPreference)getPreferenceScreen().findPreference("maxWordsPref"); 
		dictPref = (ListPreference)getPreferenceScreen().findPreference("dictPref"); 
		sortPref = (ListPreference)getPreferenceScreen().findPreference("sortPref");
		definitionDictPref = (ListPreference)getPreferenceScreen().findPreference("definitionDictPref");
		EditTextPreference memUsagePref = (EditTextPreference)getPreferenceScreen().findPreference("memoryUsagePref");
		
		// Finds the first running process whose name contains the package string. If none matches,
		// pids[0] stays 0.
		ActivityManager activityManager = (ActivityManager)getSystemService( ACTIVITY_SERVICE );
		List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		int pids[] = new int[1];
		for (int i = 0; i < procInfos.size(); i++) {
			if (procInfos.get(i).processName.indexOf("uk.co.zenrevan.wordsolver") >= 0) {
				pids[0] = procInfos.get(i).pid;
				break;
			}			
		}
		
		// Only one pid is passed, so the loop reads one entry: its dalvik, native and other PSS
		// summed in kilobytes.
		Debug.MemoryInfo[] memInfos = activityManager.getProcessMemoryInfo(pids);
		int memory = 0;
		for (int i = 0; i < memInfos.length; i++) {
			memory = memInfos[i].dalvikPss + memInfos[i].nativePss + memInfos[i].otherPss;
		}
		
		// Integer division by 1024 gives whole megabytes, e.g. 153600 KB shows as "150 MB".
		memUsagePref.setSummary((memory / 1024) + " MB");
		// Disabled so the entry only displays the figure.
		memUsagePref.setEnabled(false);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		// onResume registers the listener again, so no change events are handled while paused.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Here "failed" means "skip the reload": it is set when a value was reset, or when the key
	 * does not affect the word list. Only when it stays false is the Reader reloaded.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		try {
			Boolean failed = false;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// A non-numeric string makes these throw; the finally block still re-registers the
			// listener.
			Integer minLetters = new Integer(prefs.getString("minLettersPref", "2"));
			Integer maxLetters = new Integer(prefs.getString("maxLettersPref", "8"));
			Integer maxWords;
			// "all" maps to Integer.MAX_VALUE, so under LITE it exceeds 100 and gets reset.
			if (prefs.getString("maxWordsPref", "100").equalsIgnoreCase("all")) {
				maxWords = Integer.MAX_VALUE;
			}
			else {
				maxWords = new Integer(prefs.getString("maxWordsPref", "100"));
			}
			
			// Detached first because each setValue below persists a value and would otherwise fire
			// this handler again.
			getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

			// Equal values are rejected too. With max 8, setting min to 8 resets min to "2".
			if (minLetters >= maxLetters) {
				if (key.equals("minLettersPref")) {
					failed = true;
					minLettersPref.setValue("2");
					showToast("Minimum word length too large");
				}

				if (key.equals("maxLettersPref")) {
					failed = true;
					maxLettersPref.setValue("8");
					showToast("Maximum word length too small");
				}
			}

			// The LITE length cap does not set failed, so the reload still runs with the capped
			// value.
			if (StaticFields.LITE) {
				if (maxLetters > 8) {
					maxLettersPref.setValue("8");
					showToast("Maximum word length of 8 letters in LITE version");
				}
			
				if (maxWords > 100) {
					failed = true;
					maxWordsPref.setValue("100");
					showToast("Maximum of 100 words returned in LITE version");
				}
			}

			if (key.equals("minLettersPref")) {
				minLettersPref.setSummary(
						sharedPreferences.getString(key, "") + " letter words");
			}
			else if (key.equals("maxLettersPref")) {
				maxLettersPref.setSummary( 
						sharedPreferences.getString(key, "") + " letter words" + memoryMsg);
				// Copied into wordsolver.prefs because the Reader is loaded from that file and
				// onResume reads the maximum length from it.
				SharedPreferences p = getSharedPreferences("wordsolver.prefs", MODE_PRIVATE);
				SharedPreferences.Editor ed = p.edit();
				ed.putString("maxLettersPref", sharedPreferences.getString(key, ""));
				ed.commit();
			}
			else if (key.equals("maxWordsPref")) {
				maxWordsPref.setSummary( 
						sharedPreferences.getString(key, "") + " words returned");
			}
			else if (key.equals("dictPref")) {
				dictPref.setSummary(sharedPreferences.getString(key, ""));
				SharedPreferences p = getSharedPreferences("wordsolver.prefs", MODE_PRIVATE);
				SharedPreferences.Editor ed = p.edit();
				ed.putString("dictPref", sharedPreferences.getString(key, ""));
				ed.commit();
			}
			else if (key.equals("definitionDictPref")) {
				definitionDictPref.setSummary(sharedPreferences.getString(key, ""));
				failed = true;
			}
			else if (key.equals("sortPref")) {
				sortPref.setSummary("Sort by " + sharedPreferences.getString(key, ""));
				failed = true;
			}
			else if (key.equals("keepInBackgroundPref")) {
				SharedPreferences p = getSharedPreferences("wordsolver.prefs", MODE_PRIVATE);
				SharedPreferences.Editor ed = p.edit();
				ed.putBoolean("keepInBackgroundPref", sharedPreferences.getBoolean(key, true));
				// BaseActivity.kill is the inverse of the keep-in-background flag; unchecked means
				// kill is true.
				BaseActivity.kill = !sharedPreferences.getBoolean(key, true);
				ed.commit();
				failed = true;
			}
			else if (key.equals("displayColorPref")) {
				SharedPreferences p = getSharedPreferences("wordsolver.prefs", MODE_PRIVATE);
				SharedPreferences.Editor ed = p.edit();
				ed.putBoolean("displayColorPref", sharedPreferences.getBoolean(key, true));
				ed.commit();
				failed = true;
			}
			else if (key.equals("textColorPref")) {
				SharedPreferences p = getSharedPreferences("wordsolver.prefs", MODE_PRIVATE);
				SharedPreferences.Editor ed = p.edit();
				ed.putString("textColorPref", sharedPreferences.getString(key, "White"));
				ed.commit();
				failed = true;
			}
			
			// Reached only for length, word-count and dictionary changes, or unlisted keys, that
			// passed the checks above.
			if (!failed) Reader.instance(getApplicationContext()).load(getResources(),
							getSharedPreferences("wordsolver.prefs", MODE_PRIVATE));
		}
		finally {
			// Runs even when parsing threw, so the listener is never left detached.
			getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		SharedPreferences prefs = getSharedPreferences("wordsolver.prefs", MODE_PRIVATE);  
		// The maximum length is read from the copy in wordsolver.prefs, 8 when it was never set.
		String maxLetters = prefs.getString("maxLettersPref", "8");
		// The dictionary name also comes from wordsolver.prefs, defaulting to "TWL06". The other
		// summaries read the default preferences.
		String dictName = prefs.getString("dictPref", "TWL06");
		
		minLettersPref.setSummary(getPreferenceScreen().getSharedPreferences().getString("minLettersPref", "2") + " letter words");
		maxLettersPref.setSummary( 
				maxLetters + " letter words" + memoryMsg);
		// This setValue runs before the listener is registered below, so it does not trigger the
		// change handler.
		maxLettersPref.setValue(maxLetters);
		maxWordsPref.setSummary( 
			getPreferenceScreen().getSharedPreferences().getString("maxWordsPref", "100") + " words returned");
		dictPref.setSummary( 
			dictName);
		
		definitionDictPref.setSummary(getPreferenceScreen().getSharedPreferences().getString("definitionDictPref", "In-app Definition"));
		sortPref.setSummary("Sort by " + getPreferenceScreen().getSharedPreferences().getString("sortPref", "Word Length"));
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing here means leaving the screen ends the activity rather than keeping it
		// stopped.
		finish();
	}

	/**
	 * Short toast centred on the screen, used for rejected values.
	 */
	private void showToast(String msg) {
		Toast toast = 
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
 	}
}
