/*
 * Lazily created singleton for download settings: a fixed limit of three concurrent downloads, and
 * file paths resolved under MyApplication.DIRECTORY_FOLDER.
 */
package com.elvirel.video.downloader.videodownloader.hd_video.downloader;

import com.elvirel.video.downloader.videodownloader.MyApplication;

import java.io.File;

/**
 * Where downloads go (the app's download folder) and how many run at once.
 */
public class DownloadConfig {
    private static DownloadConfig config;
    private int maxDownloadTasks = 3;

    public static synchronized DownloadConfig getConfig() {
        if (config == null) {
            config = new DownloadConfig();
        }
        return config;
    }

    public int getMaxDownloadTasks() {
        return maxDownloadTasks;
    }

    /**
     * Only builds the path; it neither creates the folder nor checks that the file exists.
     */
    public File getDownloadFile(String name) {
        return new File(MyApplication.DIRECTORY_FOLDER, name);
    }

    public String getDownloadPath(String name) {
        return getDownloadFile(name).getAbsolutePath();
    }
}
