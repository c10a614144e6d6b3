/*
 * Start and pause arrive as intents carrying an entry id, while cancelDownload is public and
 * reached through the binder's getService. Each start puts a DownloadTask in the static tasks map
 * and runs it on a fixed-size pool. Pause and cancel only set the task's stopWith, which the copy
 * loop checks before each read. A task that finishes, fails or is stopped writes the entry's final
 * state itself, then releases any newer task for the same entry that is waiting on it.
 */
package com.elvirel.video.downloader.videodownloader.hd_video.downloader.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadConfig;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry.DownloadStatus;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.notify.DataChanger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads each entry's url to its path over HTTP, continuing a partial file with a Range
 * request. Progress and status go through DataChanger; a finished file sends DOWNLOAD_COMPLETE.
 */
public class DownloadService extends Service {
    public static final String ACTION_DOWNLOAD_COMPLETE = "com.elvirel.video.downloader.photoediting.DOWNLOAD_COMPLETE";
    public static final String ACTION_START = "start";
    public static final String ACTION_PAUSE = "pause";
    public static final String KEY_ID = "id";

    // The running tasks by entry id, shared by every instance of the service.
    private static final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * Created on the first start with DownloadConfig's thread limit; starts beyond that limit
     * queue, and their entries stay waiting.
     */
    private static ExecutorService executor;

    public class MyBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            DownloadEntry entry = DataChanger.getInstance(this).queryDownloadEntryById(intent.getStringExtra(KEY_ID));
            if (entry != null) {
                if (ACTION_PAUSE.equals(intent.getAction())) {
                    pause(entry);
                } else {
                    start(entry);
                }
            }
        }
        // If the process dies, the system does not restart the service, so downloads cut off that
        // way resume only when a new start intent arrives.
        return START_NOT_STICKY;
    }

    private synchronized void start(DownloadEntry entry) {
        DownloadTask running = tasks.get(entry.id);
        // A task with no stop request is still live, so a repeated start is ignored; a task that
        // is still stopping is passed as previous below.
        if (running != null && running.stopWith == null) {
            return;
        }
        entry.status = DownloadStatus.waiting;
        DataChanger.getInstance(this).newOrUpdate(entry);
        // Example: pause, then resume at once. Task A has stopWith set to paused but may still be
        // writing. B is built with previous A, waits on A's latch, and only then reads the file
        // length for its Range request, so it never appends while A is still writing.
        DownloadTask task = new DownloadTask(entry, running);
        tasks.put(entry.id, task);
        // Uses the class lock because executor is static, and this method's own lock covers only
        // one service instance.
        synchronized (DownloadService.class) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(DownloadConfig.getConfig().getMaxDownloadTasks());
            }
        }
        executor.execute(task);
    }

    private synchronized void pause(DownloadEntry entry) {
        DownloadTask task = tasks.get(entry.id);
        if (task != null) {
            task.stopWith = DownloadStatus.paused;
        } else {
            entry.status = DownloadStatus.paused;
            DataChanger.getInstance(this).newOrUpdate(entry);
        }
    }

    /**
     * Stops the download, forgets the entry and deletes its file.
     */
    public synchronized void cancelDownload(DownloadEntry entry) {
        DownloadTask task = tasks.get(entry.id);
        entry.status = DownloadStatus.cancelled;
        DataChanger.getInstance(this).deleteDownloadEntry(entry.id);
        // With a running task, that task deletes the file after its streams close; with none, the
        // file is deleted here.
        if (task != null) {
            task.stopWith = DownloadStatus.cancelled;
        } else {
            new File(entry.path).delete();
        }
    }

    private class DownloadTask implements Runnable {
        private final DownloadEntry entry;
        // The stopped task of the same entry, which must let go of the file first.
        private final DownloadTask previous;
        /**
         * Counted down last in run, after the final status is written, whichever way the task
         * ended.
         */
        private final CountDownLatch finished = new CountDownLatch(1);
        /**
         * Written by the service thread and read by the pool thread inside the copy loop.
         */
        volatile DownloadStatus stopWith;

        DownloadTask(DownloadEntry entry, DownloadTask previous) {
            this.entry = entry;
            this.previous = previous;
        }

        @Override
        public void run() {
            DataChanger changer = DataChanger.getInstance(DownloadService.this);
            try {
                if (previous != null) {
                    previous.finished.await();
                }
                if (stopWith == null) {
                    download(changer);
                }
                if (stopWith == null) {
                    entry.status = DownloadStatus.completed;
                }
            } catch (IOException | InterruptedException e) {
                // An HTTP error, a short stream or an interrupt lands here; a stop request set
                // meanwhile still decides the status below.
                entry.status = DownloadStatus.error;
            } finally {
                // Removes the mapping only if it still points to this task, so a newer task that
                // start has already put in keeps its slot.
                tasks.remove(entry.id, this);
            }
            if (stopWith == DownloadStatus.cancelled) {
                // An update made while the cancel came in may have put the entry back.
                changer.deleteDownloadEntry(entry.id);
                new File(entry.path).delete();
            } else {
                if (stopWith != null) {
                    entry.status = stopWith;
                }
                changer.newOrUpdate(entry);
                if (entry.status == DownloadStatus.completed) {
                    sendBroadcast(new Intent(ACTION_DOWNLOAD_COMPLETE));
                }
            }
            finished.countDown();
        }

        private void download(DataChanger changer) throws IOException {
            File file = new File(entry.path);
            // Resumes from the bytes already on disk. Example: a 1,000-byte file sends
            // bytes=1000-; a 206 reply with length 4,000 gives currentLength 1,000 and totalLength
            // 5,000, and the file is opened for append.
            long start = file.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(entry.url).openConnection();
            try {
                if (start > 0) {
                    connection.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code);
                }
                // A server that ignores the range sends the whole file again.
                if (code == HttpURLConnection.HTTP_OK) {
                    start = 0;
                }
                long length = connection.getContentLengthLong();
                entry.currentLength = start;
                // A missing length (-1) is stored as 0 and replaced by the byte count once the
                // stream ends.
                entry.totalLength = length < 0 ? 0 : start + length;
                entry.status = DownloadStatus.downloading;
                changer.newOrUpdate(entry);
                file.getParentFile().mkdirs();
                InputStream in = connection.getInputStream();
                // Because a 200 reply resets start to 0, the file is opened without append and
                // overwritten instead of getting duplicate bytes.
                OutputStream out = new FileOutputStream(file, start > 0);
                try {
                    byte[] buffer = new byte[8192];
                    long lastNotify = System.currentTimeMillis();
                    int read;
                    while (stopWith == null && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        entry.currentLength += read;
                        // Progress is published at most about every 500 ms; run writes the final
                        // state.
                        if (System.currentTimeMillis() - lastNotify > 500) {
                            lastNotify = System.currentTimeMillis();
                            changer.newOrUpdate(entry);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // Example: totalLength is 5,000 and the stream ends at 4,200, so this throws; the
                // entry ends in error with 4,200 bytes kept for the next Range request.
                if (stopWith == null && entry.totalLength == 0) {
                    entry.totalLength = entry.currentLength;
                } else if (stopWith == null && entry.currentLength < entry.totalLength) {
                    throw new IOException("Connection closed before the end");
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
