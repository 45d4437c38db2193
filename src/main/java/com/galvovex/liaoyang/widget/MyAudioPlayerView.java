/*
 * Builds its children in code: a centre-cropped background loaded by Glide, a white title at top
 * left and a text play button in the centre. The inner AudioPlayer owns at most one MediaPlayer at
 * a time and sets the button's text as it loads, plays, pauses or fails, while tapping the button
 * calls toggle. setUrl frees any earlier player first, and release on the view frees the current
 * one.
 */
package com.galvovex.liaoyang.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.IOException;

/** The article's audio player: a background image, the title and a play / pause button. */
public class MyAudioPlayerView extends FrameLayout {

    /**
     * Public so a caller can start a url through setUrl; the button and the view's release both
     * act on this same instance.
     */
    public final AudioPlayer audioPlayer = new AudioPlayer();
    private final ImageView bgImage;
    private final TextView titleView;
    private final TextView playBtn;

    public MyAudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgImage = new ImageView(context);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bgImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        playBtn = new TextView(context);
        playBtn.setTextColor(Color.WHITE);
        playBtn.setPadding(20, 20, 20, 20);
        addView(playBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                audioPlayer.toggle();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBgImageUrl(String url) {
        Glide.with(getContext()).load(url).into(bgImage);
    }

    public void release() {
        audioPlayer.release();
    }

    /** Plays one url with MediaPlayer. */
    public class AudioPlayer {
        private MediaPlayer mediaPlayer;

        /** Starts playing the url. */
        public void setUrl(String url) {
            // Frees the previous player first, so a view never holds more than one MediaPlayer.
            release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback begins only when asynchronous preparation ends, so the button shows
                    // the loading text until then.
                    mp.start();
                    playBtn.setText("暂停");
                }
            });
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                playBtn.setText("加载中");
            } catch (IOException e) {
                playBtn.setText("无法播放");
            }
        }

        void toggle() {
            // Nothing to toggle before the first setUrl or after release.
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playBtn.setText("播放");
            } else {
                mediaPlayer.start();
                playBtn.setText("暂停");
            }
        }

        void release() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                // Nulled so toggle and a second release skip a player that is already freed.
                mediaPlayer = null;
            }
        }
    }
}
