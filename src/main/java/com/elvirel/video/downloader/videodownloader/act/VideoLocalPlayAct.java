/*
 * Plays a path in a VideoView created in code, with a MediaController attached, and starts as soon
 * as the path is set.
 */
package com.elvirel.video.downloader.videodownloader.act;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays one local video file, whose path comes in the extra "URL".
 */
public class VideoLocalPlayAct extends AppCompatActivity {

    /**
     * Read from the launching intent on each call; it is null if the extra is missing.
     */
    public String getVideoPath() {
        return getIntent().getStringExtra("URL");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getVideoPath());
        videoView.start();
    }
}
