package com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.entry;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A saved WhatsApp status, keyed by its id.
 */
@DatabaseTable(tableName = "statusdownloadentry")
public class StatusDownloadEntry {
    @DatabaseField(id = true)
    public String id;
}
