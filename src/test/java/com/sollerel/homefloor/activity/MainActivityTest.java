/*
 * Robolectric tests of the main menu: the toolbar and its art, the four buttons' intents,
 * interstitial retries, the storage permission flow that fills the slider, the options menu, the
 * exit dialog and the music's lifecycle. Tests set MobileAds.fill to true where an ad must load.
 * Without it, loads fail, as the failure counters show. AppTestCase resets the flag after each
 * test.
 */
package com.sollerel.homefloor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.sollerel.homefloor.AppTestCase;
import com.sollerel.homefloor.R;
import com.google.android.gms.ads.MobileAds;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class MainActivityTest extends AppTestCase {

    /**
     * Each call takes the next started intent off the queue, so checks must follow the order of
     * the clicks.
     */
    private static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * title is the string resource the gallery's "title" extra must equal.
     */
    private static void assertOpensGallery(MainActivity activity, String id, int title) {
        Intent intent = next(activity);
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("gallery_id"));
        assertEquals(activity.getString(title), intent.getStringExtra("title"));
    }

    @Test
    public void menuShowsItsArtAndOpensTheGalleries() {
        MobileAds.fill = true;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Home Floor", toolbar.getTitle());
        assertEquals("Sollerel", toolbar.getSubtitle());
        assertNotNull(activity.tombol1.getDrawable());
        assertNotNull(activity.tombol3.getDrawable());
        assertNotNull(activity.tombolFavorit.getDrawable());
        assertNotNull(activity.background.getBackground());

        activity.tombol1.performClick();
        assertOpensGallery(activity, "1", R.string.tombol_satu);
        // A second of looper time lets the interstitial for tombol2 finish loading before its
        // button is pressed.
        idleFor(1000);
        assertTrue(activity.interstitialTombol2.isLoaded());
        activity.tombol2.performClick();
        // The click uses up the loaded ad, and the gallery intent still follows it.
        assertFalse(activity.interstitialTombol2.isLoaded());
        assertOpensGallery(activity, "2", R.string.tombol_dua);
        activity.tombol3.performClick();
        assertOpensGallery(activity, "3", R.string.tombol_tiga);
        activity.tombolFavorit.performClick();
        assertEquals(FavoriteActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void failedInterstitialsAreRetriedTwiceAtMost() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A minute of looper time lets every scheduled retry run; each counter stops at 2
        // failures.
        idleFor(60000);
        assertEquals(2, activity.interstitialFailed1);
        assertEquals(2, activity.interstitialFailed4);
        // With no ad loaded, each click goes straight to the gallery, so two clicks queue two
        // identical intents.
        activity.tombol1.performClick();
        activity.tombol1.performClick();
        assertOpensGallery(activity, "1", R.string.tombol_satu);
        assertOpensGallery(activity, "1", R.string.tombol_satu);
    }

    @Test
    public void sliderShowsTheItemsOnceStorageIsGranted() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idleFor(1000);
        // 73 is the request code the activity asked with, and the same code is passed back to its
        // result handler.
        assertEquals(73, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The permissions are granted in the shadow app first, so checks made while the result is
        // handled see them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(73, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Home Floor");
        // The three item pictures must have been written to Pictures/Home Floor.
        assertEquals(3, saved.list().length);

        SliderLayout slider = activity.findViewById(R.id.slider);
        slider.getCurrentSlider().getView().performClick();
        Intent intent = next(activity);
        assertEquals(ImagePreiviewActivity.class.getName(), intent.getComponent().getClassName());
        // The slide's preview path is the items asset folder plus the "file_name" extra, so the
        // two extras must agree.
        assertEquals("file:///android_asset/items/" + intent.getStringExtra("file_name"), intent.getStringExtra("image_path"));
    }

    @Test
    public void optionsMenuAndBack() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_about);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Home Floor version : 1.0", message.getText().toString());

        // With no activity checks, the market: URI is started as is.
        shadowOf(activity).clickMenuItem(R.id.action_more_app);
        assertEquals("market://search?q=pub:Sollerel", next(activity).getDataString());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sollerel"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, Robolectric throws for an intent that no activity resolves. The
        // market intent then fails, and the http search URL registered above for a browser must be
        // what starts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_more_app);
        assertEquals(web.getDataString(), next(activity).getDataString());

        // Back shows a confirmation dialog; its negative button dismisses it and leaves the
        // activity running.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void musicPlaysWithTheMenuPausesWithItAndIsReleasedWithIt() {
        // Every media source reports 1000 ms with no preparation delay, so the shadow player can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Reaches AudioPlayer's private player through the activity's mp field.
        MediaPlayer player = ReflectionHelpers.getField(controller.get().mp, "player");
        assertTrue(player.isPlaying());
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());
        // Destroying the activity must release the player, which ShadowMediaPlayer reports as the
        // END state.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
