package com.sollerel.homefloor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs each test in a fresh app and clears what Picasso, EventBus and the ad stand-in keep in statics. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void clearStatics() {
        // Tests set this flag so ads load. Resetting it makes every test start with ads failing.
        MobileAds.fill = false;
        // Otherwise the Picasso singleton would keep the previous test's application context.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        // Otherwise the default bus would keep subscribers registered by earlier tests.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Advances the main looper's clock. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the loopers until the condition holds, for work done on other threads (Picasso). */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 500 rounds of 50 ms looper time and 10 ms real sleep, which is
        // about 25 s simulated and 5 s real.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idleFor(50);
            Thread.sleep(10);
        }
        // Fails the test if the condition never held within those rounds.
        assertTrue(condition.getAsBoolean());
    }
}
