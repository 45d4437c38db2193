package com.galvovex.liaoyang.widget.listvideo;

import android.media.MediaPlayer;

/**
 * The one MediaPlayer shared by the list video players.
 */
public class VideoPlayerManager {

    private static MediaPlayer mediaPlayer;

    public static synchronized MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /**
     * Stops and frees the shared player; the next getMediaPlayer makes a new one.
     */
    public static synchronized void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    static synchronized MediaPlayer current() {
        return mediaPlayer;
    }
}
