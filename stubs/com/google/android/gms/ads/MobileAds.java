// Stand-in for the Google Mobile Ads SDK: there is no ad network here, so it serves no ads.
// A test may set fill to make loads succeed; no part of the app sets it.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static boolean fill = false;

    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
