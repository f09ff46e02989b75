package com.sollerel.homefloor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.FileNotFoundException;

public class BitmapUtils {

    /** A new w x h copy of the bitmap, never the bitmap itself, so the copy may be recycled. */
    public static Bitmap createNoRecycleScaleBitmap(Bitmap bitmap, int w, int h) throws FileNotFoundException {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new FileNotFoundException("no bitmap to scale");
        }
        Bitmap scaled = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(scaled).drawBitmap(bitmap, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }
}
