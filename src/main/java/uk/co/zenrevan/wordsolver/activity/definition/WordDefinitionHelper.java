package uk.co.zenrevan.wordsolver.activity.definition;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import uk.co.zenrevan.wordsolver.activity.DictionaryDefinitionActivity;

/**
 * Opens the definition of a word on an online dictionary, in the app or in the browser as the
 * definitionDictPref setting chooses.
 */
public class WordDefinitionHelper {

	static final String DEFINITION_URL = "https://en.wiktionary.org/wiki/";

	public static void lookup(final Context context, final String word) {
		final Uri page = Uri.parse(DEFINITION_URL + Uri.encode(word.trim().toLowerCase()));
		final String source = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("definitionDictPref", "In-app Definition");
		if (source.equals("In-app Definition")) {
			context.startActivity(new Intent(context, DictionaryDefinitionActivity.class).setData(page));
		} else {
			context.startActivity(new Intent(Intent.ACTION_VIEW, page));
		}
	}
}
