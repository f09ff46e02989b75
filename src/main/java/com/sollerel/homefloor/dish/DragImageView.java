package com.sollerel.homefloor.dish;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** A piece in the tray: touching it starts dragging it, with itself as the drag's local state. */
public class DragImageView extends ImageView {

    private int index;

    public DragImageView(Context context) {
        super(context);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return v.startDrag(null, new DragShadowBuilder(v), v, 0);
                }
                return false;
            }
        });
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
