/*
 * Checks with Robolectric that the splash screen starts MainActivity and finishes once the stubbed
 * interstitial either fails or closes. It also checks that leaving the splash holds that hand-off
 * until the splash resumes, and that pressing Back ends it. MobileAds.fill picks the outcome of
 * each stubbed load.
 */
package com.sollerel.homefloor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sollerel.homefloor.AppTestCase;
import com.sollerel.homefloor.MyApp;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SplashScreenActivityTest extends AppTestCase {

    private static void assertHandsOnToTheMainMenu() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertFalse(splash.isFinishing());
        // One second is past the stub's 500 ms load delay, so the load result has been delivered
        // by this point.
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

    @Test
    public void leavingTheSplashHoldsTheAdAndBackEndsIt() {
        MobileAds.fill = true;
        ActivityController<SplashScreenActivity> left = Robolectric.buildActivity(SplashScreenActivity.class).setup().pause().stop();
        // The ad loads while the splash is stopped, yet nothing may start until the splash comes
        // back.
        idleFor(1000);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        left.restart().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(left.get()).getNextStartedActivity().getComponent().getClassName());

        MobileAds.fill = false;
        ActivityController<SplashScreenActivity> closed = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Back is pressed before the 500 ms load finishes, so no later callback may start
        // MainActivity.
        closed.get().onBackPressed();
        closed.pause().stop().destroy();
        idleFor(1000);
        assertNull(shadowOf(closed.get()).getNextStartedActivity());
    }
}
