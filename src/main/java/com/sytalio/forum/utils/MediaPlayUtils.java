/*
 * Plays one audio resource at a time through a single static MediaPlayer. Each initMedia call
 * releases the previous player before creating and starting a new one.
 */
package com.sytalio.forum.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaPlayUtils {

    private static MediaPlayer mediaPlayer;

    public static void initMedia(Context context, int resourceId, boolean loop) {
        // A zero id returns early and leaves any current player untouched.
        if (resourceId == 0) return;
        releaseSrc();
        mediaPlayer = MediaPlayer.create(context, resourceId);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        if (!loop) {
            mediaPlayer.setLooping(false);
        }
    }

    public static void releaseSrc() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
