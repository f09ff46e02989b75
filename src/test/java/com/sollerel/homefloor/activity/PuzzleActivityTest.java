package com.sollerel.homefloor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.DragEvent;
import android.view.View;

import com.sollerel.homefloor.AppTestCase;
import com.sollerel.homefloor.R;
import com.sollerel.homefloor.dish.DragImageView;
import com.sollerel.homefloor.utils.StaticValue;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * NATIVE mode gives Bitmap real pixel storage, which setPixel, compress and getPixel need here.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleActivityTest extends AppTestCase {

    /** A 300 x 300 picture whose 4 x 4 cells each have their own colour. */
    private static int cellColor(int index) {
        // Red rises by 15 per index, so all 16 colours differ; for example, index 5 gives rgb(75,
        // 180, 200) and index 6 gives rgb(90, 165, 0).
        return Color.rgb(index * 15, 255 - index * 15, index % 2 * 200);
    }

    private PuzzleActivity start() throws Exception {
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 16; i++) {
            // Cell i spans rows i / 4 * 75 up to the next band. For example, cell 6 covers rows 75
            // to 149 and columns 150 to 224.
            for (int y = i / 4 * 75; y < (i / 4 + 1) * 75; y++) {
                for (int x = i % 4 * 75; x < (i % 4 + 1) * 75; x++) {
                    picture.setPixel(x, y, cellColor(i));
                }
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cells.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so each piece keeps its exact cell colour.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class)
                .putExtra("image_path", "file://" + file.getPath())
                .putExtra("file_name", "cells.png");
        return Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
    }

    /**
     * Finds a piece by its index, not its place in the tray, since the tray is shuffled; an absent
     * index fails the test.
     */
    private static DragImageView piece(PuzzleActivity activity, int index) {
        for (int i = 0; i < activity.layViewContainer.getChildCount(); i++) {
            DragImageView piece = (DragImageView) activity.layViewContainer.getChildAt(i);
            if (piece.getIndex() == index) {
                return piece;
            }
        }
        throw new AssertionError("no piece " + index);
    }

    /** Drops the piece on the board over the given cell, as Android's drag and drop delivers it. */
    private static boolean drop(PuzzleActivity activity, int index, int cell) {
        // DragEvent has no public constructor, so it is built by reflection and its action,
        // position and local state fields are set directly.
        DragEvent event = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(event, "mAction", DragEvent.ACTION_DROP);
        // The cell's centre: cell 5 gives x = 1 * 75 + 37 = 112 and y = 1 * 75 + 37 = 112.
        ReflectionHelpers.setField(event, "mX", cell % 4 * 75 + 37f);
        ReflectionHelpers.setField(event, "mY", cell / 4 * 75 + 37f);
        ReflectionHelpers.setField(event, "mLocalState", piece(activity, index));
        // The dish's answer to the drop: true when it accepted the piece.
        return activity.dish.dispatchDragEvent(event);
    }

    private static int boardColor(PuzzleActivity activity, int cell) {
        Bitmap board = ((BitmapDrawable) activity.dish.getDrawable()).getBitmap();
        // Reads the same centre point drop() targets, so a placed piece's colour shows there.
        return board.getPixel(cell % 4 * 75 + 37, cell / 4 * 75 + 37);
    }

    private static void placeAll(PuzzleActivity activity) {
        for (int i = 0; i < 16; i++) {
            // Putting every piece on its own cell completes the puzzle.
            assertTrue(drop(activity, i, i));
        }
    }

    @Test
    public void piecesGoOnlyOnTheirOwnCell() throws Exception {
        final PuzzleActivity activity = start();
        // Repeats System.gc() until a weakly held throwaway object is cleared, so at least one
        // collection runs while the pieces load and before their pixels are checked.
        WeakReference<Object> collected = new WeakReference<>(new Object());
        while (collected.get() != null) {
            System.gc();
        }
        idleUntil(() -> activity.layViewContainer.getChildCount() == 16);
        boolean shuffled = false;
        for (int i = 0; i < 16; i++) {
            DragImageView piece = (DragImageView) activity.layViewContainer.getChildAt(i);
            // At least one piece must sit away from its own index, or the deal was not shuffled.
            shuffled |= piece.getIndex() != i;
            Bitmap bitmap = ((BitmapDrawable) piece.getDrawable()).getBitmap();
            // Pixel (37, 37) is the middle of a 75-pixel piece, and it must match the cell colour
            // for that piece's index. This holds because pieces are cut row by row, with index row
            // * 4 + column.
            assertEquals(cellColor(piece.getIndex()), bitmap.getPixel(37, 37));
        }
        assertTrue(shuffled);

        // A piece dropped on its own cell is accepted: its colour appears on the board and its
        // tray view is hidden.
        assertTrue(drop(activity, 5, 5));
        assertEquals(cellColor(5), boardColor(activity, 5));
        assertEquals(View.GONE, piece(activity, 5).getVisibility());

        // Piece 6 on cell 0 is refused: the board stays transparent there and the piece stays in
        // the tray.
        assertFalse(drop(activity, 6, 0));
        assertEquals(Color.TRANSPARENT, boardColor(activity, 0));
        assertEquals(View.VISIBLE, piece(activity, 6).getVisibility());
    }

    @Test
    public void finishingStopsTheClockAndCountsThePuzzle() throws Exception {
        MobileAds.fill = true;
        final PuzzleActivity activity = start();
        idleUntil(() -> activity.layViewContainer.getChildCount() == 16);
        placeAll(activity);
        String time = activity.timeText.getText().toString();
        // Two seconds later the clock text has not changed, so finishing stopped the timer.
        idleFor(2000);
        assertEquals(time, activity.timeText.getText().toString());
        // Today's count starts at 5 by default, and one finished puzzle leaves 4.
        assertEquals(4, Prefs.getInt(StaticValue.SP_PUZZLE_LIMIT(), 5));
        assertEquals(View.VISIBLE, activity.btnDownload.getVisibility());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PuzzleFinishDialog && dialog.isShowing());
        // The private interstitial is read by reflection. It is loaded because fill is on, and
        // pressing OK dismisses the finish dialog and uses up the ad.
        InterstitialAd interstitialAd = ReflectionHelpers.getField(activity, "interstitialAd");
        assertTrue(interstitialAd.isLoaded());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(interstitialAd.isLoaded());
    }

    @Test
    public void refreshDealsANewGameAndRestartsTheClock() throws Exception {
        final PuzzleActivity activity = start();
        idleUntil(() -> activity.layViewContainer.getChildCount() == 16);
        assertTrue(drop(activity, 0, 0));
        // Kept so the wait below can tell the fresh tray from the old one.
        final View firstTray = activity.layViewContainer.getChildAt(0);
        idleFor(3000);
        // After three seconds of play, refresh restarts the clock from zero, so it reads "00:01"
        // one second later and "00:02" after another.
        activity.btnRefresh.performClick();
        idleFor(1000);
        assertEquals("00:01", activity.timeText.getText().toString());
        idleFor(1000);
        assertEquals("00:02", activity.timeText.getText().toString());
        // The new deal must replace the tray's views; piece 0 is back in the tray and its board
        // cell is cleared.
        idleUntil(() -> activity.layViewContainer.getChildCount() == 16 && activity.layViewContainer.getChildAt(0) != firstTray);
        assertEquals(View.VISIBLE, piece(activity, 0).getVisibility());
        assertEquals(Color.TRANSPARENT, boardColor(activity, 0));
    }

    @Test
    public void previewButtonTogglesTheFaintPicture() throws Exception {
        PuzzleActivity activity = start();
        // The preview button shows the faint picture, and a second press hides it again.
        activity.btnPreview.performClick();
        assertEquals(View.VISIBLE, activity.imgPreview.getVisibility());
        activity.btnPreview.performClick();
        assertEquals(View.GONE, activity.imgPreview.getVisibility());
    }

    @Test
    public void downloadSavesTheFinishedPicture() throws Exception {
        // The write permission is granted before start, so saving needs no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final PuzzleActivity activity = start();
        idleUntil(() -> activity.layViewContainer.getChildCount() == 16);
        placeAll(activity);
        activity.btnDownload.performClick();
        // The finished picture is saved under Pictures/Home Floor with the "file_name" extra as
        // its name.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Home Floor/cells.png");
        assertTrue(saved.length() > 0);
        assertEquals("Images successfully saved in the pictures directory ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noPuzzleLeftAsksForARewardedAd() throws Exception {
        // A count of 0 for today's key means no puzzle is left, so start() opens the rewarded-ad
        // dialog.
        Prefs.putInt(StaticValue.SP_PUZZLE_LIMIT(), 0);
        final PuzzleActivity activity = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With no ad filled, accepting shows the not-ready toast, and even after three seconds no
        // pieces are dealt.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals("Rewarded ads not ready to display please try again later", ShadowToast.getTextOfLatestToast());
        idleFor(3000);
        assertEquals(0, activity.layViewContainer.getChildCount());

        MobileAds.fill = true;
        idleFor(1000);
        // With fill on and a second to load the ad, refresh asks again and accepting it watches
        // the ad. The reward sets the count back to 5, and the game then deals its 16 pieces.
        activity.btnRefresh.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals(5, Prefs.getInt(StaticValue.SP_PUZZLE_LIMIT(), 0));
        idleUntil(() -> activity.layViewContainer.getChildCount() == 16);
    }

    @Test
    public void failedInterstitialIsRetriedThreeTimesAtMost() throws Exception {
        PuzzleActivity activity = start();
        // A minute of looper time lets all retries run; this screen's counter stops at 3 failures.
        idleFor(60000);
        assertEquals(3, activity.interstitialFailed);
    }

    @Test
    public void upClosesTheScreen() throws Exception {
        PuzzleActivity activity = start();
        // Selecting the up item must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
