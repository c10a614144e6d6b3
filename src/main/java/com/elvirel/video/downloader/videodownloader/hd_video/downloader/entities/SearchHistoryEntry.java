package com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A visited URL of the in-app browser; the URL is the id, so a page is kept once.
 */
@DatabaseTable(tableName = "searchhistoryentry")
public class SearchHistoryEntry {
    @DatabaseField(id = true)
    public String url;
    @DatabaseField
    public String title;

    public SearchHistoryEntry() {
    }

    public SearchHistoryEntry(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
