/*
 * Wraps one looping MediaPlayer made from R.raw.music. Each method checks it for null, because
 * MediaPlayer.create returns null when it can't build a player. stopMusic pauses, so resumeMusic
 * just starts again from that point. After release the player must not be used.
 */
package com.sollerel.homefloor.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.sollerel.homefloor.R;

/** The screens' background music, looping; silent where the file can't be played. */
public class AudioPlayer {

    private final MediaPlayer player;

    public AudioPlayer(Context context) {
        player = MediaPlayer.create(context, R.raw.music);
        if (player != null) {
            player.setLooping(true);
        }
    }

    public void startMusic() {
        if (player != null) {
            player.start();
        }
    }

    public void stopMusic() {
        // Pauses only while playing, since pausing a MediaPlayer in other states is an invalid
        // state change.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resumeMusic() {
        startMusic();
    }

    public void release() {
        if (player != null) {
            player.release();
        }
    }
}
