/*
 * Reposts itself on the handler. startTimer schedules a run one second out, and each run sends
 * TICK and then schedules the next. This goes on until stopTimer removes both the pending run and
 * any TICK not yet delivered.
 */
package com.sollerel.homefloor.utils;

import android.os.Handler;

/** Sends the message TICK to the handler each second while it runs. */
public class GameTimer implements Runnable {

    public static final int TICK = 256;
    private final Handler handler;

    public GameTimer(Handler handler) {
        this.handler = handler;
    }

    public void startTimer() {
        // Clearing first keeps a repeated start from running two chains, which would tick twice a
        // second.
        stopTimer();
        handler.postDelayed(this, 1000);
    }

    public void stopTimer() {
        handler.removeCallbacks(this);
        handler.removeMessages(TICK);
    }

    public void recycle() {
        stopTimer();
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(TICK);
        handler.postDelayed(this, 1000);
    }
}
