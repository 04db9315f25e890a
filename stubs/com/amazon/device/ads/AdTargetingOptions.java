/*
 * Stand-in for the Amazon Mobile Ads SDK, which this build does not include: targeting of an ad
 * request.
 */
package com.amazon.device.ads;

public class AdTargetingOptions {
}
