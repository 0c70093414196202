package com.zalveren.miaolive.util;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays one of the app's raw sounds at a time. */
public final class RawSoundPlayer {
    private static MediaPlayer player;

    private RawSoundPlayer() {
    }

    /** Plays the sound (looping when loop); onEnd runs when it ends or cannot play. */
    public static void play(Context context, boolean loop, int rawRes, Runnable onEnd) {
        stop();
        try {
            player = MediaPlayer.create(context, rawRes);
        } catch (RuntimeException e) {
            player = null;
        }
        if (player == null) {
            onEnd.run();
            return;
        }
        player.setLooping(loop);
        player.setOnCompletionListener(mp -> {
            stop();
            onEnd.run();
        });
        player.start();
    }

    public static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
