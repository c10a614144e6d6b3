/*
 * Robolectric tests that drive the status screen through its view pager tabs, lists, overflow
 * menus, dialogs and the full-screen viewer, checking both the views and the files on emulated
 * external storage. setUp mounts storage, runs AsyncTask work inline and seeds the status folder
 * with one image and one video. Each test opens the activity and uses the helpers to show a tab,
 * lay out its RecyclerView so view holders exist, and click through popup menus and alert dialogs.
 * The main looper is idled after each interaction so posted work has run before the assertions.
 */
package com.elvirel.video.downloader.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvirel.video.downloader.Fragments.fragmentWCreation;
import com.elvirel.video.downloader.Models.WhatsappModel;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.activity.Activity_WhatsappShowImage;
import com.elvirel.video.downloader.startact.StartFlowTest;
import com.elvirel.video.downloader.videodownloader.act.Image_Screen;
import com.elvirel.video.downloader.videodownloader.act.VideoLocalPlayAct;
import com.elvirel.video.downloader.videodownloader.act.Whasapp_status_act;
import com.elvirel.video.downloader.videodownloader.adp.ViewPagerAdp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WhatsappTest {
    /**
     * root is the emulated external storage directory; statuses is the folder the activity lists;
     * saved is where a save copies to and what tab 2 lists.
     */
    private File root, statuses, saved;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTask bodies run on the calling thread, so folder scans finish during setup and
        // clicks instead of on a background executor the test never waits for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = Environment.getExternalStorageDirectory();
        statuses = new File(root, "WhatsApp/Media/.Statuses");
        saved = new File(root, "Video Downloaderwp");
        write(new File(statuses, "a.jpg"));
        write(new File(statuses, "b.mp4"));
    }

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file holds its own name as bytes, so "a.jpg" is 5 bytes long; the save test
            // compares these lengths.
            out.write(file.getName().getBytes());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity open() {
        // setup() takes the activity through create, start and resume; the idle then runs what
        // those callbacks posted to the main thread.
        Activity act = Robolectric.buildActivity(Whasapp_status_act.class).setup().get();
        idle();
        return act;
    }

    /** Shows the tab and returns its list, laid out. */
    private static RecyclerView tab(Activity act, int index) {
        ViewPager pager = act.findViewById(R.id.pagerWAStatus);
        // Passing false switches pages without a smooth-scroll animation, so the new page is
        // current as soon as the looper is idled.
        pager.setCurrentItem(index, false);
        idle();
        return list(pager, index);
    }

    /** The list of a tab built beside the shown one, laid out. */
    private static RecyclerView list(ViewPager pager, int index) {
        // getView() is non-null only for pages the pager has already built, which is why callers
        // pass the shown tab or a neighbour of it.
        View page = ((ViewPagerAdp) pager.getAdapter()).getItem(index).getView();
        // Tabs 0 to 3 use one RecyclerView id and tabs 4 and up another.
        RecyclerView list = page.findViewById(index < 4 ? R.id.recyclerWAStatusFragment : R.id.recycleWhatsapp);
        // The lists are never laid out on their own here; without an explicit 1080x1920 measure
        // and layout no view holders exist and row() gets null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws a NullPointerException if the position was not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tvStatusTitleItemWAStatusList)).getText().toString();
    }

    /** Opens the row's overflow menu and clicks the item with the title. */
    private static void menu(View row, String item) {
        row.findViewById(R.id.more).performClick();
        idle();
        // A popup menu sits in its own window, so the ListView is searched for under every root
        // view the window manager holds, not in the activity's views.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            ListView items = findList(windows.getRootView(name));
            if (items == null) continue;
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                // An adapter item's toString() is the menu item's title, which is what gets
                // matched.
                if (items.getAdapter().getItem(i).toString().equals(item)) {
                    items.performItemClick(null, i, 0);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /**
     * Depth-first search that returns the first ListView under the view, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void rename(View row, String name) {
        menu(row, "Rename");
        // The rename dialog is the latest one shown, and its custom view is the EditText that
        // takes the new name.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Deletes the viewer's current item through its confirm dialog. */
    private static void delete(Activity viewer) {
        // Clicks the viewer's delete control, then confirms on the appcompat dialog it opens.
        viewer.findViewById(R.id.clickDelete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void statusesListShowsImageAndVideoAndOpensThem() {
        Activity act = open();
        // Tab 0 lists only the image and tab 1 only the video from the seeded folder.
        RecyclerView images = tab(act, 0);
        assertEquals(1, images.getAdapter().getItemCount());
        assertEquals("a.jpg", title(row(images, 0)));
        row(images, 0).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(Image_Screen.class.getName(), next.getComponent().getClassName());
        // The started intent is fed to a real Image_Screen, so the test fails if that screen
        // cannot start from it.
        Robolectric.buildActivity(Image_Screen.class, next).setup();

        RecyclerView videos = tab(act, 1);
        assertEquals("b.mp4", title(row(videos, 0)));
        // A visible play button marks a video row.
        assertEquals(View.VISIBLE, row(videos, 0).findViewById(R.id.play_btn).getVisibility());
        row(videos, 0).performClick();
        next = shadowOf(act).getNextStartedActivity();
        assertEquals(VideoLocalPlayAct.class.getName(), next.getComponent().getClassName());
        // The player gets the status file's full path in the "URL" extra.
        assertEquals(new File(statuses, "b.mp4").getPath(), next.getStringExtra("URL"));
    }

    @Test
    public void saveCopiesIntoSavedFolderAndMarksRow() {
        RecyclerView images = tab(open(), 0);
        ImageView icon = row(images, 0).findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList);
        // Before saving, the row shows finished_icon1; right after the click it shows
        // finished_icon, with no looper idle between the two.
        assertEquals(R.drawable.finished_icon1, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertTrue(new File(saved, "a.jpg").exists());
        // Both copies hold the 5 bytes "a.jpg", so equal lengths show the whole file was copied.
        assertEquals(new File(statuses, "a.jpg").length(), new File(saved, "a.jpg").length());
        assertEquals(R.drawable.finished_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void savedFolderRenameRefusesBlankAndExistingThenDeletes() throws Exception {
        // Two saved files give two rows, in an order the test does not assume.
        write(new File(saved, "a.jpg"));
        write(new File(saved, "c.jpg"));
        RecyclerView list = tab(open(), 2);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, 0);
        String first = title(row);
        // Picks the base name of the other file: if row 0 is "a.jpg", renaming it to "c" collides
        // with c.jpg, since the extension is kept.
        String other = first.equals("a.jpg") ? "c" : "a";

        rename(row, "");
        assertEquals("Name cannot be blank", ShadowToast.getTextOfLatestToast());
        rename(row, other);
        assertEquals("File name already exists", ShadowToast.getTextOfLatestToast());
        // Neither refused rename touched the file.
        assertTrue(new File(saved, first).exists());
        rename(row, "d");
        assertFalse(new File(saved, first).exists());
        // The new base name "d" keeps the old ".jpg" extension.
        assertTrue(new File(saved, "d.jpg").exists());

        // Delete from the overflow menu also asks for confirmation before removing the file and
        // its row.
        menu(row(list, 0), "Delete");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(saved, "d.jpg").exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void savedImageOfUnknownTypeOpensPlaysAndRenamesAsAnImage() throws Exception {
        // The type lookup stops at "#", so this name has no known type.
        write(new File(saved, "c #1.jpg"));
        Activity act = open();
        RecyclerView list = tab(act, 2);
        row(list, 0).performClick();
        // A tap on this row opens the image screen even though its type lookup failed.
        assertEquals(Image_Screen.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // The "Play" menu item also opens the image screen for this file.
        menu(row(list, 0), "Play");
        assertEquals(Image_Screen.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        rename(row(list, 0), "d");
        // The rename keeps ".jpg" although the name's type was not recognised.
        assertTrue(new File(saved, "d.jpg").exists());
    }

    @Test
    public void photoGridDownloadShowsInCreationsAndDeleteRemovesIt() throws Exception {
        // The viewer's download button writes into this gallery folder, which tab 6 lists.
        File gallery = new File(root, "Gallery/WDownload");
        ActivityController<Whasapp_status_act> controller = Robolectric.buildActivity(Whasapp_status_act.class).setup();
        Activity host = controller.get();
        idle();
        // Showing tab 5 makes the pager build tabs 4 and 6 beside it, so both lists can be read.
        tab(host, 5);
        ViewPager pager = host.findViewById(R.id.pagerWAStatus);
        // Tab 6 hides its list while the gallery folder has nothing in it.
        assertEquals(View.GONE, list(pager, 6).getVisibility());
        RecyclerView photos = list(pager, 4);
        assertEquals(1, photos.getAdapter().getItemCount());
        row(photos, 0).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // A viewer opened from the photo grid gets "wtype" true.
        assertTrue(intent.getBooleanExtra("wtype", false));

        Activity viewer = Robolectric.buildActivity(Activity_WhatsappShowImage.class, intent).setup().get();
        viewer.findViewById(R.id.fabDownload).performClick();
        // The copy exists right after the click, with no looper idle.
        assertTrue(new File(gallery, "a.jpg").exists());

        // A pause and resume makes the tabs reload, so tab 6 now shows the download.
        controller.pause().resume();
        RecyclerView creations = list(pager, 6);
        assertEquals(View.VISIBLE, creations.getVisibility());
        assertEquals(1, creations.getAdapter().getItemCount());
        row(creations, 0).performClick();
        intent = shadowOf(host).getNextStartedActivity();
        // A viewer opened from tab 6 gets "wtype" false and, below, hides its download button.
        assertFalse(intent.getBooleanExtra("wtype", true));

        // This file is written after the last resume.
        write(new File(gallery, "old.png"));
        viewer = Robolectric.buildActivity(Activity_WhatsappShowImage.class, intent).setup().get();
        assertEquals(View.GONE, viewer.findViewById(R.id.fabDownload).getVisibility());
        delete(viewer);
        assertFalse(new File(gallery, "a.jpg").exists());
        // After the delete, the shared static list is expected to hold only old.png.
        ArrayList<WhatsappModel> left = fragmentWCreation.creationList;
        assertEquals(1, left.size());
        assertEquals(new File(gallery, "old.png").getPath(), left.get(0).getPath());
    }

    @Test
    public void photoAndVideoGridsShowStatusesThatComeAfterAnEmptyResume() throws Exception {
        // With the status folder empty, the photo and video grids start hidden.
        new File(statuses, "a.jpg").delete();
        new File(statuses, "b.mp4").delete();
        ActivityController<Whasapp_status_act> controller = Robolectric.buildActivity(Whasapp_status_act.class).setup();
        tab(controller.get(), 5);
        ViewPager pager = controller.get().findViewById(R.id.pagerWAStatus);
        assertEquals(View.GONE, list(pager, 4).getVisibility());
        assertEquals(View.GONE, list(pager, 5).getVisibility());

        write(new File(statuses, "a.jpg"));
        write(new File(statuses, "b.mp4"));
        // The pause and resume must rescan and show both grids once files exist.
        controller.pause().resume();
        assertEquals(View.VISIBLE, list(pager, 4).getVisibility());
        assertEquals(View.VISIBLE, list(pager, 5).getVisibility());
    }

    @Test
    public void viewerDeleteShowsTheNextItemAndRepostAndSetAsShareIt() throws Exception {
        StartFlowTest.resetFileProviderRoots();
        File a = new File(statuses, "a.jpg"), b = new File(statuses, "b.mp4"), c = new File(statuses, "c.jpg");
        write(c);
        ArrayList<WhatsappModel> items = new ArrayList<>();
        // The viewer gets three statuses and starts at position 0.
        for (File file : new File[]{a, b, c}) {
            items.add(new WhatsappModel(file.getPath(), true));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_WhatsappShowImage.class)
                .putExtra("wposition", 0).putParcelableArrayListExtra("array", items);
        Activity viewer = Robolectric.buildActivity(Activity_WhatsappShowImage.class, intent).setup().get();
        delete(viewer);
        // After a.jpg is deleted, the title counts from 1 over the two left, showing the first of
        // them.
        assertEquals("1 OF 2", ((TextView) viewer.findViewById(R.id.tvTooltitle)).getText().toString());
        // The second delete removes b.mp4, leaving c.jpg as the shown item.
        delete(viewer);
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(viewer.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND, "image/*");
        share.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(viewer.getPackageManager()).addIntentFilterForActivity(whatsapp, share);
        viewer.findViewById(R.id.repost).performClick();
        assertEquals("com.whatsapp", shadowOf(viewer).getNextStartedActivity().getPackage());
        // Repost starts exactly one activity.
        assertNull(shadowOf(viewer).getNextStartedActivity());

        viewer.findViewById(R.id.fabSetas).performClick();
        // Set-as starts a chooser whose wrapped EXTRA_INTENT points at the file through a content
        // URI.
        Intent setAs = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", setAs.getData().getScheme());
    }
}
