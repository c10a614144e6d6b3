/*
 * ORMLite maps each public field to a column of the "downloadentry" table. The status enum is
 * stored as a column value, and the folder is stored as a foreign reference. The no-argument
 * constructor is the one ORMLite uses to build rows on query.
 */
package com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One download. Its id is its file name, so a name is queued once.
 */
@DatabaseTable(tableName = "downloadentry")
public class DownloadEntry implements Serializable {
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String url;
    @DatabaseField
    public String name;
    @DatabaseField
    public String path;
    /**
     * New entries start as idle until a download step changes and saves them.
     */
    @DatabaseField
    public DownloadStatus status = DownloadStatus.idle;
    @DatabaseField
    public String type;
    @DatabaseField
    public boolean isChecked;
    /**
     * Progress is read as currentLength over totalLength, both persisted so a paused entry keeps
     * its place.
     */
    @DatabaseField
    public long currentLength;
    @DatabaseField
    public long totalLength;
    /**
     * As a foreign field, only the folder's id is stored in this row; a queried entry's folder
     * object has just that id set.
     */
    @DatabaseField(foreign = true)
    public VideoFolderEntry videoFolderEntry;

    public enum DownloadStatus {idle, waiting, downloading, paused, completed, cancelled, error}

    public DownloadEntry() {
    }

    /**
     * The leading string and the second flag are not kept.
     */
    public DownloadEntry(String cover, String url, String path, String name, boolean isChecked, boolean isPrivate, String type) {
        this.id = name;
        this.url = url;
        this.path = path;
        this.name = name;
        this.isChecked = isChecked;
        this.type = type;
    }
}
