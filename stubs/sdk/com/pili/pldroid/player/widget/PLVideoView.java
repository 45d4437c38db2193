// Stand-in for the PLDroid player SDK: PLVideoView, handing on to Android's VideoView/MediaPlayer.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoView extends VideoView {
    /**
     * Every listener receives this one PLMediaPlayer, which has no player methods, unlike
     * PLDroid's, where it is the playing player.
     */
    private final PLMediaPlayer player = new PLMediaPlayer();

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(final PLMediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                l.onPrepared(player);
            }
        });
    }

    public void setOnInfoListener(final PLMediaPlayer.OnInfoListener l) {
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return l.onInfo(player, what, extra);
            }
        });
    }

    public void setOnCompletionListener(final PLMediaPlayer.OnCompletionListener l) {
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                l.onCompletion(player);
            }
        });
    }

    public void setOnErrorListener(final PLMediaPlayer.OnErrorListener l) {
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Android's "what" code is passed on as PLDroid's error code, and "extra" is
                // dropped.
                return l.onError(player, what);
            }
        });
    }
}
