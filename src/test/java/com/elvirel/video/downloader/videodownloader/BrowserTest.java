/*
 * Drives the bookmark and history screen, the in-app browser and the two link-reading services
 * under Robolectric, and checks what each one shows and stores. The helpers at the top tap views,
 * read the latest dialog or toast, and drain the main looper, because most clicks post work that
 * only runs once the looper is idled. Tests that reach the network get canned bodies from a
 * MockWebServer, which hands out its queued responses in order whatever the path, so each test
 * enqueues them in the order its requests go out. The download engine is reset before and after
 * every test so stored entries don't carry across.
 */
package com.elvirel.video.downloader.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.act.BookmarkAndHistoryAct;
import com.elvirel.video.downloader.videodownloader.act.SearchAct;
import com.elvirel.video.downloader.videodownloader.dialog.DownloadDialog;
import com.elvirel.video.downloader.videodownloader.dialog.DownloadTipsDialog;
import com.elvirel.video.downloader.videodownloader.frag.FragBookmarks;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadEngineTest;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadManager;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.core.DownloadService;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry;
import com.elvirel.video.downloader.videodownloader.service.DailymotionService;
import com.elvirel.video.downloader.videodownloader.service.VideoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    @Before
    @After
    public void resetEngine() throws Exception {
        DownloadEngineTest.resetEngine();
    }

    /**
     * Runs every task already queued on the paused main looper; click results, dialogs and
     * receivers are delivered through it, so any assertion after an action needs this call first.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the first fragment the activity's fragment manager holds to be the bookmarks page; the
     * cast fails if it is anything else.
     */
    private static FragBookmarks bookmarks(BookmarkAndHistoryAct act) {
        return (FragBookmarks) act.getSupportFragmentManager().getFragments().get(0);
    }

    private static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills the latest dialog's fields and taps confirm. A null argument leaves that field as it
     * was, so text typed in an earlier call stays: after confirmBookmark("Clips", null), a later
     * confirmBookmark(null, url) submits both the title and the URL.
     */
    private static Dialog confirmBookmark(String title, String url) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (title != null) ((EditText) dialog.findViewById(R.id.title_edit)).setText(title);
        if (url != null) ((EditText) dialog.findViewById(R.id.url_rdit)).setText(url);
        dialog.findViewById(R.id.text_confirm).performClick();
        idle();
        return dialog;
    }

    /** Taps (or long-presses) the last cell of the bookmarks grid through the list's touch listeners. */
    private static void touchFirstCell(FragBookmarks frag, boolean longPress) {
        // The list has no child views until it is measured and laid out, so a fixed 1080 by 1920
        // layout is forced to create the cells before one is picked.
        RecyclerView list = frag.rootView.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View cell = list.getChildAt(list.getChildCount() - 1);
        // Five pixels in from the cell's corner keeps the touch inside that cell.
        float x = cell.getLeft() + 5, y = cell.getTop() + 5;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Holding the looper for twice the long-press timeout between down and up lets the
            // long-press callback fire; without this the pair is an ordinary tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Clicks the row at the given adapter position in the latest dialog's list. In the tests,
     * position 1 leads to the bookmark edit form and position 0 to a delete confirmation.
     */
    private static void chooseItem(int index) {
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        menu.getRecyclerView().findViewHolderForAdapterPosition(index).itemView.performClick();
        idle();
    }

    @Test
    public void bookmarkAddRefusesEmptyAndDuplicateThenOpensEditsAndDeletes() {
        // setup() takes the activity through create, start and resume before the test looks at it.
        ActivityController<BookmarkAndHistoryAct> controller = Robolectric.buildActivity(BookmarkAndHistoryAct.class).setup();
        BookmarkAndHistoryAct act = controller.get();
        idle();
        // No bookmarks yet: the screen turns to the history page.
        assertEquals(1, ((ViewPager) act.findViewById(R.id.viewPager)).getCurrentItem());
        FragBookmarks frag = bookmarks(act);

        frag.rootView.findViewById(R.id.img_add).performClick();
        idle();
        // With both fields empty the title rule fires first. The dialog reference is kept for the
        // checks that follow.
        Dialog dialog = confirmBookmark(null, null);
        assertEquals(act.getString(R.string.title_not_null), lastToast());
        confirmBookmark("Clips", null);
        assertEquals(act.getString(R.string.url_not_null), lastToast());
        // The title typed in the previous call is still in its field, so only the URL is added
        // here; the bookmark saves and the dialog closes.
        confirmBookmark(null, "http://clips.test/");
        assertFalse(dialog.isShowing());
        assertEquals("Clips", frag.adapter.getData().get(0).name);

        frag.rootView.findViewById(R.id.img_add).performClick();
        idle();
        // The same URL under a new title is refused and the dialog stays open, so the test
        // dismisses it by hand.
        dialog = confirmBookmark("Other", "http://clips.test/");
        assertEquals(act.getString(R.string.url_exist), lastToast());
        assertTrue(dialog.isShowing());
        assertEquals(1, frag.adapter.getData().size());
        dialog.dismiss();

        // A tap opens the browser on the bookmark's URL, seen as the next activity the application
        // started.
        touchFirstCell(frag, false);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://clips.test/", opened.getStringExtra("URL"));

        // Long press, choose edit, keep the URL: the single bookmark is renamed in place rather
        // than added a second time.
        touchFirstCell(frag, true);
        chooseItem(1);
        confirmBookmark("Clips HD", null);
        assertEquals(1, frag.adapter.getData().size());
        assertEquals("Clips HD", frag.adapter.getData().get(0).name);

        // Long press, choose delete, then confirm with the positive button: the list empties.
        touchFirstCell(frag, true);
        chooseItem(0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(0, frag.adapter.getData().size());

        // Closing the screen lets go of the bookmarks list's receiver.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("BOOKMARKS_UPDATE")));
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds, idling the main looper each
     * round so that results posted from background threads can open their dialog. It returns the
     * latest dialog even if the wait runs out, so the caller checks the type.
     */
    private static Dialog awaitDialog(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(ShadowDialog.getLatestDialog()); i++) {
            Thread.sleep(50);
            idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void searchPageOffersItsQualitiesAndQueuesTheDownload() throws Exception {
        MockWebServer server = new MockWebServer();
        // Served to the first request, which is sent when download is clicked on the page URL; the
        // body has no player, so the tips dialog appears.
        server.enqueue(new MockResponse().setBody("<html>no player here</html>"));
        String stream = server.url("/clip-480.mp4").toString();
        // Served to the request for the typed config URL. It lists one quality with an HLS entry
        // and an MP4 entry; the sheet shows a single 480p format, and the MP4 URL is what gets
        // queued.
        server.enqueue(new MockResponse().setBody("{\"title\":\"Clip\",\"poster_url\":\"p.jpg\",\"qualities\":"
                + "{\"480\":[{\"type\":\"application/x-mpegURL\",\"url\":\"x.m3u8\"},{\"type\":\"video/mp4\",\"url\":\"" + stream + "\"}]}}"));
        SearchAct act = Robolectric.buildActivity(SearchAct.class,
                new Intent().putExtra("URL", server.url("/video/page").toString())).setup().get();

        // A page the services can't read gives the download tips.
        act.findViewById(R.id.btn_download).performClick();
        assertTrue(awaitDialog(DownloadTipsDialog.class) instanceof DownloadTipsDialog);
        ShadowDialog.getLatestDialog().dismiss();

        EditText urlBox = act.findViewById(R.id.edit_url);
        urlBox.setText(server.url("/video/1/config").toString());
        // Submits the typed URL as the keyboard's go key would, so the next download click reads
        // the new address.
        urlBox.onEditorAction(EditorInfo.IME_ACTION_GO);
        act.findViewById(R.id.btn_download).performClick();
        Dialog sheet = awaitDialog(DownloadDialog.class);
        RadioGroup formats = sheet.findViewById(R.id.radio_formats);
        assertEquals(1, formats.getChildCount());
        assertEquals("480p", ((RadioButton) formats.getChildAt(0)).getText().toString());
        ((EditText) sheet.findViewById(R.id.edit_name)).setText("my:clip.mp4");
        sheet.findViewById(R.id.text_download).performClick();
        idle();
        DownloadEntry entry = DownloadManager.getInstance(act).queryDownloadEntry("myclip.mp4");
        assertEquals(stream, entry.url);
        server.shutdown();
    }

    /** Records what a service tells its listener: the formats it found, or "failure". */
    private static class Report implements DailymotionService.CompleteListener, VideoService.CompleteListener {
        /**
         * Filled from the services' callbacks; await polls it until the first call arrives.
         */
        final List<Object> calls = new ArrayList<>();

        @Override
        public void onSuccess(HashMap<String, String> videosList, String title, String image) {
            calls.add(videosList);
        }

        @Override
        public void onFailure() {
            calls.add("failure");
        }

        List<Object> await() throws InterruptedException {
            DownloadEngineTest.waitUntil(() -> !calls.isEmpty());
            return calls;
        }
    }

    @Test
    public void servicesReportAnUnreadablePageAndReadDailymotionLinksOfOtherForms() throws Exception {
        MockWebServer server = new MockWebServer();
        // Three replies, taken in order: the HTML page for VideoService, then the same JSON for
        // each of the two Dailymotion links.
        server.enqueue(new MockResponse().setBody("<html>no player here</html>"));
        // The stream_h264_hq_url field is reported under the 480p label, as the expected map below
        // shows.
        String json = "{\"title\":\"Clip\",\"stream_h264_hq_url\":\"http://s.test/480.mp4\"}";
        server.enqueue(new MockResponse().setBody(json));
        server.enqueue(new MockResponse().setBody(json));
        SearchAct act = Robolectric.buildActivity(SearchAct.class).setup().get();

        String page = server.url("/video/page").toString();
        Report report = new Report();
        new VideoService(act, page, false, report).execute(page);
        assertEquals(Collections.singletonList("failure"), report.await());
        // Removes the first recorded request, so the takeRequest calls in the loop read the
        // Dailymotion requests.
        server.takeRequest();

        // A link not of the form https://www.dailymotion.com/video/ID, and one with "playlist" but
        // no query: each asks the JSON API for that video.
        HashMap<String, String> found = new HashMap<>();
        found.put("480p", "http://s.test/480.mp4");
        for (String link : new String[]{server.url("/video/x1").toString(), server.url("/video/x1_playlist").toString()}) {
            report = new Report();
            new DailymotionService(act, link, false, report).execute();
            assertEquals(Collections.singletonList(found), report.await());
            String path = server.takeRequest().getPath();
            // The JSON request goes to the same host, under /json/, and still names the video
            // path.
            assertTrue(path, path.startsWith("/json/") && path.contains("/video/x1"));
        }
        // A link that isn't a URL finds nothing.
        report = new Report();
        // This is not reported as a failure: onSuccess is called with an empty map, so the report
        // holds one empty HashMap.
        new DailymotionService(act, "htp://dailymotion.com/video/x1", false, report).execute();
        assertEquals(Collections.singletonList(new HashMap<>()), report.await());
        server.shutdown();
    }

    @Test
    public void visitedPageIsInHistoryDownloadsPanelClosesAndBookmarkReachesTheOpenList() {
        // Opened first and left open, so the bookmark added later from the browser has to reach
        // this list while it is alive.
        BookmarkAndHistoryAct list = Robolectric.buildActivity(BookmarkAndHistoryAct.class).setup().get();
        idle();
        SearchAct act = Robolectric.buildActivity(SearchAct.class,
                new Intent().putExtra("URL", "http://site.test/video/7")).setup().get();
        WebView webView = act.findViewById(R.id.webView);
        // Robolectric's WebView loads nothing, so the page-finished callback is called directly;
        // the visit then shows in the history list checked at the end.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://site.test/video/7");

        // The downloads panel binds to DownloadService, and registering this instance's binder
        // lets that bind connect under Robolectric.
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(act, DownloadService.class), service.onBind(null));
        act.findViewById(R.id.btn_downloads).performClick();
        idle();
        View panel = act.findViewById(R.id.download_container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel's back control hides it again.
        panel.findViewById(R.id.title_back).performClick();
        idle();
        assertEquals(View.GONE, panel.getVisibility());

        act.findViewById(R.id.btn_bookmark).performClick();
        idle();
        // Only the title is typed. The URL field comes filled with the current page, and that URL
        // is what the open list then holds.
        Dialog dialog = confirmBookmark("Site", null);
        assertFalse(dialog.isShowing());
        assertEquals("http://site.test/video/7", bookmarks(list).adapter.getData().get(0).url);

        // A fresh screen reads the history when it is created; page 1 of its pager is the history
        // list.
        BookmarkAndHistoryAct again = Robolectric.buildActivity(BookmarkAndHistoryAct.class).setup().get();
        again.setCurrentitem(1);
        idle();
        ListView history = again.findViewById(R.id.listView);
        assertEquals("http://site.test/video/7", history.getAdapter().getItem(0));
    }
}
