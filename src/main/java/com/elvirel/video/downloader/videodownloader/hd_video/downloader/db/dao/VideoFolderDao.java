/*
 * Manages the user's video folders stored in the folder table and links downloads to them. Folders
 * are looked up by the folder_name column. moveToFolder copies the first matching folder onto a
 * DownloadEntry and hands the entry to DataChanger to be saved. All database access goes through
 * the cached folder DAO on the DBController singleton.
 */
package com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.DBController;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.VideoFolderEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.notify.DataChanger;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities.Trace;

import java.sql.SQLException;
import java.util.List;

public class VideoFolderDao {

    private Context context;

    public VideoFolderDao(Context context) {
        this.context = context;
    }

    /**
     * Uses createOrUpdate, so adding an entry whose id already exists overwrites that row.
     */
    public void add(VideoFolderEntry entry) {
        try {
            DBController.getInstance(context).getVideoFolderDao().createOrUpdate(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(VideoFolderEntry entry) {
        try {
            DBController.getInstance(context).getVideoFolderDao().delete(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * When several folders share the same folder_name, the first match is returned.
     */
    public VideoFolderEntry getVideoFolderEntryByName(String foldername) {

        List<VideoFolderEntry> result = null;

        try {
            Dao dao = DBController.getInstance(context).getVideoFolderDao();
            result = dao.queryForEq("folder_name", foldername);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result.get(0);

    }

    /**
     * A query error is reported as the name existing, so callers treat the name as already taken.
     */
    public boolean isFolderNameExist(String foldername) {
        List<VideoFolderEntry> query = null;
        try {
            query = DBController.getInstance(context).getVideoFolderDao().queryForEq("folder_name", foldername);
            if (query == null || query.size() == 0) {
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * 移动到文件夹
     *
     * @param folderName
     */
    public void moveToFolder(String folderName, DownloadEntry entry) {

        try {
            // The folder is set on the entry before DataChanger is called, so the stored download
            // carries the new folder. When several folders share the name, the first match is
            // used.
            entry.videoFolderEntry = DBController.getInstance(context).getVideoFolderDao().queryForEq("folder_name", folderName).get(0);
            DataChanger.getInstance(context).newOrUpdate(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns every folder, or null if the query fails.
     */
    public List<VideoFolderEntry> queryAll() {
        List<VideoFolderEntry> result = null;
        try {
            result = DBController.getInstance(context).getVideoFolderDao().queryForAll();
        } catch (SQLException e) {
            Trace.e(e.getMessage());
        }
        return result;
    }

}
