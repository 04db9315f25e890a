package uk.co.zenrevan.wordsolver.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import uk.co.zenrevan.wordsolver.dictionary.IndexedDictionary;

/**
 * Runs the app under Robolectric as a user does: from the launcher, through the splash, to the
 * tab screen, and waits for the work the app does on its own threads.
 */
final class App {

    static <T> T await(Supplier<T> probe) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(Intent intent) {
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the launcher activity and returns the tab screen it hands over to. */
    static MainTabActivity start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity splash = open(launch);
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        Context context = RuntimeEnvironment.getApplication();
        await(() -> IndexedDictionary.instance().isLoaded(context.getSharedPreferences("wordsolver.prefs", 0)));
        return open(next);
    }

    /** The activity of the tab that is shown. */
    @SuppressWarnings("unchecked")
    static <A extends BaseActivity> A tab(MainTabActivity host) {
        return (A) host.getCurrentActivity();
    }

    /** Presses a button of a tab and waits until its search, if one started, has shown its results. */
    static void press(BaseActivity tab, int button) {
        tab.findViewById(button).performClick();
        await(() -> tab.adview_banner.getVisibility() == android.view.View.VISIBLE);
    }
}
