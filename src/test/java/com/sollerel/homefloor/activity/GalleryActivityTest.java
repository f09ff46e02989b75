/*
 * Robolectric tests of the gallery, preview and favourites screens, each started from an intent
 * carrying the extras it reads. Gallery "2" must list two assets and open the preview for a
 * clicked cell. The preview must start the puzzle and toggle its star. A favourite added from a
 * preview must show up in the favourites list once that list resumes. AppTestCase clears the
 * shared statics after each test.
 */
package com.sollerel.homefloor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sollerel.homefloor.AppTestCase;
import com.sollerel.homefloor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class GalleryActivityTest extends AppTestCase {

    /**
     * The asset URL GalleryActivity builds for gallery_2's file picture_2.png; every path
     * assertion compares against it.
     */
    private static final String PICTURE = "file:///android_asset/gallery_2/picture_2.png";

    private static ImagePreiviewActivity preview() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreiviewActivity.class)
                .putExtra("image_path", PICTURE)
                .putExtra("file_name", "picture_2.png");
        return Robolectric.buildActivity(ImagePreiviewActivity.class, intent).setup().get();
    }

    /**
     * Clicks the cell at position, with the same number as its id and no item view, then checks
     * that the next started intent is the preview with PICTURE and its file name.
     */
    private static void assertOpensPreview(GalleryActivity activity, int position) {
        activity.grid.performItemClick(null, position, position);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreiviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PICTURE, intent.getStringExtra("image_path"));
        assertEquals("picture_2.png", intent.getStringExtra("file_name"));
    }

    @Test
    public void galleryListsItsFolderAndOpensThePreview() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("title", "Kitchens")
                .putExtra("gallery_id", "2");
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        assertEquals("Kitchens", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The count comes from the files in assets/gallery_2, so adding or removing one there
        // changes it.
        assertEquals(2, activity.grid.getAdapter().getCount());
        // Position 1 must be picture_2.png, so this depends on the order in which the asset folder
        // is listed.
        assertOpensPreview(activity, 1);
        // Selecting the up item goes through onOptionsItemSelected, whose finish call marks the
        // activity as finishing.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewPlaysAndTogglesTheFavourite() {
        ImagePreiviewActivity activity = preview();
        activity.findViewById(R.id.btn_play).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PICTURE, intent.getStringExtra("image_path"));
        assertEquals("picture_2.png", intent.getStringExtra("file_name"));

        // The first click adds PICTURE to the favourites and shows the lit star; the second
        // removes it and shows the unlit star.
        activity.btnFavorite.performClick();
        assertEquals(android.R.drawable.btn_star_big_on, shadowOf(activity.btnFavorite.getDrawable()).getCreatedFromResId());
        activity.btnFavorite.performClick();
        assertEquals(android.R.drawable.btn_star_big_off, shadowOf(activity.btnFavorite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favouritesListWhatWasAdded() {
        ActivityController<FavoriteActivity> favorites = Robolectric.buildActivity(FavoriteActivity.class).setup();
        // A fresh app has no favourites, so the list's empty view is showing.
        assertEquals(View.VISIBLE, favorites.get().findViewById(R.id.empty).getVisibility());
        // Pausing and then resuming re-runs the list load that onResume does, after the preview
        // has stored a favourite.
        favorites.pause();
        preview().btnFavorite.performClick();
        favorites.resume();
        assertEquals(1, favorites.get().grid.getAdapter().getCount());
        assertEquals(View.GONE, favorites.get().findViewById(R.id.empty).getVisibility());
        // The favourites screen is passed where a GalleryActivity is expected, so FavoriteActivity
        // must be a subclass of it. Its only item, at position 0, must open the preview.
        assertOpensPreview(favorites.get(), 0);
    }
}
