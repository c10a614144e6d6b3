/*
 * Serializable, so a list of these can travel as an intent extra, as VideoPlayerActivity.getIntent
 * sends it; setters fill the name, path, layout type and last play position, and the path is the
 * one value read back here.
 */
package com.lorveto.allvideoplayer.videoplayer.Extra;

import java.io.Serializable;

/**
 * One video of the player's list; stored as JSON in MyApplication's preferences.
 */
public class MediaData implements Serializable {
    private String name;
    private String path;
    private int layoutType;
    private int videoLastPlayPosition;

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setVideoLastPlayPosition(int videoLastPlayPosition) {
        this.videoLastPlayPosition = videoLastPlayPosition;
    }
}
