/*
 * Robolectric host fix: its own TabHost shadow never starts a tab's activity, so this empty
 * shadow lets the real TabHost run.
 */
package uk.co.zenrevan.wordsolver.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
