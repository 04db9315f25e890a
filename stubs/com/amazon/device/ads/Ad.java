/*
 * Stand-in for the Amazon Mobile Ads SDK, which this build does not include: the ad that a
 * listener callback names.
 */
package com.amazon.device.ads;

public interface Ad {
}
