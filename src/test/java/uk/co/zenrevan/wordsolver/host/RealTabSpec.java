/*
 * Robolectric host fix: lets the real TabHost.TabSpec keep its indicator and content.
 */
package uk.co.zenrevan.wordsolver.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
