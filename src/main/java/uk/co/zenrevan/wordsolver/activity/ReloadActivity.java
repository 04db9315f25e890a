/*
 * Shows the splash layout with a "Switching transparency mode" dialog and waits about 1.8 seconds
 * on a background thread. It then starts the translucent or standard main tab activity, chosen by
 * the stored transparentPref flag, and finishes itself.
 */
package uk.co.zenrevan.wordsolver.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import uk.co.zenrevan.wordsolver.R;

/**
 * This class displays the splash screen while the transparency mode is switched,
 * then restarts the matching main tab activity.
 *
 */
public class ReloadActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        SharedPreferences preferences = getSharedPreferences("wordsolver.prefs", MODE_PRIVATE);
        // Read once, before the wait, so the target activity is fixed at creation.
        final Boolean transparent = preferences.getBoolean("transparentPref", false);
        final ProgressDialog progress = ProgressDialog.show(this, "",
                "Switching transparency mode", false);
        progress.getWindow().setGravity(Gravity.BOTTOM);

        Thread loadThread = new Thread() {
            int wait = 0;

            public void run() {
                try {
                    super.run();
                    // Sleeps in 100 ms steps while the total is under 1750: after 17 steps the
                    // total is 1700, so an 18th step runs and the wait ends at 1800 ms.
                    while(wait < 1750) {
                        sleep(100);
                        wait += 100;
                    }
                } catch (Exception e) {
                    Log.e("WordSolver", "Error waiting for splash " + e.getMessage());
                } finally {
                    progress.dismiss();
                    if (transparent) {
                        startActivity(new Intent(ReloadActivity.this, TranslucentMainTabActivity.class));
                    }
                    else {
                        startActivity(new Intent(ReloadActivity.this, MainTabActivity.class));
                    }
                    ReloadActivity.this.finish();
                }
            }
        };
        loadThread.start();
    }
}
