package com.elvirel.video.downloader.videodownloader.service;

/**
 * One stream of a player's config JSON, as VideoService reads it.
 */
public class Video {
    public String type;
    public String url;
    public String title;

    public Video(String type, String url, String title) {
        this.type = type;
        this.url = url;
        this.title = title;
    }
}
