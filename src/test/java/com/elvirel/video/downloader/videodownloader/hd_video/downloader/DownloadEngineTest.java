/*
 * Robolectric tests of the download engine against a MockWebServer, covering a finished download,
 * pausing and resuming with a Range header across a restart, cancelling during a stalled read, and
 * a 404. The manager, database and change notifier are singletons, so their "instance" fields are
 * cleared through reflection before and after each test. DownloadManager only starts service
 * intents; runService hands them to DownloadService as the system would. Downloads run on real
 * threads, so waitUntil polls the state while idling the main looper for observer callbacks.
 */
package com.elvirel.video.downloader.videodownloader.hd_video.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elvirel.video.downloader.videodownloader.AppConfig;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.core.DownloadService;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.DBController;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry.DownloadStatus;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.notify.DataChanger;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.notify.DataWatcher;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    /**
     * 96 KiB is 98304 bytes; at 4096 bytes per 100 ms it takes about 24 chunks and 2.4 seconds, so
     * a pause or cancel lands mid-download.
     */
    private final byte[] body = new byte[96 * 1024];
    private Application app;
    private MockWebServer server;
    private DownloadManager manager;

    /** The engine's singletons outlive a Robolectric test; each test starts them afresh. */
    public static void resetEngine() throws Exception {
        // Clearing the static instance fields makes the next getInstance build fresh objects;
        // otherwise entries and observers would carry over between tests.
        for (Class<?> c : new Class<?>[]{DBController.class, DataChanger.class, DownloadManager.class}) {
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Waits for a condition set by the download threads, running the main looper meanwhile. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 15 seconds; the assertion fails the test once the deadline passes.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs callbacks posted just before the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        resetEngine();
        app = RuntimeEnvironment.getApplication();
        manager = DownloadManager.getInstance(app);
        for (int i = 0; i < body.length; i++) {
            // (byte) (i * 31) gives a repeating non-constant pattern, so a resume at the wrong
            // offset shows up in the byte comparison.
            body[i] = (byte) (i * 31);
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/missing")) {
                    return new MockResponse().setResponseCode(404);
                }
                String range = request.getHeader("Range");
                // Keeps only the digits of the Range header, so "bytes=5000-" gives 5000, and the
                // body is served from that offset with status 206.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                return new MockResponse().setResponseCode(range == null ? 200 : 206)
                        .setBody(new Buffer().write(body, from, body.length - from))
                        .throttleBody(4096, request.getPath().startsWith("/stall") ? 1000 : 100, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        resetEngine();
    }

    /** Hands the intents DownloadManager started to the service, as the system would. */
    public static void runService() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Drains every queued start intent, giving each its own service instance with start id
            // 1.
            Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        }
    }

    private DownloadEntry entry(String name, String path) {
        // The entry targets the mock server path and the configured download location for the
        // name, with type VIDEO.
        return new DownloadEntry("", server.url(path).toString(), DownloadConfig.getConfig().getDownloadPath(name), name, false, false, AppConfig.VIDEO);
    }

    @Test
    public void addedDownloadCompletesAndTheAppRescansIt() throws Exception {
        final DownloadEntry entry = entry("clip.mp4", "/clip.mp4");
        final List<DownloadStatus> seen = new ArrayList<>();
        manager.addObserver(new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry e) {
                // Observers must be called on the main looper, not on the download thread.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                seen.add(e.status);
            }
        });
        manager.add(entry);
        runService();
        waitUntil(() -> entry.status == DownloadStatus.completed);

        File file = DownloadConfig.getConfig().getDownloadFile("clip.mp4");
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(body.length, entry.totalLength);
        assertTrue(seen.contains(DownloadStatus.downloading));
        // The completed list returns the same entry object the manager was given.
        assertSame(entry, manager.queryAllCompletedEntriesByVideo().get(0));
        assertTrue(manager.queryAllDownloadingEntries().isEmpty());
        // DOWNLOAD_COMPLETE reaches MyApplication, whose receiver hands the file to the media scanner.
        waitUntil(() -> ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        // The entry is stored before the broadcast goes out.
        assertEquals(DownloadStatus.completed, DBController.getInstance(app).queryAll().get(0).status);

        // A finished music download stays out of the video lists.
        DownloadEntry music = new DownloadEntry("", entry.url, DownloadConfig.getConfig().getDownloadPath("song.mp3"), "song.mp3", false, false, AppConfig.MUSIC);
        // A completed MUSIC entry is stored and given a file on disk, so only its type keeps it
        // out of the video queries.
        music.status = DownloadStatus.completed;
        manager.newOrUpdate(music);
        Files.write(new File(music.path).toPath(), new byte[]{1});
        assertEquals(Collections.singletonList(entry), manager.queryAllCompletedEntriesByVideo());
        assertEquals(1, DBController.getInstance(app).queryAllCompletedEntriesByVideo().size());
    }

    @Test
    public void pausedDownloadResumesWithRangeAfterRestart() throws Exception {
        final DownloadEntry entry = entry("part.mp4", "/part.mp4");
        manager.add(entry);
        runService();
        // Waits until some bytes have arrived so the pause leaves a partial file.
        waitUntil(() -> entry.currentLength > 0);
        manager.pause(entry);
        // This delivers the pause intent to the service.
        runService();
        File file = new File(entry.path);
        // The task sets the status before it stores the entry; the restart reads the database.
        waitUntil(() -> DBController.getInstance(app).queryAll().get(0).status == DownloadStatus.paused);
        long partial = file.length();
        // The partial file must be strictly between empty and complete.
        assertTrue(partial > 0 && partial < body.length);

        // A new process loads the paused entry from the database.
        resetEngine();
        manager = DownloadManager.getInstance(app);
        final DownloadEntry loaded = manager.queryAllDownloadingEntries().get(0);
        // The reloaded entry's currentLength matches the bytes already on disk, which becomes the
        // resume offset.
        assertEquals(partial, loaded.currentLength);
        // The list sets the status before it calls the manager.
        loaded.status = DownloadStatus.downloading;
        manager.resume(loaded);
        runService();
        waitUntil(() -> loaded.status == DownloadStatus.completed);

        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // The first request had no Range and the resumed one asks for "bytes=<partial>-", so only
        // the missing bytes are fetched.
        assertNull(server.takeRequest().getHeader("Range"));
        assertEquals("bytes=" + partial + "-", server.takeRequest().getHeader("Range"));
    }

    @Test
    public void cancelDuringABlockedReadForgetsTheDownload() throws Exception {
        final DownloadEntry entry = entry("gone.mp4", "/stall/gone.mp4");
        manager.add(entry);
        runService();
        waitUntil(() -> entry.currentLength > 0);
        // cancelDownload is called on a separately created service instance while the stalled
        // download is still reading.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        service.cancelDownload(entry);
        final File file = new File(entry.path);
        waitUntil(() -> !file.exists());

        // Sleeping 300 ms checks that no late write recreates the file after the cancel.
        Thread.sleep(300);
        assertFalse(file.exists());
        assertEquals(DownloadStatus.cancelled, entry.status);
        assertTrue(entry.currentLength < body.length);
        // The cancelled entry is gone from both the manager and the database.
        assertNull(manager.queryDownloadEntry("gone.mp4"));
        assertTrue(DBController.getInstance(app).queryAll().isEmpty());
    }

    @Test
    public void serverErrorMarksTheEntryWithoutCompleting() throws Exception {
        final DownloadEntry entry = entry("missing.mp4", "/missing.mp4");
        manager.add(entry);
        runService();
        waitUntil(() -> entry.status == DownloadStatus.error);

        assertFalse(new File(entry.path).exists());
        // The failed entry stays in the downloading list and no broadcast is sent.
        assertSame(entry, manager.queryAllDownloadingEntries().get(0));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
