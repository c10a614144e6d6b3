/*
 * Exercises the main screen and its download pages under Robolectric: the home page's buttons and
 * download sheet, the trending list, the downloads list with pause, resume, cancel and bulk
 * delete, and the video players. Setup resets the download engine and caches a one-video trending
 * list, so the home page needs no API call. It also binds a real DownloadService instance, so
 * screens that bind to the service get its binder. Background work finishes on its own threads, so
 * tests poll with waitUntil and drain the main looper instead of assuming timing. tearDown clears
 * the RxJava hook that one test installs and resets the engine again.
 */
package com.elvirel.video.downloader.videodownloader;

import static com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadEngineTest.runService;
import static com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadEngineTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.activity.Act_VideoItem;
import com.elvirel.video.downloader.videodownloader.act.BookmarkAndHistoryAct;
import com.elvirel.video.downloader.videodownloader.act.Mainact;
import com.elvirel.video.downloader.videodownloader.act.SearchAct;
import com.elvirel.video.downloader.videodownloader.act.VideoLocalPlayAct;
import com.elvirel.video.downloader.videodownloader.act.Whasapp_status_act;
import com.elvirel.video.downloader.videodownloader.app_inteface.DailymotionApiInterface;
import com.elvirel.video.downloader.videodownloader.dialog.DownloadDialog;
import com.elvirel.video.downloader.videodownloader.frag.Downloadded_Frag;
import com.elvirel.video.downloader.videodownloader.frag.FragVideoDownloading;
import com.elvirel.video.downloader.videodownloader.frag.Home_videoo;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadConfig;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadEngineTest;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadManager;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.core.DownloadService;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry.DownloadStatus;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities.Constants;
import com.elvirel.video.downloader.videodownloader.utils.AVD;
import com.elvirel.video.downloader.videodownloader.utils.dailymotion.DmVideo;
import com.elvirel.video.downloader.videodownloader.utils.dailymotion.VideosList;
import com.elvirel.video.downloader.vplayer.ActivityPlayer;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.internal.fuseable.HasUpstreamObservableSource;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// Tall enough for the rows the tests look at below the home page's header.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class DownloaderTest {
    /**
     * The application and its download manager, fetched again for each test after the engine
     * reset.
     */
    private MyApplication app;
    private DownloadManager manager;

    @Before
    public void setUp() throws Exception {
        DownloadEngineTest.resetEngine();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        manager = DownloadManager.getInstance(app);
        // A cached trending list: the home page shows it without asking the API.
        DmVideo video = new DmVideo();
        video.id = "x0";
        AVD.getINSTANCE().setTrendingList(Collections.singletonList(video));
        // Robolectric hands a bound connection the binder it is given, as the system would.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
    }

    @After
    public void tearDown() throws Exception {
        // Removes any assembly hook a test installed, so it can't rewrite the next test's
        // observables.
        RxJavaPlugins.reset();
        DownloadEngineTest.resetEngine();
    }

    /**
     * Idling after setup lets the fragments' posted work run before the test inspects them.
     */
    private Mainact startMain() {
        Mainact main = Robolectric.buildActivity(Mainact.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the first fragment of the given type among those the manager holds, or null if there
     * is none.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The downloads page of Mainact with its list loaded. */
    private FragVideoDownloading openDownloads(Mainact main) throws Exception {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        Downloadded_Frag downloads = find(main.getSupportFragmentManager(), Downloadded_Frag.class);
        final FragVideoDownloading list = find(downloads.getChildFragmentManager(), FragVideoDownloading.class);
        // Waits until the adapter exists and the list view has laid out one row per adapter item.
        waitUntil(() -> list.adapter != null && list.listview.getChildCount() == list.adapter.getCount());
        return list;
    }

    /**
     * Stores a paused entry with the given byte counts, so the list shows it as partly done
     * without any download having run.
     */
    private DownloadEntry paused(String name, String url, int current, int total) {
        DownloadEntry entry = new DownloadEntry("", url, DownloadConfig.getConfig().getDownloadPath(name), name, false, false, AppConfig.VIDEO);
        entry.status = DownloadStatus.paused;
        entry.currentLength = current;
        entry.totalLength = total;
        manager.newOrUpdate(entry);
        return entry;
    }

    @Test
    public void homeOpensBrowserBookmarksStatusesAndDownloadedVideos() {
        Mainact main = startMain();
        ((EditText) main.findViewById(R.id.edit_url)).setText("https://example.com/v");
        main.findViewById(R.id.btn_go).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchAct.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/v", next.getStringExtra("URL"));

        main.findViewById(R.id.btn_bookmarks).performClick();
        assertEquals(BookmarkAndHistoryAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_whatsapp).performClick();
        assertEquals(Whasapp_status_act.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_downloaded).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_VideoItem.class.getName(), next.getComponent().getClassName());
        // The downloaded-videos screen opens on the app's own folder, labelled with the app's
        // name.
        assertEquals(app.getString(R.string.app_name), next.getStringExtra(Constants.INT_albumName));
        assertEquals(MyApplication.DIRECTORY_FOLDER.toString(), next.getStringExtra(Constants.INT_bucketId));
    }

    @Test
    public void downloadSheetQueuesTheChosenName() {
        Home_videoo home = find(startMain().getSupportFragmentManager(), Home_videoo.class);
        HashMap<String, String> streams = new HashMap<>();
        streams.put("480p", "http://localhost/480.mp4");
        // Both names reduce to myclip.mp4, so the second pass hits a name that is already taken.
        for (String name : new String[]{"my:clip.mp4", "myclip.mp4"}) {
            home.showDownloadSheet(streams, "Title", "");
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
            dialog.findViewById(R.id.text_download).performClick();
            // The sheet closes on each confirmed download.
            assertFalse(dialog.isShowing());
        }

        // The colon is dropped; the second download of the same name gets a time prefix.
        DownloadEntry first = manager.queryDownloadEntry("myclip.mp4");
        assertEquals("http://localhost/480.mp4", first.url);
        assertEquals(DownloadConfig.getConfig().getDownloadPath("myclip.mp4"), first.path);
        // Entries come back in the order they were queued, so index 1 is the second download.
        DownloadEntry second = manager.queryAllDownloadingEntries().get(1);
        // The prefix is thirteen digits and a dash in front of the cleaned name, and the stored
        // path follows the prefixed name.
        assertTrue(second.name, second.name.matches("\\d{13}-myclip\\.mp4"));
        assertEquals(DownloadConfig.getConfig().getDownloadPath(second.name), second.path);
    }

    @Test
    public void trendingListShowsRoomFavouritesAndSharesAVideo() throws Exception {
        DmVideo favourite = new DmVideo();
        favourite.id = "x1";
        favourite.favorite = true;
        // The insert runs on another thread to keep the Room call off the main one; x1 is the
        // video whose favourite marker should show.
        Executors.newSingleThreadExecutor().submit(() -> app.getAppComponent().getDmVideoDao().insertDmVideo(favourite)).get();
        // Clearing the cache makes the home page ask the API.
        AVD.getINSTANCE().setTrendingList(null);
        // The API host can't be reached here: its page of two videos stands in for the network
        // call, and the rest of the chain (the Room lookup included) runs as written.
        VideosList page = new Gson().fromJson("{\"list\":[{\"id\":\"x1\",\"title\":\"One\"},{\"id\":\"x2\",\"title\":\"Two\"}]}", VideosList.class);
        // Kept in a one-element array because the hook below captures a final variable; swapping
        // the element changes what later requests receive.
        Observable<?>[] reply = {Observable.error(new IOException("offline"))};
        // Any observable assembled directly over a Retrofit source is replaced by the current
        // reply, subscribed on the io scheduler. Every other observable passes through unchanged.
        RxJavaPlugins.setOnObservableAssembly(o -> o instanceof HasUpstreamObservableSource
                && ((HasUpstreamObservableSource<?>) o).source().getClass().getName().startsWith("retrofit2")
                ? (Observable) reply[0].subscribeOn(Schedulers.io()) : o);

        // The first request fails: the wait gives way to a message, and a tap on it asks again.
        Mainact main = startMain();
        Home_videoo home = find(main.getSupportFragmentManager(), Home_videoo.class);
        // The progress bar going away marks the end of the first, failing request.
        waitUntil(() -> home.progressBar.getVisibility() == View.GONE);
        assertTrue(home.msgTextView.getText().toString().startsWith("Couldn't load"));
        // Swapped in before the tap, so the retry receives the page of two videos.
        reply[0] = Observable.just(page);
        home.msgTextView.performClick();
        final RecyclerView list = home.rootView.findViewById(R.id.recyclerView);
        // Waits until both videos have bound rows.
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("One", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // x1 is the stored favourite, so its marker shows; x2 is not stored, so its marker stays
        // hidden.
        assertEquals(View.VISIBLE, first.findViewById(R.id.favorite).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.favorite).getVisibility());

        first.findViewById(R.id.share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the video's Dailymotion address built from its id, and the
        // subject is the video's title.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.dailymotion.com/video/x1"));
        assertEquals("One", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void searchAsksTheVideoListEndpoint() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"list\":[{\"id\":\"x1\",\"title\":\"Cats\"}]}"));
        // A Retrofit client pointed at the mock server, so the interface's path and query arrive
        // as a recorded request.
        DailymotionApiInterface api = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(DailymotionApiInterface.class);
        assertEquals("Cats", api.getSearchVideos("cats").execute().body().getVideosList().get(0).getTitle());
        // The limit comes first and the search term follows, as the interface builds the query.
        assertEquals("/videos?limit=100&search=cats", server.takeRequest().getPath());
        server.shutdown();
    }

    @Test
    public void downloadingRowShowsProgressAndPausesResumesAndCancels() throws Exception {
        // A 96 KiB body of zeros; only its length matters.
        final byte[] body = new byte[96 * 1024];
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Reads the start offset from the Range header by dropping every non-digit
                // character (bytes=1024- becomes 1024), then serves the rest of the body from that
                // offset.
                int from = Integer.parseInt(request.getHeader("Range").replaceAll("\\D", ""));
                // Throttled to 4096 bytes every 100 ms, the 95 KiB left take about 2.4 seconds,
                // which is long enough to pause mid-download.
                return new MockResponse().setResponseCode(206).setBody(new Buffer().write(body, from, body.length - from))
                        .throttleBody(4096, 100, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        // The entry claims 1024 bytes done out of the full length, and the file on disk holds
        // exactly those 1024 bytes.
        final DownloadEntry entry = paused("clip.mp4", server.url("/clip.mp4").toString(), 1024, body.length);
        File file = new File(entry.path);
        Files.write(file.toPath(), new byte[1024]);

        FragVideoDownloading list = openDownloads(startMain());
        View row = list.listview.getChildAt(0);
        assertEquals("clip.mp4", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
        // A paused row shows its progress text starting with Paused, the bar at the stored byte
        // count and the control button in its selected state.
        assertTrue(((TextView) row.findViewById(R.id.text_progress)).getText().toString().startsWith("Paused "));
        assertEquals(1024, ((ProgressBar) row.findViewById(R.id.progressBar)).getProgress());
        assertTrue(row.findViewById(R.id.btn_download_control).isSelected());

        // Resume: the download goes on from the partial file.
        row.findViewById(R.id.btn_download_control).performClick();
        runService();
        waitUntil(() -> entry.currentLength > 8192);
        // The resumed request asks only for the bytes after the 1024 already on disk.
        assertEquals("bytes=1024-", server.takeRequest().getHeader("Range"));
        assertTrue(((TextView) list.listview.getChildAt(0).findViewById(R.id.text_progress)).getText().toString().startsWith("Downloading "));

        // Pause: the download stops short of the end.
        list.listview.getChildAt(0).findViewById(R.id.btn_download_control).performClick();
        runService();
        waitUntil(() -> entry.status == DownloadStatus.paused && list.listview.getChildAt(0).findViewById(R.id.btn_download_control).isSelected());
        // The download stopped before the whole body arrived.
        assertTrue(entry.currentLength < body.length);

        // Cancel after confirming: the row, the entry and the file go.
        list.listview.getChildAt(0).findViewById(R.id.btn_downloadcancle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stopping download deletes the file as it ends.
        waitUntil(() -> list.listview.getChildCount() == 0 && !file.exists());
        // The entry is gone from the store as well.
        assertNull(manager.queryDownloadEntry("clip.mp4"));
        server.shutdown();
    }

    @Test
    public void selectAllThenDeleteRemovesTheCheckedEntries() throws Exception {
        // Three paused entries; b.mp4 is the one the test will uncheck and keep.
        paused("a.mp4", "http://localhost/a", 1, 2);
        DownloadEntry kept = paused("b.mp4", "http://localhost/b", 1, 2);
        paused("c.mp4", "http://localhost/c", 1, 2);
        final FragVideoDownloading list = openDownloads(startMain());
        View root = list.rootView;
        // The delete icon switches the list into selection mode and shows the bottom bar.
        root.findViewById(R.id.img_dowbload_delete).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.bottom).getVisibility());
        root.findViewById(R.id.btn_all_select).performClick();
        assertEquals("(3)", ((TextView) root.findViewById(R.id.delete_count)).getText().toString());
        // Unchecking one row keeps it.
        waitUntil(() -> list.listview.getChildAt(1).findViewById(R.id.checkBox1).getVisibility() == View.VISIBLE);
        list.listview.getChildAt(1).findViewById(R.id.checkBox1).performClick();
        assertEquals("(2)", ((TextView) root.findViewById(R.id.delete_count)).getText().toString());

        // Deletes the two entries that are still checked.
        root.findViewById(R.id.delete_rela).performClick();
        waitUntil(() -> list.listview.getChildCount() == 1);
        assertEquals("b.mp4", ((TextView) list.listview.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
        // Only b.mp4 is left in the store.
        assertEquals(Collections.singletonList(kept), manager.queryAllDownloadingEntries());
    }

    @Test
    public void listReloadKeepsTheRowsInStepWithTheAdapter() throws Exception {
        paused("a.mp4", "http://localhost/a", 1, 2);
        final FragVideoDownloading list = openDownloads(startMain());
        // Stored after the list loaded, so only the reload can pick it up.
        paused("b.mp4", "http://localhost/b", 1, 2);
        list.fetchData();
        // Polls for up to about five seconds until the reload has posted message 1 to the list's
        // handler. The main looper is not idled here, so that message is still waiting.
        for (int i = 0; i < 500 && !list.uiHandler.hasMessages(1); i++) {
            Thread.sleep(10);
        }
        // Until the reload reaches the main thread, the adapter still counts the rows the list
        // view was told of (a mismatch is what ListView throws on at its next layout).
        assertEquals(list.listview.getCount(), list.adapter.getCount());
        // Once the main thread handles the message, both rows show.
        waitUntil(() -> list.listview.getChildCount() == 2);
    }

    @Test
    public void downloadsAskedForWithNoneInProgressShowTheEmptyPage() throws Exception {
        // The activity starts with the CURREUNT_ITEM extra set to 2, and the pager is then moved
        // to page 1 by hand.
        Mainact main = Robolectric.buildActivity(Mainact.class, new Intent().putExtra("CURREUNT_ITEM", 2)).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        Downloadded_Frag downloads = find(main.getSupportFragmentManager(), Downloadded_Frag.class);
        final FragVideoDownloading list = find(downloads.getChildFragmentManager(), FragVideoDownloading.class);
        // With nothing stored, the list ends on its no-data view.
        waitUntil(() -> list.rela_nodata.getVisibility() == View.VISIBLE);
    }

    @Test
    public void videoLookupEndingAfterTheScreenClosedOpensNoSheet() throws Exception {
        MockWebServer server = new MockWebServer();
        // The lookup's only reply is a 404.
        server.enqueue(new MockResponse().setResponseCode(404));
        ActivityController<Mainact> controller = Robolectric.buildActivity(Mainact.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Home_videoo home = find(controller.get().getSupportFragmentManager(), Home_videoo.class);
        List<Runnable> lookups = new ArrayList<>();
        // Background tasks are collected here instead of being run, so the lookup can be started
        // after the screen is gone.
        ShadowPausedAsyncTask.overrideExecutor(lookups::add);
        home.getVideosList(server.url("/video/x0").toString());
        controller.pause().stop().destroy();
        // Runs the lookup on the test thread after the activity is destroyed; idling then delivers
        // its result to the closed screen.
        lookups.get(0).run();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        server.shutdown();
    }

    @Test
    public void playersOpenTheGivenFile() {
        String path = DownloadConfig.getConfig().getDownloadPath("clip.mp4");
        assertPlays(path, Robolectric.buildActivity(VideoLocalPlayAct.class, new Intent().putExtra("URL", path)).setup().get());
        // ActivityPlayer is passed to assertPlays as well, so it is a VideoLocalPlayAct. With FROM
        // set to OTHER_APP it takes the path from the medium extra, and with SINGAL from
        // video_path.
        assertPlays(path, Robolectric.buildActivity(ActivityPlayer.class, new Intent().putExtra("FROM", "OTHER_APP").putExtra("medium", path)).setup().get());
        assertPlays(path, Robolectric.buildActivity(ActivityPlayer.class, new Intent().putExtra("FROM", "SINGAL").putExtra("video_path", path)).setup().get());
    }

    private static void assertPlays(String path, VideoLocalPlayAct player) {
        // Expects the VideoView to be the content view's first child, then checks the path it was
        // given.
        VideoView view = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(path, shadowOf(view).getVideoPath());
    }
}
