/*
 * Groups a list of UrlInformation entries with a video name and a website string. Values pass
 * unchanged through the setters and getters, and setUrlInfos stores the list reference it is
 * given.
 */
package com.elvirel.video.downloader.videodownloader.bean;

import java.util.List;

public class VideoInformation {
    /**
     * Null until setUrlInfos is called. getUrlInfos returns that same reference.
     */
    private List<UrlInformation> urlInfos;
    private String videoname;
    private String website;

    public List<UrlInformation> getUrlInfos() {
        return this.urlInfos;
    }

    public String getWebsite() {
        return this.website;
    }

    public String getVideoname() {
        return this.videoname;
    }

    public void setUrlInfos(List<UrlInformation> urlInfos) {
        this.urlInfos = urlInfos;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }
}
