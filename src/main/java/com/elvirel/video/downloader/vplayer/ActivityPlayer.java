package com.elvirel.video.downloader.vplayer;

import com.elvirel.video.downloader.videodownloader.act.VideoLocalPlayAct;

/**
 * Plays one local video file: from another screen of the app ("FROM" = "OTHER_APP") the path is
 * in "medium", otherwise in "video_path".
 */
public class ActivityPlayer extends VideoLocalPlayAct {

    @Override
    public String getVideoPath() {
        return getIntent().getStringExtra("OTHER_APP".equals(getIntent().getStringExtra("FROM")) ? "medium" : "video_path");
    }
}
