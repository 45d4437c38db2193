/*
 * Builds a FrameLayout holding a VideoView with a MediaController and a full-screen text button at
 * the top right. The button only asks the host activity, given through setActivity, to change
 * orientation. The activity then calls onLandscape or onPortrait, which set fullScreen and stretch
 * or wrap this view's height. onMeasure forces a 16:9 height while videoScale is 1 and the view is
 * not full screen. Playback calls are forwarded to the inner VideoPlayer.
 */
package com.galvovex.liaoyang.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * The article's video player: a VideoView with play controls and a full-screen button. Full screen
 * turns the activity to landscape; the activity then calls onLandscape / onPortrait.
 */
public class MyVideoPlayerView extends FrameLayout {

    private final VideoPlayer player;
    private Activity activity;
    private int videoScale;
    private boolean fullScreen;

    public MyVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new VideoPlayer(context);
        player.setMediaController(new MediaController(context));
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView fullScreenBtn = new TextView(context);
        fullScreenBtn.setText("全屏");
        fullScreenBtn.setTextColor(Color.WHITE);
        fullScreenBtn.setPadding(20, 20, 20, 20);
        addView(fullScreenBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        fullScreenBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an activity the button does nothing. Otherwise fullScreen picks the
                // request: portrait when already full screen, landscape otherwise.
                if (activity != null) {
                    activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
    }

    /** 1: the player is 16:9 (width by the screen); otherwise it fills its layout height. */
    public void setVideoScale(int scale) {
        videoScale = scale;
        // requestLayout makes onMeasure apply the new scale.
        requestLayout();
    }

    public VideoPlayer getVideoPlayer() {
        return player;
    }

    /** Play mode of the player; this player has one mode. */
    public void setMode(int mode) {
    }

    /** Stops what was playing before a new video is set. */
    public void prepare() {
        player.stopPlayback();
    }

    public void setVideoURI(String url) {
        player.setVideoURI(Uri.parse(url));
        // autoPlay is false until VideoPlayer.setAutoPlay(true), so by default the video is only
        // loaded, not started.
        if (player.autoPlay) {
            player.start();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void pause() {
        player.pause();
    }

    public void release() {
        player.stopPlayback();
    }

    public void onLandscape() {
        fullScreen = true;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Setting the params again triggers a new layout at MATCH_PARENT height, and onMeasure
        // skips the 16:9 rule while fullScreen is true.
        setLayoutParams(lp);
    }

    public void onPortrait() {
        fullScreen = false;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void exitFullScreen() {
        // Unlike the button, this requires activity to be set, and it clears fullScreen itself
        // instead of waiting for the activity to call onPortrait.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        onPortrait();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoScale == 1 && !fullScreen) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For a 1080 px wide spec the height becomes exactly 1080 * 9 / 16 = 607 px, since
            // integer division drops the .5.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The VideoView, with auto play. */
    public static class VideoPlayer extends VideoView {
        /**
         * Read directly by the outer setVideoURI.
         */
        private boolean autoPlay;

        public VideoPlayer(Context context) {
            super(context);
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }
    }
}
