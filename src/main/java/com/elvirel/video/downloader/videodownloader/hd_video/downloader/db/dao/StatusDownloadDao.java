/*
 * Wraps the cached status-download DAO from the DBController singleton, offering create-or-update,
 * delete and lookup by string id. Each call fetches that DAO through DBController.getInstance
 * using the stored context. SQL errors become a printed stack trace or a null return value.
 */
package com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.DBController;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.entry.StatusDownloadEntry;

import java.sql.SQLException;
import java.util.ArrayList;

public class StatusDownloadDao {

    private Context context;

    public StatusDownloadDao(Context context) {
        this.context = context;
    }

    /**
     * Deletes nothing when no row has this id.
     */
    public void deleteById(String id){
        try {
            DBController.getInstance(context).getStatusDownloadDao().deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * This method is synchronized on this wrapper instance only, so two separate instances can
     * still write at the same time.
     */
    public synchronized void newOrUpdate(StatusDownloadEntry entry) {
        try {
            DBController.getInstance(context).getStatusDownloadDao().createOrUpdate(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on a query error, and an empty list when the table has no rows.
     */
    public synchronized ArrayList<StatusDownloadEntry> queryAll() {
        ArrayList<StatusDownloadEntry> result = null;
        try {
            Dao dao = DBController.getInstance(context).getStatusDownloadDao();
            result = (ArrayList<StatusDownloadEntry>) dao.query(dao.queryBuilder().prepare());
        } catch (SQLException e) {
            return null;
        }
        return result;
    }


    /**
     * queryForId gives null when no row has the id, so a null result means either a missing row or
     * a failed query.
     */
    public synchronized StatusDownloadEntry queryById(String id) {
        StatusDownloadEntry result = null;
        try {
            result = DBController.getInstance(context).getStatusDownloadDao().queryForId(id);
        } catch (SQLException e) {
            return null;
        }
        return result;
    }


}
