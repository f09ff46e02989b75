/*
 * DishManager posts this event when a piece lands on its cell, and the event carries that piece's
 * row-by-row index.
 */
package com.sollerel.homefloor.event;

public class PieceMoveSuccessEvent {

    private final int index;

    public PieceMoveSuccessEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
