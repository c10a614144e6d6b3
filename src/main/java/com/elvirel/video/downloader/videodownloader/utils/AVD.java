package com.elvirel.video.downloader.videodownloader.utils;

import com.elvirel.video.downloader.videodownloader.utils.dailymotion.DmVideo;

import java.util.List;

/**
 * Keeps the trending list for the life of the process, so the home page is not fetched again.
 */
public class AVD {
    private static final AVD INSTANCE = new AVD();
    private List<DmVideo> trendingList;

    public static AVD getINSTANCE() {
        return INSTANCE;
    }

    public List<DmVideo> getTrendingList() {
        return trendingList;
    }

    public void setTrendingList(List<DmVideo> trendingList) {
        this.trendingList = trendingList;
    }
}
