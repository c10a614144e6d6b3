/*
 * Process-wide singleton that turns screen actions into start or pause intents for
 * DownloadService, and forwards reads and observer registration to DataChanger. It keeps the
 * application context, so holding it in a static field does not keep an activity alive. add and
 * resume send the same start action, and the service ignores a start for an entry whose download
 * is already running.
 */
package com.elvirel.video.downloader.videodownloader.hd_video.downloader;

import android.content.Context;
import android.content.Intent;

import com.elvirel.video.downloader.videodownloader.hd_video.downloader.core.DownloadService;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.notify.DataChanger;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.notify.DataWatcher;

import java.util.ArrayList;

/**
 * The screens' entry to the downloads: commands go to DownloadService, queries to DataChanger.
 */
public class DownloadManager {
    private static DownloadManager instance;
    private final Context context;

    private DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    public void add(DownloadEntry entry) {
        send(DownloadService.ACTION_START, entry);
    }

    public void pause(DownloadEntry entry) {
        send(DownloadService.ACTION_PAUSE, entry);
    }

    public void resume(DownloadEntry entry) {
        send(DownloadService.ACTION_START, entry);
    }

    /**
     * An entry the engine doesn't know yet becomes the live one; the service finds it by id.
     */
    private void send(String action, DownloadEntry entry) {
        DataChanger changer = DataChanger.getInstance(context);
        // An entry that is already known is not replaced, so the engine's copy, with its progress,
        // stays as it is.
        if (changer.queryDownloadEntryById(entry.id) == null) {
            changer.newOrUpdate(entry);
        }
        // The service looks the entry up by id and drops unknown ids, which is why the entry is
        // registered before the intent goes out.
        context.startService(new Intent(context, DownloadService.class).setAction(action).putExtra(DownloadService.KEY_ID, entry.id));
    }

    public void newOrUpdate(DownloadEntry entry) {
        DataChanger.getInstance(context).newOrUpdate(entry);
    }

    public DownloadEntry queryDownloadEntry(String id) {
        return DataChanger.getInstance(context).queryDownloadEntryById(id);
    }

    public ArrayList<DownloadEntry> queryAllDownloadingEntries() {
        return DataChanger.getInstance(context).queryAllDownloadingEntries();
    }

    public ArrayList<DownloadEntry> queryAllCompletedEntriesByVideo() {
        return DataChanger.getInstance(context).queryAllCompletedEntriesByVideo();
    }

    public void addObserver(DataWatcher watcher) {
        DataChanger.getInstance(context).addObserver(watcher);
    }

    public void removeObserver(DataWatcher watcher) {
        DataChanger.getInstance(context).deleteObserver(watcher);
    }
}
