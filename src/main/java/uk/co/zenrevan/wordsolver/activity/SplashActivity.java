/*
 * Shows the splash screen while the dictionary load is restarted, then opens the main tab screen.
 * onCreate logs memory figures, clears the app cache and checks whether the system reports low
 * memory; if it does, it asks the user to exit or continue before going on. Both paths restart the
 * load through Reader, show a progress dialog at the bottom, and run a background thread. That
 * thread waits about 1.8 seconds, dismisses the dialog, starts the translucent or normal main tab
 * activity according to transparentPref, and finishes the splash.
 */
package uk.co.zenrevan.wordsolver.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import uk.co.zenrevan.wordsolver.R;
import uk.co.zenrevan.wordsolver.dictionary.Reader;
import uk.co.zenrevan.wordsolver.service.AnagramService;

/**
 * Splash activity (Anagram solver) responsible for loading word list
 * and then proceeding to main application screen.
 */
public class SplashActivity extends BaseActivity {

	/** {@inheritDoc} */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resets the inherited kill flag and prepares the service intent; nothing in this method
        // starts the service.
        kill = false;
        svc = new Intent(this, AnagramService.class);
        setContentView(R.layout.splash);
        Log.i("WordSolver", "Free memory    " + Runtime.getRuntime().freeMemory());
        Log.i("WordSolver", "Total memory   " + Runtime.getRuntime().totalMemory());
        Log.i("WordSolver", "Maximum memory " + Runtime.getRuntime().maxMemory());

        clearAppCache();
        final ActivityManager activityManager =
                (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        final ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mInfo);
        Log.i("WordSolver", " minfo.availMem " + mInfo.availMem);
        Log.i("WordSolver", " minfo.lowMemory " + mInfo.lowMemory);
        Log.i("WordSolver", " minfo.threshold " + mInfo.threshold);
        final StringBuffer text = new StringBuffer("");
        final StringBuffer header = new StringBuffer("");

        // The header reads "Low memory" only in the low-memory case; the body text is the same
        // either way.
        if (mInfo.lowMemory) {
            header.append("Low memory");
            text.append("Loading dictionary");
        } else {
            text.append("Loading dictionary");
        }
        final SharedPreferences prefs =
                getSharedPreferences("wordsolver.prefs",
                        Context.MODE_PRIVATE);
        // Decides which main tab activity is started after the wait.
        final Boolean transparent = prefs.getBoolean("transparentPref", false);

        // On low memory the load waits for the user: Exit finishes the splash without loading, and
        // Continue runs the same steps as the normal path.
        if (mInfo.lowMemory) {
            new AlertDialog.Builder(this)
            .setMessage("LOW memory!\n\nThis may cause an out memory error and force close.\n\n" +
                    "Please kill off any unwanted tasks.")
            .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SplashActivity.this.finish();
                        }})
            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // resetLoad restarts the dictionary load before the progress dialog
                            // appears.
                            Reader.instance(getApplicationContext()).resetLoad(
                                    getResources(), prefs);
                            final ProgressDialog pDialog = ProgressDialog.show(
                                    SplashActivity.this, header.toString(),
                                    text.toString(), false);
                            pDialog.getWindow().setGravity(Gravity.BOTTOM);

                            new Thread() {
                                int wait = 0;

                                public void run() {
                                    try {
                                        super.run();
                                        // Waits in 100 ms steps while wait is below 1750, which
                                        // makes 18 sleeps and about 1800 ms in all.
                                        while (wait < 1750) {
                                            sleep(100);
                                            wait += 100;
                                        }
                                    }
                                    catch (final Exception e) {
                                        Log.e("WordSolver", "Error waiting for splash " +
                                            e.getMessage());
                                    }
                                    finally {
                                        // The finally block dismisses the dialog and moves on, so
                                        // the main screen still opens if the wait is cut short.
                                        pDialog.dismiss();
                                        if (transparent) {
                                            startActivity(new Intent(SplashActivity.this,
                                                    TranslucentMainTabActivity.class));
                                        } else {
                                            startActivity(new Intent(SplashActivity.this,
                                                    MainTabActivity.class));
                                        }
                                        // Finishing removes the splash, so going back from the
                                        // main screen does not return to it.
                                        SplashActivity.this.finish();
                                    }
                                }
                            }.start();
                        }}).show();
        } else {
            // Normal path: restart the load at once, with no prompt.
            Reader.instance(getApplicationContext()).resetLoad(getResources(), prefs);
            final ProgressDialog dialog = ProgressDialog.show(
                    this, header.toString(), text.toString(), false);
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            new Thread() {
                int wait = 0;

                public void run() {
                    try {
                        super.run();
                        // Same 18-step wait as the Continue path.
                        while(wait < 1750) {
                            sleep(100);
                            wait += 100;
                        }
                    }
                    catch (Exception e) {
                        Log.e("WordSolver", "Error waiting for splash " + e.getMessage());
                    }
                    finally {
                        dialog.dismiss();
                        if (transparent) {
                            startActivity(new Intent(SplashActivity.this,
                                    TranslucentMainTabActivity.class));
                        } else {
                            startActivity(new Intent(SplashActivity.this,
                                    MainTabActivity.class));
                        }
                        SplashActivity.this.finish();
                    }
                }
            }.start();
        }
    }
}
