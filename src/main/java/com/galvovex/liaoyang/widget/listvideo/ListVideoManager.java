/*
 * Pauses the shared VideoPlayerManager player when the video column is left and remembers doing
 * so, so that entering again resumes only a player this class paused.
 */
package com.galvovex.liaoyang.widget.listvideo;

import android.media.MediaPlayer;

/**
 * Pauses the list video while another column shows, and resumes it on return.
 */
public class ListVideoManager {

    private static boolean pausedByLeave = false;

    public static void onLeaveVideoColumn() {
        MediaPlayer player = VideoPlayerManager.current();
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
                pausedByLeave = true;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void onEnterVideoColumn() {
        MediaPlayer player = VideoPlayerManager.current();
        try {
            if (player != null && pausedByLeave) {
                player.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        pausedByLeave = false;
    }
}
