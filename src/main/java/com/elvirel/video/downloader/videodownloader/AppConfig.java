package com.elvirel.video.downloader.videodownloader;

/**
 * Media types stored in DownloadEntry.type.
 */
public class AppConfig {
    public static final String VIDEO = "video";
    public static final String MUSIC = "music";
}
