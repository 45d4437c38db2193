/*
 * Plays the video at the "url" extra with standard media controls, reusing the full-video layout
 * but without forcing landscape or returning a result.
 */
package com.galvovex.liaoyang.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.galvovex.liaoyang.R;

/**
 * Plays the video at extra "url".
 */
public class VideoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_video);
        VideoView videoView = (VideoView) findViewById(R.id.full_video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        videoView.start();
    }
}
