/*
 * Lays out a black frame with a SurfaceView and a bottom bar of play/pause, full-screen and close
 * buttons. loadAndPlay adopts a caller's MediaPlayer, resets it and prepares the url, while the
 * surface callbacks attach or detach its display as the surface comes and goes, so loadAndPlay may
 * run before or after the surface exists. Full-screen, close, finish and pause go out through
 * PlayCallback, and close lets go of the player without freeing it.
 */
package com.galvovex.liaoyang.widget.listvideo;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Inline list video: a surface with play/pause, full-screen and close buttons, playing through
 * the MediaPlayer handed to loadAndPlay.
 */
public class VideoSuperPlayer extends FrameLayout implements SurfaceHolder.Callback {

    public interface PlayCallback {
        void onCloseVideo();

        void onSwitchFullScreen();

        void onPlayFinish();

        void onPlayPaused();
    }

    private SurfaceView surfaceView;
    private ImageView playButton;
    /**
     * The player this view drives; null before loadAndPlay and after close.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Held only while the surface exists, so a player adopted later can still be given the
     * display.
     */
    private SurfaceHolder surfaceHolder;
    private PlayCallback callback;

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0x66000000);
        playButton = button(context, bar, android.R.drawable.ic_media_pause);
        ImageView full = button(context, bar, android.R.drawable.ic_menu_zoom);
        ImageView close = button(context, bar, android.R.drawable.ic_menu_close_clear_cancel);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePause();
            }
        });
        full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onSwitchFullScreen();
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onCloseVideo();
            }
        });
    }

    private static ImageView button(Context context, LinearLayout bar, int icon) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        // Width 0 with weight 1 splits the bar evenly among the three buttons.
        bar.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    /**
     * Plays url on player from position (ms).
     */
    public void loadAndPlay(MediaPlayer player, String url, final int position, boolean loop) {
        // Stored before the listeners are set so they can later tell whether this view still
        // drives the player.
        mediaPlayer = player;
        try {
            // reset returns a reused player to its idle state, the only state in which
            // setDataSource is allowed.
            player.reset();
            player.setDataSource(url);
            player.setLooping(loop);
            // With no surface yet, surfaceCreated attaches the display later.
            if (surfaceHolder != null) player.setDisplay(surfaceHolder);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The player may have been handed to another view or closed here before
                    // preparation ended; then this view does not start it.
                    if (mp != mediaPlayer) return;
                    // Resumes at the given millisecond: 15000 seeks 15 s in, while 0 starts from
                    // the beginning with no seek.
                    if (position > 0) mp.seekTo(position);
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp == mediaPlayer && callback != null) callback.onPlayFinish();
                }
            });
            player.prepareAsync();
            // Shows the pause icon straight away because playback starts by itself once prepared.
            playButton.setImageResource(android.R.drawable.ic_media_pause);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pausing reports onPlayPaused; resuming reports nothing to the callback.
     */
    private void togglePause() {
        if (mediaPlayer == null) return;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setImageResource(android.R.drawable.ic_media_play);
                if (callback != null) callback.onPlayPaused();
            } else {
                mediaPlayer.start();
                playButton.setImageResource(android.R.drawable.ic_media_pause);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void setVideoPlayCallback(PlayCallback callback) {
        this.callback = callback;
    }

    public int getCurrentPosition() {
        try {
            // Gives 0 with no player, or when the player's state does not allow reading the
            // position.
            return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Detaches this view from the player; VideoPlayerManager.release frees the player itself.
     */
    public void close() {
        if (mediaPlayer != null) {
            try {
                // Only the display is detached; stopping or freeing the player is left to
                // VideoPlayerManager.
                mediaPlayer.setDisplay(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mediaPlayer = null;
        // Clearing the callback stops this view's buttons from reporting to the old listener.
        callback = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching here keeps the player from drawing to a destroyed surface; surfaceCreated
        // attaches it again.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDisplay(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
