/*
 * Stand-in for the Amazon Mobile Ads SDK, which this build does not include: the banner view that
 * the tab layouts hold. There is no ad network here, so every request tells the listener that no
 * ad could be loaded and the banner stays empty.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout implements Ad {
    private AdListener listener;
    private int timeout;

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean loadAd(AdTargetingOptions options) {
        if (listener != null) {
            listener.onAdFailedToLoad(this, new AdError("NO_FILL", "No ad network in this build"));
        }
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
