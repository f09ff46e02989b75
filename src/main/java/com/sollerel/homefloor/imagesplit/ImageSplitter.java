package com.sollerel.homefloor.imagesplit;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ImageSplitter {

    /** The level x level pieces of the w x h bitmap, row by row: piece i * level + j is row i, column j. */
    public static List<ImagePiece> split(Bitmap bitmap, int level, int w, int h) {
        List<ImagePiece> pieces = new ArrayList<>(level * level);
        int pieceWidth = w / level;
        int pieceHeight = h / level;
        for (int i = 0; i < level; i++) {
            for (int j = 0; j < level; j++) {
                Bitmap piece = Bitmap.createBitmap(bitmap, j * pieceWidth, i * pieceHeight, pieceWidth, pieceHeight);
                pieces.add(new ImagePiece(i * level + j, piece));
            }
        }
        return pieces;
    }
}
