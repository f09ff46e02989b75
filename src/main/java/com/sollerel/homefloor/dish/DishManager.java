/*
 * Acts as the board's drop target. initNewGame gives the board view a blank bitmap of its layout
 * size. A drop on the piece's own cell copies that cell of the picture onto the board and posts
 * PieceMoveSuccessEvent, then GameSuccessEvent once level x level drops are accepted. The level is
 * read from MyApp on each drop.
 */
package com.sollerel.homefloor.dish;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.sollerel.homefloor.MyApp;
import com.sollerel.homefloor.event.GameSuccessEvent;
import com.sollerel.homefloor.event.PieceMoveSuccessEvent;

import org.greenrobot.eventbus.EventBus;

/** The board: a piece dropped over its own cell is drawn there from the picture and stays. */
public class DishManager implements View.OnDragListener {

    private Bitmap picture;
    private Bitmap board;
    private ImageView dishView;
    private int placed;

    public void initNewGame(Bitmap picture, ImageView dishView) {
        recycle();
        this.picture = picture;
        this.dishView = dishView;
        this.placed = 0;
        // The layout params must hold positive pixel sizes, because createBitmap rejects
        // MATCH_PARENT or zero.
        board = Bitmap.createBitmap(dishView.getLayoutParams().width, dishView.getLayoutParams().height,
                Bitmap.Config.ARGB_8888);
        dishView.setImageBitmap(board);
        dishView.setOnDragListener(this);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() != DragEvent.ACTION_DROP) {
            // Other drag events return true, so the view keeps receiving the drag until its drop.
            return true;
        }
        int level = MyApp.getLevel();
        // For example, x 250 on a 400 px board at level 4 gives 250 * 4 / 400 = 2.5, so column 2.
        int column = (int) (event.getX() * level / board.getWidth());
        int row = (int) (event.getY() * level / board.getHeight());
        int index = ((DragImageView) event.getLocalState()).getIndex();
        // Indexes run row by row, so only the piece for this cell is accepted.
        if (index != row * level + column) {
            return false;
        }
        new Canvas(board).drawBitmap(picture, cell(picture, column, row, level), cell(board, column, row, level), null);
        dishView.invalidate();
        EventBus.getDefault().post(new PieceMoveSuccessEvent(index));
        if (++placed == level * level) {
            EventBus.getDefault().post(new GameSuccessEvent());
        }
        return true;
    }

    /** The bitmap's part at the given column and row of a level x level grid. */
    private static Rect cell(Bitmap bitmap, int column, int row, int level) {
        // Multiplying before dividing keeps neighbouring cells edge to edge, and the last cell
        // ends at the bitmap's full size.
        return new Rect(bitmap.getWidth() * column / level, bitmap.getHeight() * row / level,
                bitmap.getWidth() * (column + 1) / level, bitmap.getHeight() * (row + 1) / level);
    }

    public void recycle() {
        if (board != null && !board.isRecycled()) {
            board.recycle();
        }
        board = null;
    }
}
