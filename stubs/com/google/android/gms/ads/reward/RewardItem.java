// Stand-in for the Google Mobile Ads SDK: there is no ad network here, so it serves no ads.
package com.google.android.gms.ads.reward;

/**
 * Empty here; the SDK class offers getType and getAmount.
 */
public class RewardItem {
}
