package com.elvirel.video.downloader.videodownloader.utils.dailymotion;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the Dailymotion video API: its "list" array.
 */
public class VideosList {
    @SerializedName("list")
    private List<DmVideo> videosList;

    public List<DmVideo> getVideosList() {
        return videosList;
    }
}
