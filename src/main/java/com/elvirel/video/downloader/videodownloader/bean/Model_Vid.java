/*
 * Holds one video entry's display data as public string fields plus a selection flag. Every getter
 * and setter reads or writes its field directly, with no checks or conversion, so callers may just
 * as well touch the fields themselves.
 */
package com.elvirel.video.downloader.videodownloader.bean;

public class Model_Vid {
    /**
     * Resolution, size and duration are kept as strings, so any formatting or units are left to
     * whoever fills them. All six fields start as null.
     */
    public String str_name, str_path, str_thumb, resolution, size, duration;
    /**
     * Starts false. setBoolean_selected is the only method that changes it, though the public
     * field can also be written directly.
     */
    public boolean boolean_selected;

    public boolean isBoolean_selected() {
        return this.boolean_selected;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }

    public String getStr_name() {
        return this.str_name;
    }

    public void setStr_name(String str_name) {
        this.str_name = str_name;
    }

    public String getStr_path() {
        return this.str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getStr_thumb() {
        return this.str_thumb;
    }

    public void setStr_thumb(String str_thumb) {
        this.str_thumb = str_thumb;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
