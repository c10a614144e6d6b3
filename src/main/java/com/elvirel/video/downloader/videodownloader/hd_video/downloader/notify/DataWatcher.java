/*
 * update is called on whichever thread called DataChanger.newOrUpdate. Re-posting to the main
 * looper lets subclasses touch views inside notifyUpdate, one message-loop turn later.
 */
package com.elvirel.video.downloader.videodownloader.hd_video.downloader.notify;

import android.os.Handler;
import android.os.Looper;

import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer of DataChanger; notifyUpdate runs on the main thread.
 */
public abstract class DataWatcher implements Observer {

    @Override
    public void update(Observable observable, final Object data) {
        // A fresh Handler is built for every update, each bound to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The cast relies on the notify argument being a DownloadEntry, as
                // DataChanger.newOrUpdate passes it.
                notifyUpdate((DownloadEntry) data);
            }
        });
    }

    public abstract void notifyUpdate(DownloadEntry entry);
}
