/*
 * Stand-in for the Amazon Mobile Ads SDK, which this build does not include: keeps the app key
 * that an ad request would send.
 */
package com.amazon.device.ads;

public final class AdRegistration {
    private static String appKey;

    private AdRegistration() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }
}
