/*
 * Stand-in for the Amazon Mobile Ads SDK, which this build does not include: details of a loaded
 * ad. The stand-in never loads one.
 */
package com.amazon.device.ads;

public class AdProperties {
    private final String adType;

    public AdProperties(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }
}
