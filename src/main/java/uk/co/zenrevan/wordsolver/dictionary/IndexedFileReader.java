/*
 * Runnable that, when run, logs the dictionary index it was given together with the runtime's free
 * memory in bytes.
 */
package uk.co.zenrevan.wordsolver.dictionary;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

public class IndexedFileReader implements Runnable {
	
	
	/**
	 * Index of the dictionary to process
	 */
	private Integer index;
	
	public IndexedFileReader(final Context context, final Resources res, 
			final String dictionaryName, final Integer index, final Dictionary dict) {
		// The index is the only constructor argument stored.
		this.index = index;
	}
	
	@Override
	public void run() {
		Log.i("WordSolver", "Loading dict index [" + index + "] free mem [" + Runtime.getRuntime().freeMemory() + "]");
	}

}
