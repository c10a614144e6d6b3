/*
 * Defines the SQLite database that DBController uses, through ORMLite. It sets the database file
 * name, the schema version and the five tables mapped from entity classes. Creating and upgrading
 * follow one path, which adds whichever tables are missing and leaves the rest as they are.
 */
package com.elvirel.video.downloader.videodownloader.hd_video.downloader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.entry.StatusDownloadEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.SearchHistoryEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.VideoFolderEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.VideoSiteEntry;
import com.elvirel.video.downloader.videodownloader.utils.LogUtils;

import java.sql.SQLException;

/**
 * Tables are created by onCreate, which onUpgrade also calls.
 */
public class OrmDBHelper extends OrmLiteSqliteOpenHelper {
    public static final String DB_NAME = "DB_NAME";
    /**
     * Raising this number makes the framework call onUpgrade on databases created with a lower
     * version.
     */
    public static final int DB_VERSION = 3;
    private Context context;

    /**
     * createTableIfNotExists leaves existing tables and their rows untouched, so running this
     * again only adds tables that are missing. The first SQLException skips the remaining creates
     * and is only logged.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, DownloadEntry.class);
            TableUtils.createTableIfNotExists(connectionSource, SearchHistoryEntry.class);
            TableUtils.createTableIfNotExists(connectionSource, VideoSiteEntry.class);
            TableUtils.createTableIfNotExists(connectionSource, StatusDownloadEntry.class);
            TableUtils.createTableIfNotExists(connectionSource, VideoFolderEntry.class);

        } catch (SQLException e) {
            LogUtils.i("SQLException===" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Nothing is dropped or altered here, so existing tables keep their old columns and only
        // tables that are new in this version get created.
        onCreate(sqLiteDatabase, connectionSource);
    }

    public OrmDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, factory, DB_VERSION);
    }

    /**
     * Opens the database with the fixed name and version and the default cursor factory.
     */
    public OrmDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }
}
