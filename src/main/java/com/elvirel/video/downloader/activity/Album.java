/*
 * Holds a summary of one media bucket: its id, display name, a media path, an item count and a
 * media type code. It is a plain value holder with getters, setters and a one-line toString for
 * logging.
 */
package com.elvirel.video.downloader.activity;

public class Album {

    private int dCount;
    private String dMediaBucketId;
    private String dMediaBucketName;
    private String dMediaPath;
    private int dMediaType;

    /**
     * Takes the count before the type, not in field-declaration order, so callers must pass
     * arguments in this order.
     */
    public Album(String dMediaBucketId, String dMediaBucketName, String dMediaPath, int dCount, int dMediaType) {
        this.dMediaBucketId = dMediaBucketId;
        this.dMediaBucketName = dMediaBucketName;
        this.dMediaPath = dMediaPath;
        this.dCount = dCount;
        this.dMediaType = dMediaType;
    }

    public int getCount() {
        return this.dCount;
    }

    public String getMediaBucketId() {
        return this.dMediaBucketId;
    }

    public String getMediaBucketName() {
        return this.dMediaBucketName;
    }

    public String getMediaPath() {
        return this.dMediaPath;
    }

    public int getMediaType() {
        return this.dMediaType;
    }

    public void setCount(int dCount) {
        this.dCount = dCount;
    }

    public void setMediaBucketId(String dMediaBucketId) {
        this.dMediaBucketId = dMediaBucketId;
    }

    public void setMediaBucketName(String dMediaBucketName) {
        this.dMediaBucketName = dMediaBucketName;
    }

    public void setMediaPath(String dMediaPath) {
        this.dMediaPath = dMediaPath;
    }

    public void setMediaType(int dMediaType) {
        this.dMediaType = dMediaType;
    }

    @Override
    public String toString() {
        // Joins all five fields with spaces inside "Album{ ... }" without labels, so their meaning
        // depends on this order.
        return "Album{ " + this.dMediaBucketId + " " + this.dMediaBucketName + " " + this.dMediaPath + " " + this.dCount + " " + this.dMediaType + " }";
    }
}
