package com.lorveto.allvideoplayer.videoplayer.Extra;

import java.util.ArrayList;

/**
 * The JSON wrapper MyApplication stores a video list in.
 */
public class HistoryVideo {
    private ArrayList<MediaData> videoList;

    public HistoryVideo(ArrayList<MediaData> videoList) {
        this.videoList = videoList;
    }

    public ArrayList<MediaData> getVideoList() {
        return videoList;
    }
}
