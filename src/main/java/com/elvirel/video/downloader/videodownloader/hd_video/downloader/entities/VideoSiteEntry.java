/*
 * Rows of the "videositeentry" table. ORMLite uses the empty constructor, while the two-argument
 * one gives each new row a random UUID, so saving one URL twice makes two rows.
 */
package com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * A bookmark.
 */
@DatabaseTable(tableName = "videositeentry")
public class VideoSiteEntry {
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String url;

    public VideoSiteEntry() {
    }

    public VideoSiteEntry(String name, String url) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.url = url;
    }
}
