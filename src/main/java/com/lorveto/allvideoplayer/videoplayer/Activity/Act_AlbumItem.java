/*
 * Shows the photos of one album in a grid and runs bulk actions on the ones the user selects.
 * onCreate fills the shared Constants.PHOTO_LIST with the entries of Constants.PHOTO_ARRAY_LIST
 * whose bucket id matches the one passed in the intent, and the adapter reads that list.
 * Long-pressing an item opens an action mode whose menu starts background tasks for delete, add to
 * private, share and select all. The tasks read the adapter's dItemChecked flags, whose indexes
 * match PHOTO_LIST positions, and some remove handled entries from the list. Afterwards they end
 * the action mode, refresh the grid and may close the screen, first reloading the shared lists
 * when dChanges is set.
 */
package com.lorveto.allvideoplayer.videoplayer.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.elvirel.video.downloader.R;
import com.lorveto.allvideoplayer.videoplayer.Adapter.Adapter_AlbumItem;
import com.elvirel.video.downloader.activity.DBHelper;
import com.elvirel.video.downloader.activity.CustomMedia;
import com.elvirel.video.downloader.Utils.AppUtils;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities.Constants;
import com.lorveto.allvideoplayer.videoplayer.Utils.DialogDismiss;
import com.lorveto.allvideoplayer.videoplayer.Utils.Global;
import com.lorveto.allvideoplayer.videoplayer.Utils.RandomStringGenerator;

import java.io.File;
import java.util.ArrayList;

@SuppressLint({"WrongConstant"})
public class Act_AlbumItem extends AppCompatActivity {
    // The action mode that is open, or null when none is. The tasks finish it when they are done,
    // and onResume only changes the grid while it is null.
    public static ActionMode dActionMode;
    // Static so the tasks and the action-mode listener share one adapter. Its dItemChecked array
    // is indexed by PHOTO_LIST position.
    public static Adapter_AlbumItem dAdapterAlbumItem = null;
    // Bucket id taken from the intent. onCreate and onResume use it to pick this album's entries
    // out of PHOTO_ARRAY_LIST.
    public static String dBucketId;
    public Activity dActivity = this;
    private String dAlbumName;
    // Select-menu toggle: true means the next tap selects everything, false means it clears the
    // selection. It is reset to true each time the action mode opens.
    public boolean dCanAddItem;
    public int dCurrentPosition;
    public GridView dGvAlbumItem;
    // Set once a copy or move has changed files on disk. Back and checkDataEmpty then reload the
    // shared lists through FetchAlbumData before closing, instead of just finishing.
    public boolean dChanges = false;
    // Target directory for CopyMultiple and MoveMultiple. Each file keeps its own name inside it.
    public String dParentName;
    public DotProgressBar progress;
    private Toolbar dToolbar;

    // Turns each checked item into a private file and removes it from the public list and from
    // favorites. The DBHelper is opened in onPreExecute and closed in onPostExecute, so it lives
    // only for one run.
    public class AddPrivateMultiple extends AsyncTask<Void, Void, Void> {
        public DBHelper dDbHelper;
        public Dialog dDialog;

        private AddPrivateMultiple() {
        }

        public Void doInBackground(Void... voidArr) {
            try {
                // Runs from the last index down because a success removes index i from PHOTO_LIST.
                // A forward walk would shift later items out of step with dItemChecked.
                for (int i = dAdapterAlbumItem.dItemChecked.length - 1; i >= 0; i--) {
                    if (dAdapterAlbumItem.dItemChecked[i]) {
                        File file = new File(Constants.PHOTO_LIST.get(i).getMediaPath());
                        // The private copy stays in the same folder under a random 30-character
                        // name. The original is deleted only after the copy exists, so a failed
                        // copy leaves the item untouched and still in the list. If the original
                        // can't be deleted, the copy is removed and the item stays public.
                        File file2 = new File(file.getParent() + File.separator + new RandomStringGenerator(30).nextString());
                        if (AppUtils.copyFileToOther(file.getAbsolutePath(), file2.getAbsolutePath()) && file2.exists()) {
                            if (AppUtils.deleteFile(dActivity, Constants.PHOTO_LIST.get(i))) {
                                // Passes the original media and the new private path to
                                // addToPrivate before the entry is dropped from PHOTO_LIST.
                                dDbHelper.addToPrivate(Constants.PHOTO_LIST.get(i), file2.getAbsolutePath());
                                dDbHelper.removeFromFavorite(Constants.PHOTO_LIST.get(i).getMediaId());
                                Constants.PHOTO_LIST.remove(i);
                            } else {
                                file2.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            dDbHelper.close();
            if (dActionMode != null) {
                dActionMode.finish();
            }
            // Reloads the photo and album data after the files changed on disk, then tells the
            // adapter to redraw.
            AppUtils.fetchPhotoData(Act_AlbumItem.this);
            AppUtils.fetchAlbum(Act_AlbumItem.this);
            dAdapterAlbumItem.notifyDataSetChanged();
            DialogDismiss.dismissWithCheck(this.dDialog);
            Toast.makeText(dActivity, "Added to private", Toast.LENGTH_SHORT).show();
            // Closes the screen if the last item was moved out. This task does not set dChanges,
            // so an empty list just finishes.
            checkDataEmpty();
        }

        /**
         * A dialog that cannot be cancelled keeps the user from changing the selection while the
         * background loop reads dItemChecked and PHOTO_LIST.
         */
        public void onPreExecute() {
            super.onPreExecute();
            dDbHelper = new DBHelper(dActivity);
            dDialog = new Dialog(dActivity, R.style.CustomDialog);
            dDialog.setContentView(R.layout.dialog_processing);
            dDialog.setCancelable(false);
            dDialog.show();
        }
    }

    // Copies each checked file into dParentName under its original name. PHOTO_LIST is not
    // modified, so no item leaves the grid.
    public class CopyMultiple extends AsyncTask<Void, Void, Void> {
        public Dialog dialog;

        private CopyMultiple() {
        }

        public Void doInBackground(Void... voidArr) {
            try {
                for (int i = dAdapterAlbumItem.dItemChecked.length - 1; i >= 0; i--) {
                    if (dAdapterAlbumItem.dItemChecked[i]) {
                        File file = new File(Constants.PHOTO_LIST.get(i).getMediaPath());
                        File file2 = new File(dParentName, file.getName());
                        if (AppUtils.copyFileToOther(file.getAbsolutePath(), file2.getAbsolutePath()) && file2.exists()) {
                            // Registers the new file with the media store so other media queries
                            // can see it, and records that the files on disk changed.
                            AppUtils.refreshMediaStore(dActivity, file2);
                            dChanges = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            if (dActionMode != null) {
                dActionMode.finish();
            }
            dAdapterAlbumItem.notifyDataSetChanged();
            Toast.makeText(dActivity, "Copy successful", Toast.LENGTH_SHORT).show();
            DialogDismiss.dismissWithCheck(this.dialog);
        }

        public void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(dActivity, R.style.CustomDialog);
            dialog.setContentView(R.layout.dialog_processing);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    // Copies each checked file into dParentName and then deletes the original, so a move is a copy
    // plus a delete. Walks backwards for the same index reason as AddPrivateMultiple.
    public class MoveMultiple extends AsyncTask<Void, Void, Void> {
        public DBHelper dbHelper;
        public Dialog dialog;

        private MoveMultiple() {
        }

        public Void doInBackground(Void... voidArr) {
            try {
                for (int i = dAdapterAlbumItem.dItemChecked.length - 1; i >= 0; i--) {
                    if (dAdapterAlbumItem.dItemChecked[i]) {
                        File file = new File(Constants.PHOTO_LIST.get(i).getMediaPath());
                        File file2 = new File(dParentName, file.getName());
                        // Skips items already in the target folder. Copying a file onto its own
                        // path and then deleting it would remove the only copy.
                        if (!file2.getAbsolutePath().equals(file.getAbsolutePath()) && AppUtils.copyFileToOther(file.getAbsolutePath(), file2.getAbsolutePath()) && file2.exists()) {
                            AppUtils.refreshMediaStore(dActivity, file2);
                            // If the original can't be deleted, the new copy stays at the target,
                            // the item stays in PHOTO_LIST and dChanges is not set.
                            if (AppUtils.deleteFile(dActivity, Constants.PHOTO_LIST.get(i))) {
                                dbHelper.removeFromFavorite(Constants.PHOTO_LIST.get(i).getMediaId());
                                Constants.PHOTO_LIST.remove(i);
                                dChanges = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            // Closes the helper opened in onPreExecute. After the grid is refreshed,
            // checkDataEmpty may leave the screen, reloading first if any move succeeded.
            dbHelper.close();
            if (dActionMode != null) {
                dActionMode.finish();
            }
            dAdapterAlbumItem.notifyDataSetChanged();
            DialogDismiss.dismissWithCheck(this.dialog);
            Toast.makeText(dActivity, "Move successful", Toast.LENGTH_SHORT).show();
            checkDataEmpty();
        }

        public void onPreExecute() {
            super.onPreExecute();
            dbHelper = new DBHelper(dActivity);
            dialog = new Dialog(dActivity, R.style.CustomDialog);
            dialog.setContentView(R.layout.dialog_processing);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    // Deletes each checked file, drops it from favorites and removes it from PHOTO_LIST. Unlike
    // the other tasks, the try sits inside the loop.
    public class DeleteMultiple extends AsyncTask<Void, Void, Void> {
        public DBHelper dDbHelper;
        public Dialog dDialog;
        /**
         * Set only when a delete throws. A delete that returns false leaves the item in the list
         * without setting this flag.
         */
        public boolean dFailed;

        private DeleteMultiple() {
        }

        public Void doInBackground(Void... voidArr) {
            // Runs in reverse because each successful delete removes that index from
            // PHOTO_LIST. An item that throws is noted and the remaining items are still deleted.
            for (int i = dAdapterAlbumItem.dItemChecked.length - 1; i >= 0; i--) {
                try {
                    // The check flag is tested first, so deleteFile runs only for selected items.
                    if (dAdapterAlbumItem.dItemChecked[i] && AppUtils.deleteFile(dActivity, Constants.PHOTO_LIST.get(i))) {
                        dDbHelper.removeFromFavorite(Constants.PHOTO_LIST.get(i).getMediaId());
                        Constants.PHOTO_LIST.remove(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dFailed = true;
                }
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            dDbHelper.close();
            if (dActionMode != null) {
                dActionMode.finish();
            }
            AppUtils.fetchPhotoData(Act_AlbumItem.this);
            AppUtils.fetchAlbum(Act_AlbumItem.this);
            dAdapterAlbumItem.notifyDataSetChanged();
            DialogDismiss.dismissWithCheck(this.dDialog);
            // Chooses the toast from dFailed, for example "Some files could not be deleted" if one
            // of three selected items threw.
            Toast.makeText(dActivity, dFailed ? "Some files could not be deleted" : "Delete successful", Toast.LENGTH_SHORT).show();
            checkDataEmpty();
        }

        public void onPreExecute() {
            super.onPreExecute();
            dDbHelper = new DBHelper(dActivity);
            dDialog = new Dialog(dActivity, R.style.CustomDialog);
            dDialog.setContentView(R.layout.dialog_delete_process);
            dDialog.setCancelable(false);
            dDialog.show();
        }
    }

    // Empties PHOTO_ARRAY_LIST, PHOTO_LIST and albumListNew, fetches them again in the background,
    // then closes the activity. The screen it returns to therefore sees fresh data.
    public class FetchAlbumData extends AsyncTask<Void, Void, Void> {
        public ProgressDialog dialog;

        private FetchAlbumData() {
        }

        public Void doInBackground(Void... voidArr) {
            try {
                // The lists are cleared before fetching so the fetch starts from empty lists.
                Constants.PHOTO_ARRAY_LIST.clear();
                Constants.PHOTO_LIST.clear();
                Constants.albumListNew.clear();
                AppUtils.fetchPhotoData(Act_AlbumItem.this);
                AppUtils.fetchAlbum(Act_AlbumItem.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            // Dismisses the progress dialog before finish() so it is not left attached to a
            // closing window.
            dialog.dismiss();
            finish();
        }

        public void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Act_AlbumItem.this);
            dialog.setMessage("Update Changes....");
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    // Collects a Uri for each checked item and hands the whole list to AppUtils.shareMultipleFile
    // on the UI thread.
    public class ShareMultiple extends AsyncTask<Void, Void, Void> {
        public Dialog dialog;
        public ArrayList shareList = new ArrayList();

        private ShareMultiple() {
        }

        public Void doInBackground(Void... voidArr) {
            int i = 0;
            // Walks forward because nothing is removed from PHOTO_LIST here, so the order of
            // shareList follows the grid order.
            while (i < dAdapterAlbumItem.dItemChecked.length) {
                try {
                    if (dAdapterAlbumItem.dItemChecked[i]) {
                        File file = new File(Constants.PHOTO_LIST.get(i).getMediaPath());
                        try {
                            // Asks the FileProvider registered under the authority package name +
                            // ".provider" for a content Uri. If that throws, for instance for a
                            // path outside the provider's configured roots, it falls back to a
                            // plain file Uri.
                            this.shareList.add(FileProvider.getUriForFile(dActivity, Act_AlbumItem.this.getPackageName() + ".provider", file));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            this.shareList.add(Uri.fromFile(file));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The index advances even when PHOTO_LIST.get throws, so a failing item is
                // skipped rather than tried again.
                i++;
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            // The dialog is dismissed and the action mode closed before the share is started.
            DialogDismiss.dismissWithCheck(this.dialog);
            if (dActionMode != null) {
                dActionMode.finish();
            }
            AppUtils.shareMultipleFile(dActivity, this.shareList);
        }

        public void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(dActivity, R.style.CustomDialog);
            dialog.setContentView(R.layout.dialog_processing);
            dialog.setCancelable(false);
            dialog.show();
            // Cleared in onPreExecute so each run starts with an empty list.
            this.shareList.clear();
        }
    }

    // Finds the grid and hides the no-data text.
    private void bindControl() {
        this.dGvAlbumItem = (GridView) findViewById(R.id.gvAlbumItem);
        findViewById(R.id.tvNodata).setVisibility(View.GONE);
        // The multiple-choice modal mode makes long-pressing an item open the
        // action mode.
        this.dGvAlbumItem.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        // No listener is attached here. onCreate sets the real one only when the album has items,
        // so an empty album never opens the action mode.
        this.dGvAlbumItem.setMultiChoiceModeListener(null);
        this.dGvAlbumItem.setTextFilterEnabled(true);
    }

    // Sets up the toolbar with a back arrow and the album name as its title. It reads dAlbumName,
    // so onCreate must set that field before calling it.
    private void bindToolbar() {
        this.dToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.dToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) this.dToolbar.findViewById(R.id.tvTooltitle)).setText(this.dAlbumName);
    }

    // Does nothing while PHOTO_LIST has items. Once it is empty, it reloads the shared lists and
    // closes if dChanges is set, and otherwise just closes. For example, deleting the last photo
    // with dChanges false calls finish() directly.
    public void checkDataEmpty() {
        if (Constants.PHOTO_LIST.size() > 0) {
            return;
        }
        if (this.dChanges) {
            new FetchAlbumData().execute(new Void[0]);
        } else {
            finish();
        }
    }

    // If files changed, back first runs FetchAlbumData, which finishes the activity itself, so
    // super.onBackPressed is not called on that path.
    public void onBackPressed() {
        if (this.dChanges) {
            new FetchAlbumData().execute(new Void[0]);
        } else {
            super.onBackPressed();
        }
    }

    // The order matters: extras are read before bindToolbar uses the name, and PHOTO_LIST is
    // cleared and refilled before the adapter is created.
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_album_item);
        pinch_dialog();
        // Both extras are read from getExtras(), so the intent must carry a bundle with the album
        // name and the bucket id.
        this.dAlbumName = getIntent().getExtras().getString(Constants.INT_albumName);
        dBucketId = getIntent().getExtras().getString(Constants.INT_bucketId);
        bindToolbar();
        bindControl();


        progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        if (progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
        }

        try {
            // Clears entries left from an album shown before, since PHOTO_LIST is shared through
            // Constants.
            Constants.PHOTO_LIST.clear();
        } catch (Exception e) {
        }

        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(Act_AlbumItem.this.getApplicationContext(), R.anim.bounce));
            }
        });


        // Keeps the items of this bucket in their PHOTO_ARRAY_LIST order. For example, with bucket
        // ids A, B, A and dBucketId A, the first and third items are added.
        for (CustomMedia customMedia : Constants.PHOTO_ARRAY_LIST) {
            if (customMedia.getMediaBucketId().equals(dBucketId)) {
                Constants.PHOTO_LIST.add(customMedia);
            }
        }

        // The filtered list goes to AppUtils.sortAlbumList before the adapter reads it.
        AppUtils.sortAlbumList(this);

        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
        }


        if (Constants.PHOTO_LIST == null) {
            finish();
        } else if (Constants.PHOTO_LIST.size() > 0) {
            // The adapter is created only after PHOTO_LIST is filled, and the action-mode listener
            // is attached only in this branch.
            dAdapterAlbumItem = new Adapter_AlbumItem(this.dActivity);
            this.dGvAlbumItem.setAdapter(dAdapterAlbumItem);
            this.dGvAlbumItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    // A normal tap only records the tapped position in dCurrentPosition.
                    Act_AlbumItem.this.dCurrentPosition = i;
                }
            });
            // The action-mode callbacks keep the adapter's dItemChecked flags in step with the
            // grid's own checked state, which the tasks later read.
            this.dGvAlbumItem.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.menu_delete:
                            final Dialog dialog = new Dialog(Act_AlbumItem.this.dActivity, R.style.CustomDialog);
                            dialog.setContentView(R.layout.dialog_delete);
                            TextView tvCopyCancel = (TextView) dialog.findViewById(R.id.tvCopyCancel);
                            TextView txtDialogConfirm = (TextView) dialog.findViewById(R.id.txtDialogConfirm);
                            ((TextView) dialog.findViewById(R.id.txtWarning)).setText(new StringBuilder("Are you sure to delete ").append(Act_AlbumItem.this.dGvAlbumItem.getCheckedItemCount()).append(" files?").toString());
                            tvCopyCancel.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    DialogDismiss.dismissWithCheck(dialog);
                                }
                            });
                            txtDialogConfirm.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    DialogDismiss.dismissWithCheck(dialog);
                                    new DeleteMultiple().execute(new Void[0]);
                                }
                            });
                            dialog.show();
                            break;
                        case R.id.menu_private:
                            // Private and share start at once, without a confirmation dialog.
                            new AddPrivateMultiple().execute(new Void[0]);
                            break;
                        case R.id.menu_select:
                            // The title stays "0 Selected" when the tap clears everything.
                            String str = "0 Selected";
                            // Sets the flag and the grid check state for every position, then
                            // shows the grid's count in the title. A second tap clears them all
                            // and flips the icon back.
                            if (Act_AlbumItem.this.dCanAddItem) {
                                menuItem.setIcon(R.drawable.menu_cancel);
                                Act_AlbumItem.this.dCanAddItem = false;
                                int i = 0;
                                while (i < dAdapterAlbumItem.dItemChecked.length) {
                                    dAdapterAlbumItem.dItemChecked[i] = true;
                                    Act_AlbumItem.this.dGvAlbumItem.setItemChecked(i, true);
                                    i++;
                                }
                                StringBuilder sb = new StringBuilder();
                                sb.append(Act_AlbumItem.this.dGvAlbumItem.getCheckedItemCount());
                                sb.append(" Selected");
                                str = sb.toString();
                            } else {
                                menuItem.setIcon(R.drawable.menu_checked);
                                Act_AlbumItem.this.dCanAddItem = true;
                                for (int i2 = 0; i2 < dAdapterAlbumItem.dItemChecked.length; i2++) {
                                    dAdapterAlbumItem.dItemChecked[i2] = false;
                                    Act_AlbumItem.this.dGvAlbumItem.setItemChecked(i2, false);
                                }
                            }
                            actionMode.setTitle(str);
                            break;
                        case R.id.menu_share:
                            new ShareMultiple().execute(new Void[0]);
                            break;
                    }
                    // Returns false for every item, including the ones handled above.
                    return false;
                }

                // Stores the mode in the static field so the tasks and onResume can see it, and
                // resets the select toggle and the adapter's selection.
                public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                    Act_AlbumItem.dActionMode = actionMode;
                    Act_AlbumItem.this.dCanAddItem = true;
                    dAdapterAlbumItem.resetData();
                    actionMode.getMenuInflater().inflate(R.menu.menu_select, menu);
                    return true;
                }

                // Clears every check flag and the adapter selection, then nulls the static mode,
                // which lets onResume refresh again.
                public void onDestroyActionMode(ActionMode actionMode) {
                    int i = 0;
                    while (i < dAdapterAlbumItem.dItemChecked.length) {
                        dAdapterAlbumItem.dItemChecked[i] = false;
                        i++;
                    }
                    dAdapterAlbumItem.removeSelection();
                    Act_AlbumItem.dActionMode = null;
                }

                // Updates the title from the grid's count, then mirrors the change into the
                // adapter.
                public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
                    actionMode.setTitle(Act_AlbumItem.this.dGvAlbumItem.getCheckedItemCount() + " Selected");
                    dAdapterAlbumItem.toggleSelection(position, checked);
                }

                public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                    return false;
                }
            });
        } else {
            // With an empty album no adapter or listener is set and the activity stays open. Only
            // the toast is shown.
            Toast.makeText(this.dActivity, "No Image", Toast.LENGTH_SHORT).show();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    public void onPause() {
        super.onPause();
    }

    public void onPinchIn() {
    }

    public void onPinchOut() {
    }

    public void onRestart() {
        super.onRestart();
    }

    public void onResume() {
        super.onResume();
        // Column count comes from the "colum_count" preferences, defaulting to 3 columns when no
        // value is stored.
        SharedPreferences sharedPreferences = getSharedPreferences("colum_count", MODE_PRIVATE);
        this.dGvAlbumItem.setNumColumns(sharedPreferences.getInt("colum_count_image", 3));
        try {
            if (dAdapterAlbumItem != null) {
                dAdapterAlbumItem.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }

        // Skips refreshing while an action mode is open. Outside it, an album emptied elsewhere
        // triggers onBackPressed, which reloads first if dChanges is set.
        if (dActionMode == null) {
            if (dAdapterAlbumItem != null) {
                if (Constants.PHOTO_LIST.size() > 0) {
                    dAdapterAlbumItem.notifyDataSetChanged();
                } else {
                    onBackPressed();
                }
            }
        }

        // The flag is reset before the rebuild, so the list is rebuilt once per request. The same
        // bucket filter as onCreate runs again on the current PHOTO_ARRAY_LIST.
        if (Global.isUpdateAlbumList) {
            Global.isUpdateAlbumList = false;
            progress.setVisibility(View.VISIBLE);


            Constants.PHOTO_LIST.clear();
            for (CustomMedia customMedia : Constants.PHOTO_ARRAY_LIST) {
                if (customMedia.getMediaBucketId().equals(dBucketId)) {
                    Constants.PHOTO_LIST.add(customMedia);
                }
            }

            AppUtils.sortAlbumList(this);

            if (progress.getVisibility() == View.VISIBLE) {
                progress.setVisibility(View.GONE);
            }

            if (Constants.PHOTO_LIST == null) {
                finish();
            } else if (Constants.PHOTO_LIST.size() > 0) {
                // A new adapter is set on the grid so it takes fresh arrays for the rebuilt list.
                dAdapterAlbumItem = new Adapter_AlbumItem(this.dActivity);
                this.dGvAlbumItem.setAdapter(dAdapterAlbumItem);
            }

        }
    }

    public void onStart() {
        super.onStart();
    }

    // Only gets an editor from the "is_pinch" preferences. Nothing is put or applied, so no
    // preference is written.
    public void pinch_dialog() {
        getSharedPreferences("is_pinch", MODE_PRIVATE).edit();
    }
}
