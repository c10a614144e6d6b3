/*
 * Process-wide singleton that every other class reaches through getInstance. All public methods
 * synchronize on the one instance, so the map is never read and written at once. A write updates
 * the map first, then the database, then hands the same entry to every registered Observer, which
 * is how DataWatcher subclasses learn of progress. Deletes change the map and database only. The
 * two query methods filter the cached map by status rather than hitting the database.
 */
package com.elvirel.video.downloader.videodownloader.hd_video.downloader.notify;

import android.content.Context;

import com.elvirel.video.downloader.videodownloader.AppConfig;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadConfig;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.DBController;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry.DownloadStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Observable;

/**
 * Holds the live download entries (loaded from the database at start), persists each change and
 * tells the observers.
 */
public class DataChanger extends Observable {
    /**
     * Created lazily by the first getInstance call and kept for the life of the process.
     */
    private static DataChanger instance;
    /**
     * Application context, taken in getInstance, so the singleton holds no screen.
     */
    private final Context context;
    /**
     * Keyed by entry id in insertion order; putting an id that is already present replaces its
     * value but keeps its original position in the query lists.
     */
    private final LinkedHashMap<String, DownloadEntry> entries = new LinkedHashMap<>();

    private DataChanger(Context context) {
        this.context = context;
        // The null check covers a query result of null; entries then simply starts empty.
        ArrayList<DownloadEntry> all = DBController.getInstance(context).queryAll();
        if (all != null) {
            for (DownloadEntry entry : all) {
                // No download survives the process, so an unfinished one waits to be resumed.
                if (entry.status == DownloadStatus.downloading || entry.status == DownloadStatus.waiting) {
                    entry.status = DownloadStatus.paused;
                }
                entries.put(entry.id, entry);
            }
        }
    }

    /**
     * The context of the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static synchronized DataChanger getInstance(Context context) {
        if (instance == null) {
            instance = new DataChanger(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void newOrUpdate(DownloadEntry entry) {
        entries.put(entry.id, entry);
        DBController.getInstance(context).newOrUpdate(entry);
        // Observable only notifies after setChanged, so without it observers would never see the
        // update.
        setChanged();
        notifyObservers(entry);
    }

    /**
     * No observer is notified, so open lists only drop the entry when they query again.
     */
    public synchronized void deleteDownloadEntry(String id) {
        entries.remove(id);
        DBController.getInstance(context).deleteById(id);
    }

    public synchronized DownloadEntry queryDownloadEntryById(String id) {
        return entries.get(id);
    }

    /**
     * Everything that is not completed, so idle, waiting, paused, cancelled and error entries are
     * all returned.
     */
    public synchronized ArrayList<DownloadEntry> queryAllDownloadingEntries() {
        ArrayList<DownloadEntry> result = new ArrayList<>();
        for (DownloadEntry entry : entries.values()) {
            if (entry.status != DownloadStatus.completed) {
                result.add(entry);
            }
        }
        return result;
    }

    /**
     * Completed video entries whose file is still in the download folder.
     */
    public synchronized ArrayList<DownloadEntry> queryAllCompletedEntriesByVideo() {
        ArrayList<DownloadEntry> result = new ArrayList<>();
        for (DownloadEntry entry : entries.values()) {
            // The file check runs on each call. For example, a completed video whose file was
            // deleted is left out here yet stays in the map and database.
            if (entry.status == DownloadStatus.completed && AppConfig.VIDEO.equals(entry.type) && DownloadConfig.getConfig().getDownloadFile(entry.name).exists()) {
                result.add(entry);
            }
        }
        return result;
    }
}
