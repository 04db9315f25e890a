/*
 * Robolectric host fix: lets the real ActivityGroup report the tab activity that is shown.
 */
package uk.co.zenrevan.wordsolver.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

@Implements(ActivityGroup.class)
public class RealActivityGroup extends EmbeddedActivity {
}
