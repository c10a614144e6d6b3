/*
 * Checks Act_VideoItem's grid for the app's download folder. setUp places a 2048-byte clip.mp4
 * with a stubbed 125-second duration and a text file there, and open starts the activity on that
 * folder and drains the main looper. The first test checks one row's texts, that tapping a video
 * starts ActivityPlayer while tapping the ad row starts nothing, and that confirming deletion
 * removes only the video. The second deletes a video while another row is being bound and checks
 * the reloaded row count.
 */
package com.elvirel.video.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.startact.StartFlowTest;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities.Constants;
import com.elvirel.video.downloader.vplayer.ActivityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadedGridTest {
    private File folder;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // AsyncTask background work now runs inline on the calling thread; results still come back
        // through the main looper, which is why the test idles it after each action.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider caches its roots statically and each test gets its own external files
        // folder, so the cache is cleared before the folder is used.
        StartFlowTest.resetFileProviderRoots();
        folder = app.getExternalFilesDir(MyApplication.Download_Folder_Name);
        // 2048 bytes is what the row shows as "2 KB".
        write(new File(folder, "clip.mp4"), 2048);
        write(new File(folder, "notes.txt"), 10);
        // The retriever stub answers 125000 ms for this path only; 125 s is 2 minutes 5 seconds,
        // shown as "02:05".
        ShadowMediaMetadataRetriever.addMetadata(new File(folder, "clip.mp4").getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
    }

    private static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private Act_VideoItem open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Act_VideoItem.class)
                .putExtra(Constants.INT_albumName, "Downloads").putExtra(Constants.INT_bucketId, "");
        Act_VideoItem activity = Robolectric.buildActivity(Act_VideoItem.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsVideosOfTheFolderPlaysAndDeletesOne() {
        Act_VideoItem activity = open();
        GridView grid = activity.findViewById(R.id.gvAlbumItem);
        // one video and the ad row after it; the text file is left out
        assertEquals(2, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        // The row's duration is filled in after an async read, so the looper is idled before the
        // texts are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("clip.mp4", ((TextView) row.findViewById(R.id.vname)).getText().toString());
        assertEquals("2 KB", ((TextView) row.findViewById(R.id.vsize)).getText().toString());
        assertEquals("02:05", ((TextView) row.findViewById(R.id.v_duration)).getText().toString());

        grid.performItemClick(row, 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(folder, "clip.mp4").getPath(), play.getStringExtra("medium"));
        // Position 1 is the ad row, and a tap on it must start no activity.
        grid.performItemClick(null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());

        row.findViewById(R.id.more).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(folder, "clip.mp4").exists());
        // With the only video gone the ad row is dropped as well, leaving an empty grid; the text
        // file is never touched.
        assertEquals(0, grid.getAdapter().getCount());
        assertTrue(new File(folder, "notes.txt").exists());
    }

    @Test
    public void deletingAVideoWhileARowReadsItsDurationReloadsTheGrid() throws Exception {
        // Twenty more small videos make 21 in all; none of these has a stubbed duration.
        for (int i = 0; i < 20; i++) {
            write(new File(folder, "v" + i + ".mp4"), 10);
        }
        Act_VideoItem activity = open();
        GridView grid = activity.findViewById(R.id.gvAlbumItem);
        // 21 videos and an ad row after every fifth
        assertEquals(25, grid.getAdapter().getCount());
        // The first listed video's file is taken before the deletion so its removal can be checked
        // after the reload.
        File first = new File(Constants.VIDEO_ALBUM_LIST.get(0).getMediaPath());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.more).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the last row, below the screen, comes into view (as a scroll brings it) before the
        // deletion reloads the list, and reads its duration meanwhile
        grid.getAdapter().getView(24, null, grid);
        // Idling runs both the pending duration result of the late row and the reload that follows
        // the deletion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        // Twenty videos remain, and the test expects 23 rows for them.
        assertEquals(23, grid.getAdapter().getCount());
    }
}
