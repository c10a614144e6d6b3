/*
 * Describes one media item by id, type code, capture time as milliseconds and as text, bucket id,
 * parent and path. It also holds UI state: a checked flag, a duration string and the last video
 * play position. Fields are public and also reachable through getters and setters.
 */
package com.elvirel.video.downloader.activity;

public class CustomMedia {

    public String dMediaBucketId;
    public int dMediaId;
    public String dMediaParent;
    public String dMediaPath;
    public long dMediaTakenMilli;
    public String dMediaTakenTime;
    public int dMediaType;
    /**
     * Starts at 0 and is changed only through its setter or by direct field access.
     */
    public int videoLastPlayPosition = 0;

    /**
     * Not set by either constructor, so it stays null until setDuration is called.
     */
    public String duration;
    /**
     * Public, so it can be read or written directly as well as through isChecked and setChecked.
     */
    public boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Leaves every field at its Java default: null strings, zero numbers, false for the flag.
     */
    public CustomMedia() {
    }

    public CustomMedia(int dMediaId, int dMediaType, long dMediaTakenMilli, String dMediaTakenTime, String dMediaBucketId, String dMediaParent, String dMediaPath) {
        this.dMediaId = dMediaId;
        this.dMediaType = dMediaType;
        this.dMediaTakenMilli = dMediaTakenMilli;
        this.dMediaTakenTime = dMediaTakenTime;
        this.dMediaBucketId = dMediaBucketId;
        this.dMediaParent = dMediaParent;
        this.dMediaPath = dMediaPath;
    }

    @Override
    public String toString() {
        // Prints only the id, parent and path. Type, times, bucket, duration and the checked flag
        // are left out.
        return "superCustomMedia{dMediaId=" + this.dMediaId + ", dMediaParent='" + this.dMediaParent + '\'' + ", dMediaPath='" + this.dMediaPath + '\'' + '}';
    }

    public String getDuration() {
        return duration;
    }

    public String getMediaBucketId() {
        return dMediaBucketId;
    }

    public int getMediaId() {
        return dMediaId;
    }

    public String getMediaParent() {
        return dMediaParent;
    }

    public String getMediaPath() {
        return dMediaPath;
    }

    public long getMediaTakenMilli() {
        return dMediaTakenMilli;
    }

    public String getMediaTakenTime() {
        return dMediaTakenTime;
    }

    public int getMediaType() {
        return dMediaType;
    }

    public int getVideoLastPlayPosition() {
        return videoLastPlayPosition;
    }

    public void setVideoLastPlayPosition(int videoLastPlayPosition) {
        this.videoLastPlayPosition = videoLastPlayPosition;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMediaBucketId(String dMediaBucketId) {
        this.dMediaBucketId = dMediaBucketId;
    }

    public void setMediaId(int dMediaId) {
        this.dMediaId = dMediaId;
    }

    public void setMediaParent(String dMediaParent) {
        this.dMediaParent = dMediaParent;
    }

    public void setMediaPath(String dMediaPath) {
        this.dMediaPath = dMediaPath;
    }

    public void setMediaTakenMilli(long dMediaTakenMilli) {
        this.dMediaTakenMilli = dMediaTakenMilli;
    }

    public void setMediaTakenTime(String dMediaTakenTime) {
        this.dMediaTakenTime = dMediaTakenTime;
    }

    public void setMediaType(int dMediaType) {
        this.dMediaType = dMediaType;
    }
}
