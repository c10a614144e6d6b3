/*
 * Stores the list of sites: it adds, removes and lists VideoSiteEntry rows and checks whether a
 * url or a name is already present. Each method fetches the cached site DAO from the DBController
 * singleton through the stored context. Write and list errors are printed or logged, and the
 * existence checks answer true when their query fails.
 */
package com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.dao;

import android.content.Context;

import com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.DBController;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.VideoSiteEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities.Trace;

import java.sql.SQLException;
import java.util.List;

public class VideoSiteDao {


    private Context context;

    public VideoSiteDao(Context context) {
        this.context = context;
    }


    /**
     * Uses createOrUpdate, so an entry with an id that already exists replaces that row.
     */
    public void add(VideoSiteEntry entry) {
        try {
            DBController.getInstance(context).getVideoSiteDao().createOrUpdate(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(VideoSiteEntry entry) {
        try {
            DBController.getInstance(context).getVideoSiteDao().delete(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the url column exactly. A query error returns true, which treats the url as already
     * present.
     */
    public boolean isSiteUrlExist(String url) {
        List<VideoSiteEntry> query = null;
        try {
            query = DBController.getInstance(context).getVideoSiteDao().queryForEq("url", url);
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
     * Follows the same rule as isSiteUrlExist, but on the name column.
     */
    public boolean isNameExist(String name) {
        List<VideoSiteEntry> query = null;
        try {
            query = DBController.getInstance(context).getVideoSiteDao().queryForEq("name", name);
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
     * Returns null on a query error, and an empty list when there are no sites.
     */
    public List<VideoSiteEntry> queryAll() {
        List<VideoSiteEntry> result = null;
        try {
            result = DBController.getInstance(context).getVideoSiteDao().queryForAll();
        } catch (SQLException e) {
            Trace.e(e.getMessage());
        }
        return result;
    }


    /**
     * Looks up the id column with the string argument using queryForEq. Returns null when no row
     * matches, and otherwise the first match.
     */
    public VideoSiteEntry queryById(String id) {
        List<VideoSiteEntry> query = null;
        try {
            query = DBController.getInstance(context).getVideoSiteDao().queryForEq("id", id);
            if (query == null || query.size() == 0) {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return query.get(0);
    }
}
