package com.sollerel.homefloor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sollerel.homefloor.AppTestCase;
import com.sollerel.homefloor.MyApp;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashScreenActivityTest extends AppTestCase {

    private static void assertHandsOnToTheMainMenu() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertFalse(splash.isFinishing());
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchHandsOnWhenTheInterstitialFails() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertHandsOnToTheMainMenu();
    }

    @Test
    public void launchHandsOnWhenTheInterstitialIsClosed() {
        MobileAds.fill = true;
        assertHandsOnToTheMainMenu();
    }
}
