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
    int active = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        interstitialAd = new InterstitialAd(this);
        String interDeviceId = getResources().getString(R.string.ads_unit_id_splash);
        interstitialAd.setAdUnitId(interDeviceId);
        interstitialAd.setAdListener(getInterstitialAdListener());

        // Create ad request.
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        // Begin loading your interstitialAd.
        interstitialAd.loadAd(interstitialAdRequest);
    }

    private AdListener getInterstitialAdListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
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
