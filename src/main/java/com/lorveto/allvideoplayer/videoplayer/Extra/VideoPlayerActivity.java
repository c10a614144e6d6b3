/*
 * Receives the list and start index through the intent built by getIntent, shows a full-window
 * VideoPlayer, and moves between entries through play. play seeks to the position MyApplication
 * holds for the entry's path and records it as last played. savePosition writes the current
 * position for the playing path on pause, on a prev/next skip, and as zero on completion. The
 * position field names the entry that play last started, and savePosition reads it, so every save
 * goes to that entry.
 */
package com.lorveto.allvideoplayer.videoplayer.Extra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvirel.video.downloader.videodownloader.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays a list of videos from a given index, one after the other. Each video starts from the
 * position stored for its path; leaving a video stores its position and the continue-watching entry.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    public VideoPlayer videoPlayer;
    public ArrayList<MediaData> videoList;
    public int position;

    /** The app's player view; SetScreenRunnable sets the screen mode it shows the video in. */
    public static class VideoPlayer extends VideoView {
        public int screen;

        public VideoPlayer(Context context) {
            super(context);
        }
    }

    public static Intent getIntent(Context context, ArrayList<MediaData> videoList, int position) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("video_list", videoList);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoList = (ArrayList<MediaData>) getIntent().getSerializableExtra("video_list");
        position = getIntent().getIntExtra("position", 0);
        videoPlayer = new VideoPlayer(this);
        setContentView(videoPlayer);
        MediaController controller = new MediaController(this);
        // setPrevNextListeners takes the next listener first, so the next button steps forward one
        // entry and the previous button steps back one.
        controller.setPrevNextListeners(v -> next(1), v -> next(-1));
        videoPlayer.setMediaController(controller);
        videoPlayer.setOnCompletionListener(mp -> {
            // A finished video stores zero, so play seeks it to the start the next time it is
            // opened.
            savePosition(0);
            play(position + 1);
        });
        // A file that can't be played is passed over.
        videoPlayer.setOnErrorListener((mp, what, extra) -> {
            play(position + 1);
            return true;
        });
        MyApplication.setVideoList(videoList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback starts here rather than in onCreate, so returning from the background starts
        // the current entry again and seeks to whatever position is stored for it.
        play(position);
    }

    @Override
    public void onPause() {
        super.onPause();
        savePosition(videoPlayer.getCurrentPosition());
    }

    private void next(int step) {
        savePosition(videoPlayer.getCurrentPosition());
        // Stepping back from the first entry stays at index 0 (0 - 1 clamps to 0); stepping past
        // the last reaches play, which closes the activity.
        play(Math.max(position + step, 0));
    }

    private void play(int index) {
        // Running off the end from completion, error or the next button finishes the activity
        // instead of indexing past the list.
        if (index >= videoList.size()) {
            finish();
            return;
        }
        position = index;
        MediaData data = videoList.get(index);
        Map positions = MyApplication.getVideoLastPosition();
        // The stored map is untyped; a missing map or a path without an entry means no seek, and
        // the value is read as a Number so any numeric type converts to milliseconds through
        // intValue.
        Object stored = positions == null ? null : positions.get(data.getPath());
        videoPlayer.setVideoPath(data.getPath());
        if (stored != null) {
            videoPlayer.seekTo(((Number) stored).intValue());
        }
        videoPlayer.start();
        MyApplication.setLastPlayVideos(data);
    }

    private void savePosition(int millis) {
        MediaData data = videoList.get(position);
        // Only the playing path goes into this map; the same millis are also copied onto the
        // MediaData before it is passed on as the continue-watching entry.
        HashMap<String, Integer> values = new HashMap<>();
        values.put(data.getPath(), millis);
        MyApplication.setVideoLastPosition(values);
        data.setVideoLastPlayPosition(millis);
        MyApplication.setContinueWatchingVideos(data);
    }
}
