/*
 * Pairs a piece's row-by-row index with its bitmap; recycleBitmap frees the bitmap once and then
 * drops the reference.
 */
package com.sollerel.homefloor.imagesplit;

import android.graphics.Bitmap;

public class ImagePiece {

    public int index;
    public Bitmap bitmap;

    public ImagePiece(int index, Bitmap bitmap) {
        this.index = index;
        this.bitmap = bitmap;
    }

    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
