/*
 * Checks the storage side of the app under Robolectric. This covers the application's startup (its
 * folder, dependency component and a media rescan of finished downloads), the Room DAO for
 * Dailymotion videos, and the bookmark and folder DAOs. Each test resets the download engine
 * before and after it runs. The startup test resets it once more in the middle, so its second
 * onCreate has to read the entries back from the database.
 */
package com.elvirel.video.downloader.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elvirel.video.downloader.videodownloader.Database_video.DmVideoDao;
import com.elvirel.video.downloader.videodownloader.component_di.component.AppComponent;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadConfig;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadEngineTest;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadManager;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.dao.VideoFolderDao;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.dao.VideoSiteDao;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.VideoFolderEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.VideoSiteEntry;
import com.elvirel.video.downloader.videodownloader.utils.dailymotion.DmVideo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * The Robolectric application, cast to the app's own class so its component and directory can
     * be reached.
     */
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        DownloadEngineTest.resetEngine();
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        DownloadEngineTest.resetEngine();
    }

    /**
     * Saves a finished entry whose path comes from the configured download folder. No file is
     * written, so the caller decides whether one exists on disk.
     */
    private DownloadEntry completed(String name) {
        DownloadEntry entry = new DownloadEntry("", "http://localhost/", DownloadConfig.getConfig().getDownloadPath(name), name, false, false, AppConfig.VIDEO);
        entry.status = DownloadEntry.DownloadStatus.completed;
        DownloadManager.getInstance(app).newOrUpdate(entry);
        return entry;
    }

    @Test
    public void onCreateSetsUpTheAppAndRescansCompletedDownloads() throws Exception {
        assertTrue(MyApplication.DIRECTORY_FOLDER.isDirectory());
        assertSame(app, MyApplication.getInstance());
        AppComponent component = app.getAppComponent();
        assertSame(app, component.context());
        // Two calls return the same instance, so the component hands out one shared preferences
        // object.
        assertSame(component.getSharedPref(), component.getSharedPref());
        assertTrue(app.getScreenWidth() > 0);

        final DownloadEntry kept = completed("kept.mp4");
        // One byte is enough for the file to exist; the second entry gets no file at all.
        Files.write(new File(kept.path).toPath(), new byte[]{1});
        DownloadEntry removed = completed("removed.mp4");
        // The next start loads the entries from the database.
        DownloadEngineTest.resetEngine();
        app.onCreate();
        // The rescan runs in the background, so the test waits for the kept path to reach the
        // media scanner shadow.
        DownloadEngineTest.waitUntil(() -> ShadowMediaScannerConnection.getSavedPaths().contains(kept.path));
        // The rescan runs newest first, so a file-less entry would have come before this one.
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(removed.path));
    }

    @Test
    public void roomDaoFindsFavourites() throws Exception {
        final DmVideoDao dao = app.getAppComponent().getDmVideoDao();
        final DmVideo favourite = new DmVideo();
        favourite.id = "x1";
        favourite.favorite = true;
        final DmVideo plain = new DmVideo();
        plain.id = "x2";
        plain.title = "Plain";
        // The DAO calls run on a separate thread, off the main one; blockingGet waits there for
        // the favourites query to return.
        List<DmVideo> favourites = Executors.newSingleThreadExecutor().submit(() -> {
            dao.insertDmVideo(favourite);
            dao.insertDmVideo(plain);
            return dao.getAllFavoriteList().blockingGet();
        }).get();

        // Only the video with favorite set comes back.
        assertEquals(1, favourites.size());
        assertEquals("x1", favourites.get(0).getId());
        DmVideo stored = Executors.newSingleThreadExecutor().submit(() -> dao.getDmVideo("x2")).get();
        assertEquals("Plain", stored.getTitle());
        // favorite was never set on the second video, so it reads back false.
        assertFalse(stored.isFavorite());
    }

    @Test
    public void bookmarksAreStoredFoundEditedAndDeleted() {
        VideoSiteDao dao = new VideoSiteDao(app);
        VideoSiteEntry site = new VideoSiteEntry("Site", "https://a.example/");
        dao.add(site);
        assertTrue(dao.isSiteUrlExist("https://a.example/"));
        assertFalse(dao.isSiteUrlExist("https://b.example/"));

        VideoSiteEntry stored = dao.queryById(site.id);
        stored.url = "https://b.example/";
        // Adding an entry that already has an id replaces it rather than inserting a second row,
        // so the count stays at one.
        dao.add(stored);
        assertEquals(1, dao.queryAll().size());
        assertTrue(dao.isSiteUrlExist("https://b.example/"));
        dao.delete(stored);
        assertTrue(dao.queryAll().isEmpty());
    }

    @Test
    public void videoFoldersAreStoredAndFoundByName() {
        VideoFolderDao dao = new VideoFolderDao(app);
        assertFalse(dao.isFolderNameExist("Clips"));
        VideoFolderEntry folder = new VideoFolderEntry();
        folder.folderName = "Clips";
        dao.add(folder);
        assertTrue(dao.isFolderNameExist("Clips"));
        // The lookup by name returns the entry with the same id as the folder that was added.
        assertEquals(folder.id, dao.getVideoFolderEntryByName("Clips").id);
    }
}
