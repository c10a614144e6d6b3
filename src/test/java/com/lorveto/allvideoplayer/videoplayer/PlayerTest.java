/*
 * Exercises the video and photo browser in Robolectric: folder and album listings, opening and
 * playing a folder's videos with saved positions, favourites and deletion from a row's bottom
 * sheet, and multi-select share, delete and private. Media, registered under the MediaStore
 * authority, answers every query with rows that setUp stores per URI. setUp also writes three
 * 100-byte videos and two photos into the app's download folder, grants storage access and makes
 * AsyncTasks run inline. The screens fill the static Constants.VIDEO_LIST and PHOTO_LIST, which
 * tests read for paths and ids and sometimes edit between a check and an action, so a selection
 * can point past the list.
 */
package com.lorveto.allvideoplayer.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.activity.CustomMedia;
import com.elvirel.video.downloader.activity.DBHelper;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.lorveto.allvideoplayer.videoplayer.Activity.Act_AlbumItem;
import com.lorveto.allvideoplayer.videoplayer.Activity.Act_VideoItem;
import com.lorveto.allvideoplayer.videoplayer.Activity.MainActivity;
import com.lorveto.allvideoplayer.videoplayer.Extra.MediaData;
import com.lorveto.allvideoplayer.videoplayer.Extra.VideoPlayerActivity;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** The MediaStore as the app's queries see it: the rows the test gives each content URI. */
    public static class Media extends ContentProvider {
        /**
         * Shared by all tests and never cleared; setUp overwrites the same two keys each time.
         * Each row must have as many values as the app's projection has columns, or
         * MatrixCursor.addRow throws IllegalArgumentException.
         */
        static final Map<Uri, List<Object[]>> ROWS = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds the cursor on the caller's projection and ignores selection, arguments and
            // sort order, so a query gets all rows for its exact URI in stored order, or none for
            // an unknown URI.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS.getOrDefault(uri, new ArrayList<>())) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows, so removals show only on
            // disk, which is where the tests check them.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;
    private File folder;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Besides the runtime permissions, allows the all-files-access app op for this app's uid
        // and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // AsyncTasks then run synchronously on the caller, so background loads and deletes finish
        // before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The album name the screens show is this directory's name.
        folder = app.getExternalFilesDir(MyApplication.Download_Folder_Name);
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4", "p1.jpg", "p2.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write(new byte[100]);
            }
        }
        // the three videos of the folder's bucket, and two photos in the camera's bucket
        Object[] video = {MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, ""};
        // Each video row has two values, a media type and an empty string; the same array is
        // listed three times, once per video file.
        Media.ROWS.put(MediaStore.Files.getContentUri("external"), Arrays.asList(video, video, video));
        // Photo rows hold four values: an id, a long, the bucket name cam and the file path.
        Media.ROWS.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Arrays.asList(
                new Object[]{1, 200L, "cam", new File(folder, "p1.jpg").getPath()},
                new Object[]{2, 100L, "cam", new File(folder, "p2.jpg").getPath()}));
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** How many files the last share from this screen handed over. */
    private static int sharedCount(Activity screen) {
        // Expects a chooser whose wrapped intent carries a list of streams; it throws if nothing
        // was started or the share sent no list.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size();
    }

    /**
     * Idles after setup so the listings posted to the main looper are in place before rows are
     * read.
     */
    private MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private Act_VideoItem openFolder() {
        openMain();
        // Same extras as a folder-row tap sends: the folder's name as album and an empty bucket
        // id.
        Intent intent = new Intent(app, Act_VideoItem.class)
                .putExtra(Constants.INT_albumName, folder.getName()).putExtra(Constants.INT_bucketId, "");
        Act_VideoItem videos = Robolectric.buildActivity(Act_VideoItem.class, intent).setup().get();
        idle();
        return videos;
    }

    @Test
    public void folderOpensItsVideosAndATapPlaysTheListFromThere() {
        MainActivity main = openMain();
        View folderRow = ((RecyclerView) main.findViewById(R.id.rvFolder)).getChildAt(0);
        assertEquals(folder.getName(), text(folderRow, R.id.txtAlbum));
        assertEquals("3 videos", text(folderRow, R.id.txtCount));
        folderRow.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("", open.getStringExtra(Constants.INT_bucketId));

        Act_VideoItem videos = Robolectric.buildActivity(Act_VideoItem.class, open).setup().get();
        GridView grid = videos.findViewById(R.id.gvAlbumItem);
        // three videos and the ad row after them
        assertEquals(4, grid.getAdapter().getCount());
        // Taps position 1, the second video.
        grid.performItemClick(null, 1, 1);
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Paths come from the list the grid screen filled; no position has been saved yet.
        String second = Constants.VIDEO_LIST.get(1).getMediaPath();
        assertTrue(MyApplication.getVideoLastPosition().isEmpty());

        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
        VideoPlayerActivity player = controller.get();
        assertEquals(second, shadowOf(player.videoPlayer).getVideoPath());
        // Pausing after a 4000 ms seek records the path first in continue-watching and stores 4000
        // under that path in the position map.
        player.videoPlayer.seekTo(4000);
        controller.pause();
        assertEquals(second, MyApplication.getContinueWatchingVideos().get(0).getPath());
        assertEquals(Integer.valueOf(4000), MyApplication.getVideoLastPosition().get(second));

        // A new player on the same intent resumes at the saved 4000 ms.
        player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        assertEquals(4000, player.videoPlayer.getCurrentPosition());
        // Calling the completion listener directly moves playback to the next list entry, index 2.
        shadowOf(player.videoPlayer).getOnCompletionListener().onCompletion(null);
        assertEquals(Constants.VIDEO_LIST.get(2).getMediaPath(), shadowOf(player.videoPlayer).getVideoPath());
        // the ad row after the last video is no item of the player's list
        shadowOf(player.videoPlayer).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void firstLaunchStoresTheTimeOfDay() {
        // an afternoon hour where the time is formatted, which a 12-hour pattern reads as morning
        int hour = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
        // Sets the formatter's zone to GMT plus (15 − current GMT hour), so its wall clock reads
        // about 15:00; at 09:00 GMT this gives GMT+6. A 12-hour misreading would store a time 12
        // hours off, far beyond the one-minute bound below.
        MainActivity.sdf.setTimeZone(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", 15 - hour)));
        long now = new Date().getTime();
        openMain();
        long stored = PreferenceManager.getDefaultSharedPreferences(app).getLong("recent_time", 0);
        assertTrue(Math.abs(stored - now) < 60_000);
    }

    @Test
    public void bottomSheetTogglesFavouriteAndDeletesItsVideoAlone() {
        Act_VideoItem videos = openFolder();
        GridView grid = videos.findViewById(R.id.gvAlbumItem);
        // Row 0 built straight from the adapter; its more button opens a bottom sheet dialog.
        View row = grid.getAdapter().getView(0, null, grid);
        DBHelper db = new DBHelper(app);
        // The favourite table is keyed by this media id.
        int id = Constants.VIDEO_LIST.get(0).getMediaId();

        row.findViewById(R.id.more).performClick();
        // Tapping bb_unfav makes getFavoriteData true; the next sheet then hides bb_unfav, and
        // bb_fav sets it back to false.
        ShadowDialog.getLatestDialog().findViewById(R.id.bb_unfav).performClick();
        assertTrue(db.getFavoriteData(id));

        row.findViewById(R.id.more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.bb_unfav).getVisibility());
        sheet.findViewById(R.id.bb_fav).performClick();
        assertFalse(db.getFavoriteData(id));

        // deleting the second video, then the first, leaves the third
        File third = new File(Constants.VIDEO_LIST.get(2).getMediaPath());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bb4).performClick();
        idle();
        // The row built earlier for position 0 still belongs to the first video.
        row.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bb4).performClick();
        idle();
        // Only .mp4 names are listed, so the photos do not count.
        assertEquals(Arrays.asList(third.getName()), Arrays.asList(folder.list((dir, name) -> name.endsWith(".mp4"))));
    }

    @Test
    public void multiSelectSharesDeletesAndMakesPrivate() {
        Act_VideoItem videos = openFolder();
        GridView grid = videos.findViewById(R.id.gvAlbumItem);
        File first = new File(Constants.VIDEO_LIST.get(0).getMediaPath());
        File second = new File(Constants.VIDEO_LIST.get(1).getMediaPath());
        File third = new File(Constants.VIDEO_LIST.get(2).getMediaPath());

        // a checked row that the list no longer has is passed over
        grid.setItemChecked(0, true);
        grid.setItemChecked(3, true);
        Constants.VIDEO_LIST.remove(3);
        videos.dActionMode.getMenu().performIdentifierAction(R.id.menu_share, 0);
        idle();
        assertEquals(1, sharedCount(videos));

        // Rows 0 and 1 are checked again before the delete.
        grid.setItemChecked(0, true);
        grid.setItemChecked(1, true);
        videos.dActionMode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        // The delete dialog's confirm button; idling completes the removal of the first two files.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogConfirm).performClick();
        idle();
        assertFalse(first.exists());
        assertFalse(second.exists());
        assertTrue(third.exists());

        // With two videos gone, row 0 is the third: making it private removes it under its name
        // and leaves one file named with exactly 30 letters or digits and no extension.
        grid.setItemChecked(0, true);
        videos.dActionMode.getMenu().performIdentifierAction(R.id.menu_private, 0);
        idle();
        assertFalse(third.exists());
        assertEquals(1, folder.list((dir, name) -> name.matches("[A-Za-z0-9]{30}")).length);
    }

    @Test
    public void photoAlbumOpensWithItsPhotosAndSharesAndDeletesThem() {
        MainActivity main = openMain();
        // The camera bucket's album row, counting its two photo rows.
        View albumRow = ((RecyclerView) main.findViewById(R.id.rvAlbum)).getChildAt(0);
        assertEquals("2 images", text(albumRow, R.id.txtCount));
        albumRow.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();

        Act_AlbumItem album = Robolectric.buildActivity(Act_AlbumItem.class, open).setup().get();
        GridView grid = album.findViewById(R.id.gvAlbumItem);
        assertEquals(2, grid.getAdapter().getCount());

        // a checked photo that the list no longer has is passed over by share and delete
        File first = new File(Constants.PHOTO_LIST.get(0).getMediaPath());
        CustomMedia second = Constants.PHOTO_LIST.get(1);
        grid.setItemChecked(0, true);
        grid.setItemChecked(1, true);
        // Removing index 1 after both rows are checked leaves one selection without a photo, so
        // the share hands over one file.
        Constants.PHOTO_LIST.remove(1);
        Act_AlbumItem.dActionMode.getMenu().performIdentifierAction(R.id.menu_share, 0);
        idle();
        assertEquals(1, sharedCount(album));

        // Puts the second photo back so both positions can be checked again, then removes it once
        // more before deleting.
        Constants.PHOTO_LIST.add(second);
        grid.setItemChecked(0, true);
        grid.setItemChecked(1, true);
        Constants.PHOTO_LIST.remove(1);
        Act_AlbumItem.dActionMode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogConfirm).performClick();
        idle();
        assertFalse(first.exists());
        // The first photo is gone, and the unmatched selection makes the screen report a partial
        // failure.
        assertEquals("Some files could not be deleted", ShadowToast.getTextOfLatestToast());
    }
}
