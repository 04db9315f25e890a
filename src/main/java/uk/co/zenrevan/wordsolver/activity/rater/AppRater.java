/*
 * Counts launches in the "apprater" preferences and shows a rate dialog once the stored count
 * reaches ten and at least three days have passed since the first counted launch. Each call adds
 * one to the count and writes it back, keeping the first-launch time from the earliest call. A
 * stored dontshowagain flag makes every later call return at once. Rate and No thanks set that
 * flag, while Later deletes both counters so counting starts over on the next call.
 */
package uk.co.zenrevan.wordsolver.activity.rater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import uk.co.zenrevan.wordsolver.config.Release;

/**
 * Counts launches and, once enough launches and days have passed since the first, asks the user
 * to rate the app. Rate and No thanks stop the prompt for good; Later starts the count again.
 */
public class AppRater {

	static final int DAYS_UNTIL_PROMPT = 3;
	static final int LAUNCHES_UNTIL_PROMPT = 10;

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		final long launchCount = prefs.getLong("launch_count", 0) + 1;
		// The current time is only the default, so it is saved just once, on the first counted
		// call, and later calls keep that original time.
		final long firstLaunch = prefs.getLong("date_firstlaunch", System.currentTimeMillis());
		prefs.edit().putLong("launch_count", launchCount).putLong("date_firstlaunch", firstLaunch).commit();

		// Both tests must pass: the tenth launch two days after the first shows nothing. Three
		// days is 3*24*60*60*1000 = 259,200,000 ms, and the 24L makes the product a long.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			new AlertDialog.Builder(context)
			.setTitle("Rate Word Solver")
			.setMessage("If you enjoy using Word Solver, please take a moment to rate it. Thanks for your support!")
			.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The flag is committed before the store opens, so the prompt stays off even
					// when no activity can handle the URI and the exception is swallowed.
					prefs.edit().putBoolean("dontshowagain", true).commit();
					try {
						if (Release.isAmazon()) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=uk.co.zenrevan.wordsolver")));
						} else {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=uk.co.zenrevan.wordsolver")));
						}
					} catch (Exception e) {}
				}})
			.setNeutralButton("Later", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The keys are removed rather than zeroed, so the next call stores a fresh
					// first-launch time as well as a new count.
					prefs.edit().remove("launch_count").remove("date_firstlaunch").commit();
				}})
			.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().putBoolean("dontshowagain", true).commit();
				}}).show();
		}
	}
}
