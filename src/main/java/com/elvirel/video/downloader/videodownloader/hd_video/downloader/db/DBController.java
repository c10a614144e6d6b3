/*
 * Gives one shared entry point to the app's SQLite database, which is opened through the ORMLite
 * helper. The first getInstance call builds the controller and opens a writable connection. Later
 * calls return that same object, whatever context they pass. Download and search-history rows are
 * read and written through DAOs fetched from the helper on each call. The status, folder and site
 * DAOs are cached in fields for the wrapper classes in the dao package. Each method that runs SQL
 * catches SQLException and only logs it, so failures show up as log output or as a null result
 * from a query.
 */
package com.elvirel.video.downloader.videodownloader.hd_video.downloader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.elvirel.video.downloader.videodownloader.AppConfig;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadConfig;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.entry.StatusDownloadEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.SearchHistoryEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.VideoFolderEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.VideoSiteEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities.Trace;
import com.elvirel.video.downloader.videodownloader.utils.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;

public class DBController {
    /**
     * Process-wide singleton, which stays null until the first getInstance call.
     */
    private static DBController instance;
    private OrmDBHelper mDBhelper;
    private SQLiteDatabase mDB;


    /**
     * These DAO fields are filled by their matching getter on first use. A field stays null if
     * getDao threw, and that getter tries again on its next call.
     */
    private Dao<StatusDownloadEntry, String> statusDownloadDao;
    private Dao<VideoFolderEntry, Integer> videoFolderDao;
    private Dao<VideoSiteEntry, Integer> videoSiteDao;

    private DBController(Context context) {
        mDBhelper = new OrmDBHelper(context);
        // Opening the writable database here makes the helper run onCreate or onUpgrade while the
        // controller is being built, so the tables exist before any DAO is used.
        mDB = mDBhelper.getWritableDatabase();
    }

    /**
     * Only the first call's context is used to build the helper, and contexts passed on later
     * calls are ignored.
     */
    public static DBController getInstance(Context context) {
        if (instance == null) {
            instance = new DBController(context);
        }
        return instance;
    }


    /**
     * Deletes the search-history row that matches the given entry, and a failure is only printed.
     */
    public void deleteByEntry(SearchHistoryEntry entry) {
        try {
            mDBhelper.getDao(SearchHistoryEntry.class).delete(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the download row whose string id matches, and an unknown id deletes nothing.
     */
    public void deleteById(String id) {
        try {
            Dao<DownloadEntry, String> dao = mDBhelper.getDao(DownloadEntry.class);
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached DAO, creating it on the first call. Returns null if creation failed.
     */
    public Dao<StatusDownloadEntry, String> getStatusDownloadDao() {
        if (statusDownloadDao == null) {
            try {
                statusDownloadDao = mDBhelper.getDao(StatusDownloadEntry.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return statusDownloadDao;
    }

    public Dao<VideoFolderEntry, Integer> getVideoFolderDao() {
        if (videoFolderDao == null) {
            try {
                videoFolderDao = mDBhelper.getDao(VideoFolderEntry.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return videoFolderDao;
    }

    public Dao<VideoSiteEntry, Integer> getVideoSiteDao() {
        if (videoSiteDao == null) {
            try {
                videoSiteDao = mDBhelper.getDao(VideoSiteEntry.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return videoSiteDao;
    }

    /**
     * Inserts the entry if its id is new and otherwise updates the existing row. It is
     * synchronized on the controller, so it never interleaves with the other synchronized reads
     * and writes here.
     */
    public synchronized void newOrUpdate(DownloadEntry entry) {
        try {
            mDBhelper.getDao(DownloadEntry.class).createOrUpdate(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public synchronized void newOrUpdate(SearchHistoryEntry entry) {
        try {
            mDBhelper.getDao(SearchHistoryEntry.class).createOrUpdate(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs an unfiltered prepared query over every download row. Returns null if the query fails,
     * and the filtering methods below check for that null.
     */
    public synchronized ArrayList<DownloadEntry> queryAll() {
        ArrayList<DownloadEntry> result = null;
        try {
            Dao dao = mDBhelper.getDao(DownloadEntry.class);
            result = (ArrayList<DownloadEntry>) dao.query(dao.queryBuilder().prepare());
        } catch (SQLException e) {
            Trace.e(e.getMessage());
        }
        return result;
    }

    /**
     * Keeps completed downloads whose file, resolved from entry.name through DownloadConfig, still
     * exists on disk. Completed rows whose file is missing are logged and left out. For example,
     * three completed rows with one deleted file give a list of two. Never returns null, even when
     * queryAll fails.
     */
    public ArrayList<DownloadEntry> queryAllCompletedEntries() {
        ArrayList<DownloadEntry> result = new ArrayList<>();
        ArrayList<DownloadEntry> allEntries = queryAll();
        if (allEntries != null && allEntries.size() > 0) {
            for (DownloadEntry entry : allEntries) {
                if (entry.status == DownloadEntry.DownloadStatus.completed) {
                    boolean exist = DownloadConfig.getConfig().getDownloadFile(entry.name).exists();
                    if (exist) {
                        result.add(entry);
                    } else {
                        LogUtils.i("Not  exists");
                        LogUtils.i("entry.name====" + entry.name);
                    }
                }
            }
        }
        return result;

    }

    /**
     * Applies the same completed-and-on-disk check as above, then keeps only rows whose type
     * equals AppConfig.MUSIC. The isEmpty check skips rows whose type is null or empty before
     * equals is called.
     */
    public ArrayList<DownloadEntry> queryAllCompletedEntriesByMusic() {
        ArrayList<DownloadEntry> result = new ArrayList<>();
        ArrayList<DownloadEntry> allEntries = queryAll();
        if (allEntries != null && allEntries.size() > 0) {
            for (DownloadEntry entry : allEntries) {
                if (entry.status == DownloadEntry.DownloadStatus.completed) {
                    boolean exist = DownloadConfig.getConfig().getDownloadFile(entry.name).exists();
                    if (exist) {
                        if (!TextUtils.isEmpty(entry.type)) {
                            if (entry.type.equals(AppConfig.MUSIC)) {
                                result.add(entry);
                            }
                        }
                    } else {
                        LogUtils.i("Not  exists");
                        LogUtils.i("entry.name====" + entry.name);
                    }
                }
            }
        }
        return result;

    }

    /**
     * Same filter as queryAllCompletedEntries, plus type must equal AppConfig.VIDEO.
     */
    public ArrayList<DownloadEntry> queryAllCompletedEntriesByVideo() {
        ArrayList<DownloadEntry> result = new ArrayList<>();
        ArrayList<DownloadEntry> allEntries = queryAll();
        if (allEntries != null && allEntries.size() > 0) {
            for (DownloadEntry entry : allEntries) {
                if (entry.status == DownloadEntry.DownloadStatus.completed) {
                    boolean exist = DownloadConfig.getConfig().getDownloadFile(entry.name).exists();
                    if (exist) {
                        // Calling equals on the constant handles a null type without needing a
                        // separate check.
                        if (AppConfig.VIDEO.equals(entry.type)) {
                            result.add(entry);
                        }
                    } else {
                        LogUtils.i("Not  exists");
                        LogUtils.i("entry.name====" + entry.name);
                    }
                }
            }
        }
        return result;

    }

    public synchronized DownloadEntry queryById(String id) {
        return null;
    }

    /**
     * With five or more rows, returns all of them in reverse query order. With fewer rows, returns
     * them in query order. Returns null if the query fails.
     */
    public synchronized ArrayList<SearchHistoryEntry> querySearchHistoryAll() {
        ArrayList<SearchHistoryEntry> result = null;
        try {
            Dao dao = mDBhelper.getDao(SearchHistoryEntry.class);
            result = (ArrayList<SearchHistoryEntry>) dao.query(dao.queryBuilder().prepare());
            if (result.size() >= 5) {
                ArrayList<SearchHistoryEntry> lastFive = new ArrayList<>();
                for (int i = result.size(); i-- > 0; ) {
                    lastFive.add(result.get(i));
                }
                return lastFive;
            }

        } catch (SQLException e) {
            Trace.e(e.getMessage());
        }
        return result;
    }

    /**
     * With five or more rows, returns the last five in reverse order. For example, seven rows give
     * indices 6, 5, 4, 3 and 2. With fewer rows, returns all of them in query order, and returns
     * null if the query fails.
     */
    public synchronized ArrayList<SearchHistoryEntry> querySearchHistoryAllByFive() {
        ArrayList<SearchHistoryEntry> result = null;
        try {
            Dao dao = mDBhelper.getDao(SearchHistoryEntry.class);
            result = (ArrayList<SearchHistoryEntry>) dao.query(dao.queryBuilder().prepare());
            if (result.size() >= 5) {
                ArrayList<SearchHistoryEntry> lastFive = new ArrayList<>();
                // Because the test uses a post-decrement, the loop body sees i running from size-1
                // down to size-5.
                for (int i = result.size(); i-- > result.size() - 5; ) {
                    lastFive.add(result.get(i));
                }
                return lastFive;
            }

        } catch (SQLException e) {
            Trace.e(e.getMessage());
        }
        return result;
    }
}
