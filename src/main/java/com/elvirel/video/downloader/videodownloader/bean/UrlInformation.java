package com.elvirel.video.downloader.videodownloader.bean;

/**
 * One downloadable stream of a video: its format label and its URL.
 */
public class UrlInformation {
    private String format;
    private String url;

    public String getFormat() {
        return this.format;
    }

    public String getUrl() {
        return this.url;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
