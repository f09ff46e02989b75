/*
 * Shows a splash interstitial ad, then opens MainActivity. The ad starts loading in onCreate; the
 * active flag, which is 1 only between onResume and onPause, decides whether a loaded ad is shown
 * at once or waits for onResume. Closing the ad, or a load failure while in front, starts
 * MainActivity and finishes this screen.
 */
package com.sollerel.homefloor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sollerel.homefloor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreenActivity extends AppCompatActivity {

    InterstitialAd interstitialAd;
    /**
     * 1 while resumed and 0 while paused; ad callbacks read it so they act only when the screen is
     * in front.
     */
    int active = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        interstitialAd = new InterstitialAd(this);
        String interstitialUnitId = getResources().getString(R.string.ads_unit_id_splash);
        interstitialAd.setAdUnitId(interstitialUnitId);
        interstitialAd.setAdListener(getInterstitialAdListener());

        // Create ad request.
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        // Begin loading your interstitialAd.
        interstitialAd.loadAd(interstitialAdRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = 1;
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if (!interstitialAd.isLoading()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onPause() {
        active = 0;
        super.onPause();
    }

    private AdListener getInterstitialAdListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (active == 1) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure while paused does nothing; the next onResume reloads.
                if (active == 0) {
                    return;
                }
                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdClosed() {
                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
    }
}
