/*
 * Lists the two-letter words from a bundled text asset, one per line, and shows a word's
 * definition when its row is tapped. onCreate reads the asset with read, hands the words to
 * BaseActivity's createWordsAdapter and attaches the click listener. onStart shows a hint toast
 * each time the screen becomes visible.
 */
package uk.co.zenrevan.wordsolver.menu;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import uk.co.zenrevan.wordsolver.R;
import uk.co.zenrevan.wordsolver.activity.BaseActivity;
import uk.co.zenrevan.wordsolver.activity.DisplayWord;

public class TwoLetterWordsActivity extends BaseActivity {

	static final String TWO_LETTER_WORDS = "twoLetterWords.txt";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The activity is being created.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.words_list);

		listView = (ListView)this.findViewById(R.id.WordsListView);

		try {
			List<DisplayWord> displayWords = new ArrayList<DisplayWord>();
		    AssetManager assets = getResources().getAssets();
		
	        try {
	        	// If the asset cannot be opened, the error is logged and an empty list is still
	        	// given to the adapter.
	        	displayWords = read(assets.open(TWO_LETTER_WORDS, AssetManager.ACCESS_STREAMING));
			}
			catch(IOException ex) {
				Log.e("WordSolver", "Error opening two letter words list " + ex.toString() + " " + ex.getCause());
			}
			createWordsAdapter(displayWords);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
	
				public void onItemClick(AdapterView<?>parent, View view, int position, long rowID) { 
					// The clicked row's position is passed to displayWordDefinition.
					displayWordDefinition(position);
				} 
			}); 
		}
		catch(Exception ex) {
			Log.e("WordSolver", "Failed click " + ex.getMessage());							
		}
	}
	
	/**
	 * Each line, blank ones included, becomes one DisplayWord in file order. On a read error it
	 * returns the words read so far. Both the reader and the stream are closed, and the "Loaded"
	 * message is logged even after an error.
	 */
	public List<DisplayWord> read(InputStream inputStream) throws IOException {
		BufferedReader reader = null;
		List<DisplayWord> twoLetterWords = new ArrayList<DisplayWord>();
		
		String strWord = null;

		try {
			reader = new BufferedReader(new InputStreamReader(inputStream));
				
			while((strWord = reader.readLine()) != null) {	
				twoLetterWords.add(DisplayWord.construct(strWord));
			}
		}
		catch(Exception e) {
			Log.e("WordSolver", "Error reading two letter words list " + e.toString() + " " + e.getCause());
			System.gc();
		}
		finally {
			Log.i("WordSolver", "Loaded two letter words list");
			try {
				if (reader != null) {
					reader.close();
				}
				inputStream.close();
			}
			catch (IOException ex) {
			    Log.e("WordSolver", "Close failed " + ex.getMessage());
			}
		}
		return twoLetterWords;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Shown on every start, including returning from a definition.
		displayToast("Click on a word to see its definition", Gravity.CENTER);
	}
}
