/*
 * A folder row whose integer id ORMLite generates on insert; DownloadEntry refers to a folder by
 * that id.
 */
package com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "videofolderentry")
public class VideoFolderEntry implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "folder_name")
    public String folderName;
}
