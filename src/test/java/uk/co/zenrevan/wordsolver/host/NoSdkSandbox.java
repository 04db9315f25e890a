/*
 * Robolectric host fix: at SDK 35 LocalActivityManager asks this hidden class about each tab's
 * intent and it fails on a null context; no intent here is for the SDK sandbox.
 */
package uk.co.zenrevan.wordsolver.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false)
public class NoSdkSandbox {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
