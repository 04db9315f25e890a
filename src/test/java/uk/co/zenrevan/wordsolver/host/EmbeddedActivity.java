/*
 * Robolectric host fix: its Activity shadow marks a finishing tab activity alone, while on a
 * device a tab activity that finishes asks its tab screen to finish too (finishFromChild).
 */
package uk.co.zenrevan.wordsolver.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@Implements(Activity.class)
public class EmbeddedActivity extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void finish() {
        super.finish();
        Activity parent = ReflectionHelpers.getField(activity, "mParent");
        if (parent != null) {
            parent.finishFromChild(activity);
        }
    }
}
