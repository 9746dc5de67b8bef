/*
 * Plays one motion prompt at a time (a raw resource); a new prompt replaces the playing one.
 */
package cn.welvarex.liveness.util;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {
    private static MediaPlayer player;

    public static synchronized void play(Context context, int soundId) {
        stop();
        if (soundId == 0) {
            return;
        }
        player = MediaPlayer.create(context, soundId);
        if (player != null) {
            player.start();
        }
    }

    public static synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            player.release();
            player = null;
        }
    }

    public static void release() {
        stop();
    }
}
