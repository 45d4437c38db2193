/*
 * Plays a video URL full screen in landscape, starting from the millisecond offset passed in. When
 * finishing, it hands back the position reached as the activity result, so the caller can resume
 * from it.
 */
package com.galvovex.liaoyang.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.galvovex.liaoyang.R;

/**
 * Full-screen player for a list video: extras "video" (url) and "position" (ms). Returns the
 * position reached under "position".
 */
public class FullVideoActivity extends AppCompatActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_full_video);
        videoView = (VideoView) findViewById(R.id.full_video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("video"));
        int position = getIntent().getIntExtra("position", 0);
        // A zero or missing position starts from the beginning without a seek.
        if (position > 0) videoView.seekTo(position);
        videoView.start();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // Each call to finish reports RESULT_OK with the current position, whether the user
        // pressed back or the screen was closed another way.
        data.putExtra("position", videoView.getCurrentPosition());
        setResult(RESULT_OK, data);
        super.finish();
    }
}
