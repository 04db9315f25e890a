/*
 * Tests the rate prompt by setting the rater counters directly and then opening HelpActivity,
 * which counts as one launch. A prompt needs a count of ten after the new launch and a first
 * launch at least three days ago. The tests check the thresholds, the store link, the Later button
 * and the No thanks button.
 */
package uk.co.zenrevan.wordsolver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.zenrevan.wordsolver.menu.HelpActivity;

/** The rate prompt that every screen's start may show. */
@RunWith(RobolectricTestRunner.class)
public class RaterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file name and keys must match the ones AppRater uses, or the values set here have no
     * effect.
     */
    private final SharedPreferences rater = app.getSharedPreferences("apprater", 0);

    /**
     * Returns the rate dialog only if opening the screen showed a new one, and null otherwise.
     */
    private AlertDialog launch(long launches, int daysAgo) {
        rater.edit().putLong("launch_count", launches)
                .putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * 24L * 60 * 60 * 1000).commit();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        App.open(new Intent(app, HelpActivity.class));
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        return after == before ? null : after;
    }

    @Test
    public void asksOnlyAfterEnoughLaunchesAndDays() {
        // A count of 1 becomes 2 launches, which is too few even after 10 days.
        assertSame(null, launch(1, 10));
        // There are enough launches, but 1 day is less than 3.
        assertSame(null, launch(50, 1));
        // A count of 9 becomes 10, and 3 days is exactly the limit, so the dialog shows.
        AlertDialog ask = launch(9, 3);
        assertEquals("Rate Word Solver", shadowOf(ask).getTitle().toString());

        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.await(() -> true);
        // This is the default store link, because Release.isAmazon() returns false.
        assertEquals("market://details?id=uk.co.zenrevan.wordsolver",
                shadowOf(app).getNextStartedActivity().getDataString());
        // Rate set dontshowagain, so even large counts show no dialog.
        assertSame(null, launch(50, 10));
    }

    @Test
    public void laterAsksAgainAndNoThanksNever() {
        launch(50, 10).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        App.await(() -> true);
        // Later removes the counters rather than setting them to zero.
        assertEquals(false, rater.contains("launch_count"));
        // The counts are set again here, so the dialog shows once more.
        assertNotSame(null, launch(50, 10));

        launch(50, 10).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.await(() -> true);
        // No thanks stops the prompt for good.
        assertSame(null, launch(50, 10));
    }
}
