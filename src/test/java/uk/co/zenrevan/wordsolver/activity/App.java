package uk.co.zenrevan.wordsolver.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import uk.co.zenrevan.wordsolver.dictionary.IndexedDictionary;
import uk.co.zenrevan.wordsolver.dictionary.Reader;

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

    /** The controller of the activity opened last. */
    static ActivityController<? extends Activity> last;

    /** Opens the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> ActivityController<A> launch(Intent intent) {
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
            last = controller;
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <A extends Activity> A open(Intent intent) {
        return App.<A>launch(intent).get();
    }

    /** Starts the launcher activity in a new process and returns the tab screen it hands over to. */
    static MainTabActivity start() {
        try {
            Field currentTab = BaseActivity.class.getDeclaredField("CURRENT_TAB");
            currentTab.setAccessible(true);
            currentTab.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity splash = open(launch);
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        Context context = RuntimeEnvironment.getApplication();
        await(() -> IndexedDictionary.instance().isLoaded(context.getSharedPreferences("wordsolver.prefs", 0))
                && !Reader.instance(context).loading);
        return open(next);
    }

    /** The activity of the tab that is shown. */
    @SuppressWarnings("unchecked")
    static <A extends BaseActivity> A tab(MainTabActivity host) {
        return (A) host.getCurrentActivity();
    }

    /** The tab screen's tab with the given tag, shown. */
    static <A extends BaseActivity> A showTab(MainTabActivity host, String tag) {
        ((android.widget.TabHost) host.findViewById(uk.co.zenrevan.wordsolver.R.id.TabHost1)).setCurrentTabByTag(tag);
        await(() -> true);
        return tab(host);
    }

    /** The rows that a tab's result list shows. */
    static List<String> rows(BaseActivity tab) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < tab.listView.getAdapter().getCount(); i++) {
            rows.add(tab.listView.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    /** Presses a button of a tab and waits until its search, if one started, has shown its results. */
    static void press(BaseActivity tab, int button) {
        tab.findViewById(button).performClick();
        await(() -> tab.adview_banner.getVisibility() == android.view.View.VISIBLE);
    }
}
