/*
 * Shows the videos of one album in a grid, with ad rows mixed in, and lets the user play, share,
 * delete, hide as private, favorite, copy or move them. onCreate fills the shared
 * Constants.VIDEO_LIST with the album's entries from Constants.VIDEO_ALBUM_LIST, and
 * AdapterAlbumItem then inserts ad rows into that same list, so every grid position is also an
 * index into it. Selection lives in the adapter's dItemChecked array, which the grid's modal
 * action mode or the per-row bottom sheet fills, and each AsyncTask reads it on a background
 * thread while editing VIDEO_LIST and the DBHelper tables. After a change, tasks rebuild the
 * shared album data, redraw Frag_VideoFolder's adapter and call checkDataEmpty, which closes the
 * screen once no video is left.
 */
package com.lorveto.allvideoplayer.videoplayer.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteConstraintException;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elvirel.video.downloader.R;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.nativ_listner;
import com.pesonal.adsdk.view_Ad_sdk;
import com.elvirel.video.downloader.activity.DBHelper;
import com.lorveto.allvideoplayer.videoplayer.Extra.MediaData;
import com.lorveto.allvideoplayer.videoplayer.Extra.VideoPlayerActivity;
import com.lorveto.allvideoplayer.videoplayer.Fragments.Frag_VideoFolder;
import com.elvirel.video.downloader.activity.CustomMedia;
import com.elvirel.video.downloader.Utils.AppUtils;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities.Constants;
import com.lorveto.allvideoplayer.videoplayer.Utils.DialogDismiss;
import com.lorveto.allvideoplayer.videoplayer.Utils.RandomStringGenerator;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * The public fields are shared with the inner adapter and AsyncTask classes, which read and write
 * them directly rather than through parameters.
 */
@SuppressLint({"WrongConstant"})
public class Act_VideoItem extends AppCompatActivity {
    // App-op name passed to AppOpsManager by checkStorageApi30, the check used on API 30 and
    // above.
    private static final String MANAGE_EXTERNAL_STORAGE_PERMISSION = "android:manage_external_storage";
    private static final int REQUEST_PERMISSIONS = 1234;
    // Runtime permissions checked below API 30; if any one of the two is not granted,
    // arePermissionDenied reports denied.
    private static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    // Non-null only while the grid's multi-choice action mode is open: set in onCreateActionMode
    // and cleared in onDestroyActionMode. getView shows selection overlays only while it is set,
    // and showBottomSheet resets the marks only while it is null.
    public ActionMode dActionMode;
    public AdapterAlbumItem dAdapterAlbumItem;
    // Context handed to dialogs, toasts, DBHelper instances and AppUtils calls from inside the
    // inner classes.
    public Activity dActivity = this;

    // Destination directory that CopyMultiple and MoveMultiple join with each source file's name
    // to build the target path.
    public String dParentName;
    private String dAlbumName;
    // Bucket id from the launching intent; onCreate copies into VIDEO_LIST only the album entries
    // whose bucket id equals it.
    public String dBucketId;
    // Drives the select menu item as a toggle: true means the next press marks every position,
    // false means it clears them all.
    public boolean dCanAddItem;
    // Last tapped grid position, counted with ad rows included.
    public int dCurrentPosition;
    // Helper opened in onCreate and used by the bottom sheet to read and change the favorite state
    // of a row.
    public DBHelper dDBHelper;

    // Set after files were copied or moved; when true, leaving the screen by back press or through
    // checkDataEmpty first rebuilds the shared album data with FetchAlbumData.
    public boolean dChanges = false;
    // Set true by the copy menu item and false by the move menu item.
    public boolean dFlagCopy = true;

    public GridView dGvAlbumItem;

    private Toolbar dToolbar;

    public DotProgressBar progress;
    // Random value 0, 1 or 2 drawn in onCreate and written to the log.
    private int dRandomAdsDisplay;

    // Deletes every checked video and its favorite entry, then rebuilds the shared album data.
    // dFailed records whether any item threw, which picks the toast text.
    public class DeleteMultiple extends AsyncTask<Void, Void, Void> {
        public DBHelper dDbHelper;
        public Dialog dDialog;
        public boolean dFailed;

        private DeleteMultiple() {
        }

        /**
         * Runs on the UI thread before the background work; the helper opened here is closed in
         * onPostExecute, and the dialog cannot be cancelled, so the grid can't be used while files
         * are removed.
         */
        public void onPreExecute() {
            super.onPreExecute();
            dDbHelper = new DBHelper(dActivity);
            dDialog = new Dialog(dActivity, R.style.CustomDialog);
            dDialog.setContentView(R.layout.dialog_delete_process);
            dDialog.setCancelable(false);
            dDialog.show();
        }

        public Void doInBackground(Void... voids) {
            // Walking from the last index down lets Constants.VIDEO_LIST.remove(i) run
            // without shifting the indices still to be visited, so they stay aligned with
            // dItemChecked. An item that throws is noted and the rest are still deleted.
            for (int i = dAdapterAlbumItem.dItemChecked.length - 1; i >= 0; i--) {
                try {
                    // The && order means deleteFile runs only for checked items, and the favorite
                    // row and list entry are removed only when deleteFile returned true, so a file
                    // that stays on disk keeps its row.
                    if (dAdapterAlbumItem.dItemChecked[i] && AppUtils.deleteFile(dActivity, Constants.VIDEO_LIST.get(i))) {
                        dDbHelper.removeFromFavorite(Constants.VIDEO_LIST.get(i).getMediaId());
                        Constants.VIDEO_LIST.remove(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a thrown exception sets dFailed; a deleteFile call that returns false
                    // leaves it unchanged.
                    dFailed = true;
                }
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            dDbHelper.close();

            try {
                // Both shared album lists are emptied and rebuilt through AppUtils, then the
                // folder fragment's adapter redraws; an exception here, such as a null static
                // dAdapterNew, is swallowed so the toast and cleanup below still run.
                Constants.VIDEO_ALBUM_LIST.clear();
                Constants.VideoList.clear();

                AppUtils.fetchVideoData(Act_VideoItem.this);
                AppUtils.fetchVideoAlbum(Act_VideoItem.this);
                Frag_VideoFolder.dAdapterNew.notifyDataSetChanged();
            } catch (Exception e) {
            }

            Toast.makeText(dActivity, dFailed ? "Some files could not be deleted" : "Delete successful", Toast.LENGTH_SHORT).show();
            dAdapterAlbumItem.notifyDataSetChanged();

            // Finishing the action mode runs onDestroyActionMode, which clears every mark and sets
            // dActionMode back to null.
            if (dActionMode != null) {
                dActionMode.finish();
            }

            // The dialog is dismissed before checkDataEmpty, which may end the activity when no
            // video remains.
            DialogDismiss.dismissWithCheck(dDialog);
            checkDataEmpty();
        }
    }

    // Copies each checked video into dParentName under its own file name and asks the media store
    // to scan each new file; the originals and VIDEO_LIST are left as they were.
    public class CopyMultiple extends AsyncTask<Void, Void, Void> {
        public Dialog dialog;

        private CopyMultiple() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(dActivity, R.style.CustomDialog);
            dialog.setContentView(R.layout.dialog_processing);
            dialog.setCancelable(false);
            dialog.show();
        }

        public Void doInBackground(Void... voids) {
            // One try wraps the whole loop, so an exception on one item stops the copy of every
            // item below it in the list.
            try {
                for (int i = dAdapterAlbumItem.dItemChecked.length - 1; i >= 0; i--) {
                    if (dAdapterAlbumItem.dItemChecked[i]) {
                        File file = new File(Constants.VIDEO_LIST.get(i).getMediaPath());
                        File file2 = new File(dParentName, file.getName());
                        // The scan and dChanges happen only when copyFileToOther reports success
                        // and the target file exists afterwards.
                        if (AppUtils.copyFileToOther(file.getAbsolutePath(), file2.getAbsolutePath()) && file2.exists()) {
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

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (dActionMode != null) {
                dActionMode.finish();
            }

            dAdapterAlbumItem.notifyDataSetChanged();

            DialogDismiss.dismissWithCheck(dialog);
            Toast.makeText(dActivity, "Copy successful", Toast.LENGTH_SHORT).show();
        }
    }

    // Reads one video's duration off the main thread and stores the formatted text on the
    // CustomMedia, so later getView calls show it without starting another task.
    public final class VideoDurationTask extends AsyncTask<Void, Void, String> {
        public TextView v_duration;
        public CustomMedia media;

        public VideoDurationTask(TextView v_duration, int i) {
            this.v_duration = v_duration;
            // The item itself is kept, so a list that changes before the task ends can't move the
            // duration onto another row.
            this.media = Constants.VIDEO_LIST.get(i);
        }

        public void onPreExecute() {
            // Runs on the UI thread, so the text is blank while the file is read.
            v_duration.setText("");
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... voids) {

            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(media.getMediaPath());
                // The duration is the length in
                // milliseconds. Any failure while reading or parsing it falls through to "00:00".
                String durationText = String.valueOf(Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                if (durationText != null) {
                    // Integer.parseInt throws for durations above Integer.MAX_VALUE milliseconds,
                    // about 24.8 days, and the catch then yields "00:00".
                    long millis = Integer.parseInt(durationText);
                    // With an hour or more the format is hours, minutes and seconds: 3,725,000 ms
                    // gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, so
                    // "01:02:05".
                    if (TimeUnit.MILLISECONDS.toHours(millis) > 0) {
                        String format = String.format(Locale.getDefault(), "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                        mediaMetadataRetriever.release();
                        return format;
                    }
                    // Under an hour only minutes and seconds are shown: 95,000 ms gives 1 minute
                    // and 95 − 60 = 35 seconds, so "01:35".
                    String format2 = String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                    mediaMetadataRetriever.release();
                    return format2;
                }
                mediaMetadataRetriever.release();
            } catch (Exception e) {
            }
            return "00:00";
        }

        public void onPostExecute(String str) {
            // Caching the text on the item lets getView take the else branch next time instead of
            // starting another task.
            media.setDuration(str);
            this.v_duration.setVisibility(View.VISIBLE);
            this.v_duration.setText(str);
        }
    }

    // Backs the grid directly with Constants.VIDEO_LIST, so a position passed to any of its
    // methods is a list index that counts ad rows. dItemChecked holds the marks the tasks act on,
    // and dSelectedItemsIds mirrors the marked positions.
    public class AdapterAlbumItem extends BaseAdapter {
        /**
         * Null until resetData runs, which happens in onCreateActionMode, in showBottomSheet
         * outside an action mode, and in toggleSelection's catch.
         */
        public boolean[] dItemChecked;
        /**
         * Also null until resetData; getView requests native ads only while it holds no entry.
         */
        private SparseBooleanArray dSelectedItemsIds;
        public Context dContext;

        /**
         * getView fills a new holder for every row it inflates and stores it as the view's tag.
         */
        public class ViewHolder {
            public ImageView dImgView;
            public RelativeLayout dLlSelected;
            public TextView vsize, vname;
            public ImageView more;
            public TextView v_duration;


            public ViewHolder() {
            }
        }

        /**
         * Lets the more-button listener, where this is the listener, pass the activity as the
         * bottom sheet's context.
         */
        final Act_VideoItem getActivity() {
            return Act_VideoItem.this;
        }

        /**
         * The constructor rewrites the shared Constants.VIDEO_LIST itself, so the positions this
         * screen uses count the ad rows: the checked-item array, the grid tap and the bottom
         * sheet. An ad row goes in front of every sixth video. A list of five or fewer gets one ad
         * at the end. For example, 12 videos become v1–v5, ad, v6–v10, ad, v11, v12, and 3 videos
         * become v1, v2, v3, ad. Building a second adapter on the same list would insert the ads
         * again, so onCreate refills the list from the album data before it builds one.
         */
        public AdapterAlbumItem(Context context) {

            // Insert an ad placeholder after every five videos, or one at the end if none was inserted
            ArrayList<CustomMedia> arrayList = new ArrayList<>();
            // Becomes true once an ad row has gone in between videos, which rules out the single
            // ad at the end.
            boolean cardView = false;
            int i = 0;
            for (int i2 = 0; i2 < Constants.VIDEO_LIST.size(); i2++) {
                // The counter is checked before the next video is added, so an ad lands only
                // between two videos: 10 videos give v1–v5, ad, v6–v10, with no ad after v10
                // because the loop ends first. An empty list adds nothing.
                if (i == 5) {
                    arrayList.add(new CustomMedia(0, 0, 0L, "", "", "", "ad"));
                    i = 0;
                    cardView = true;
                }
                i++;
                arrayList.add(Constants.VIDEO_LIST.get(i2));
                // Reached on the last video only when no ad was inserted mid-list, which happens
                // only for lists of one to five videos.
                if (i2 == Constants.VIDEO_LIST.size() - 1 && !cardView) {
                    arrayList.add(new CustomMedia(0, 0, 0L, "", "", "", "ad"));
                }
            }
            // Clearing and refilling the same list object, rather than assigning a new one, means
            // every other holder of Constants.VIDEO_LIST now sees the ad rows too.
            Constants.VIDEO_LIST.clear();
            Constants.VIDEO_LIST.addAll(arrayList);

            this.dContext = context;
        }

        /**
         * Sizes the marks to the current list, ad rows included, with every entry false, and drops
         * all recorded selections.
         */
        public void resetData() {
            dItemChecked = new boolean[Constants.VIDEO_LIST.size()];
            dSelectedItemsIds = new SparseBooleanArray();
        }

        public int getCount() {
            return Constants.VIDEO_LIST.size();
        }

        /**
         * Returns the position itself; callers index VIDEO_LIST with it.
         */
        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds one of two row kinds: an ad row for entries whose media path is "ad", or a video
         * row with thumbnail, size, name and duration.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {

            try {
                if (Constants.VIDEO_LIST.get(i).getMediaPath().equalsIgnoreCase("ad")) {
                    View adView = LayoutInflater.from(dActivity).inflate(R.layout.ad_holder, null);
                    try {
                        // Before resetData has run, dSelectedItemsIds is null, the size call
                        // throws, and the catch loads the ad the same way; once it is set, ads
                        // load only while nothing is marked.
                        if (dSelectedItemsIds.size() == 0) {
                            FrameLayout ad_lay = adView.findViewById(R.id.ads);

                            // Each call for an ad row inflates a fresh holder and starts a fresh
                            // native ad request; the callback fills the holder through
                            // view_Ad_sdk.
                            AppManage.getInstance(Act_VideoItem.this).nativeAd(ad_lay, new nativ_listner() {
                                @Override
                                public void on_admob_loded(NativeAd unifiedNativeAd, ViewGroup ad_holder, boolean cardview) {
                                    new view_Ad_sdk(Act_VideoItem.this).inflate_NATIV_ADMOB(unifiedNativeAd,ad_holder,true,true);
                                }
                            }, true, true);

                        }
                    } catch (Exception e) {
                        FrameLayout ad_lay = adView.findViewById(R.id.ads);

                        AppManage.getInstance(Act_VideoItem.this).nativeAd(ad_lay, new nativ_listner() {
                            @Override
                            public void on_admob_loded(NativeAd unifiedNativeAd, ViewGroup ad_holder, boolean cardview) {
                                new view_Ad_sdk(Act_VideoItem.this).inflate_NATIV_ADMOB(unifiedNativeAd,ad_holder,true,true);
                            }
                        }, true, true);

                    }

                    return adView;
                }
                // The recycled view argument is not used, so every call inflates a new row.
                View itemView = LayoutInflater.from(dActivity).inflate(R.layout.adapter_album_item, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.dImgView = (ImageView) itemView.findViewById(R.id.imgView);
                viewHolder.dLlSelected = (RelativeLayout) itemView.findViewById(R.id.llSelected);
                viewHolder.vsize = (TextView) itemView.findViewById(R.id.vsize);
                viewHolder.vname = (TextView) itemView.findViewById(R.id.vname);
                viewHolder.v_duration = (TextView) itemView.findViewById(R.id.v_duration);
                viewHolder.more = (ImageView) itemView.findViewById(R.id.more);
                itemView.setTag(viewHolder);

                if (Constants.VIDEO_LIST.size() > 0) {
                    // The && short-circuit keeps dItemChecked, which may be null, from being read
                    // outside an action mode.
                    if (dActionMode == null || !dItemChecked[i]) {
                        viewHolder.dLlSelected.setVisibility(View.GONE);

                    } else {
                        viewHolder.dLlSelected.setVisibility(View.VISIBLE);

                    }
                    viewHolder.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The captured position is the grid position, so the sheet's actions
                            // mark the same index that the tasks later read.
                            showBottomSheet(i, getActivity());


                        }
                    });
                    // Integer division floors the size to whole KB and whole MB before the double
                    // conversion. 800 bytes show "800 B"; 500,000 bytes give 488 KB; 5,500,000
                    // bytes give 5371 KB and then 5 MB, shown "5 MB"; 3,000,000,000 bytes give
                    // 2861 MB and 2.794 GB, shown "2.79 GB".
                    long length = 0;
                    try {
                        length = new File(Constants.VIDEO_LIST.get(i).getMediaPath()).length();
                        double sizeInMb = (double) ((length / 1024) / 1024);
                        double sizeInGb = sizeInMb / 1024.0;
                        DecimalFormat decimalFormat = new DecimalFormat("#.00");
                        DecimalFormat decimalFormat2 = new DecimalFormat("#");
                        long sizeInKb = length / 1024;
                        if (sizeInKb < 1) {
                            viewHolder.vsize.setText(length + " B");
                        } else {
                            // In this branch sizeInKb is at least 1, so the outer test amounts to
                            // sizeInKb of 1024 or more; smaller values fall to the KB text.
                            if (sizeInKb < 1 || sizeInKb >= 1024) {
                                // The negated test sends sizes from 1024 KB up to under 1024 MB to
                                // the MB branch below, and only 1024 MB or more to the GB branch.
                                if (!(sizeInKb >= 1024 && sizeInMb < 1024.0)) {
                                    if (sizeInMb >= 1024.0) {
                                        // Exactly 1,073,741,824 bytes give 1024 MB and 1.0 GB,
                                        // which has no fraction and prints "1 GB" through the "#"
                                        // pattern.
                                        if ((sizeInGb % 1.0d) == 0.0d) {
                                            viewHolder.vsize.setText(decimalFormat2.format(sizeInGb) + " GB");
                                        } else {
                                            viewHolder.vsize.setText(decimalFormat.format(sizeInGb) + " GB");
                                        }
                                    }
                                } else if ((sizeInMb % 1.0d) == 0.0d) {
                                    viewHolder.vsize.setText(decimalFormat2.format(sizeInMb) + " MB");
                                } else {
                                    viewHolder.vsize.setText(decimalFormat.format(sizeInMb) + " MB");
                                }
                            } else {
                                viewHolder.vsize.setText(sizeInKb + " KB");
                            }
                        }
                    } catch (Exception e2) {
                    }

                    String name = "";
                    try {
                        // The name is the text after the last slash; a path with no slash has
                        // lastIndexOf −1, so the whole path is shown.
                        name = Constants.VIDEO_LIST.get(i).getMediaPath().substring(Constants.VIDEO_LIST.get(i).getMediaPath().lastIndexOf("/") + 1);
                        viewHolder.vname.setText(name);
                    } catch (Exception e) {

                    }
                    // While the duration is unknown the view is hidden and a task fills it in;
                    // each getView before that task finishes starts another one for the same item.
                    if (Constants.VIDEO_LIST.get(i).getDuration() == null || Constants.VIDEO_LIST.get(i).getDuration().equalsIgnoreCase("")) {
                        viewHolder.v_duration.setVisibility(View.GONE);
                        new VideoDurationTask(viewHolder.v_duration, i).execute(new Void[0]);
                    } else {
                        viewHolder.v_duration.setText(Constants.VIDEO_LIST.get(i).getDuration());
                    }

                    // Glide loads the thumbnail from the file path into the row's image.
                    Glide.with(this.dContext).load(Constants.VIDEO_LIST.get(i).getMediaPath()).into(viewHolder.dImgView);
                }
                return itemView;
            } catch (Exception e3) {
                // Any exception while building the row yields a blank view instead of ending the
                // grid's layout pass.
                return getLayoutInflater().inflate(R.layout.blank_view, null);
            }
        }

        /**
         * Bottom sheet for the row at position, with private, share, delete and favorite actions.
         */
        public void showBottomSheet(int position, Context context) {
            // Outside an action mode the sheet acts on its row alone, so marks left by an earlier
            // sheet action are dropped first.
            if (dActionMode == null) {
                resetData();
            }
            BottomSheetDialog dialog = new BottomSheetDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.bottomsheet, null);
            dialog.setContentView(view);

            TextView videoname = view.findViewById(R.id.videoname);


            try {
                // Sheet title is the file name after the last slash, as in the grid row.
                videoname.setText(Constants.VIDEO_LIST.get(position).getMediaPath().substring(Constants.VIDEO_LIST.get(position).getMediaPath().lastIndexOf("/") + 1));
            } catch (Exception e) {

            }
            // bb1 hides as private, bb2 shares, bb3 marks and dismisses, bb4 deletes, and bb_fav
            // and bb_unfav toggle the favorite state; which of the last two is visible depends on
            // the stored state.
            LinearLayout bb1 = view.findViewById(R.id.bb1);
            LinearLayout bb2 = view.findViewById(R.id.bb2);
            LinearLayout bb3 = view.findViewById(R.id.bb3);
            LinearLayout bb4 = view.findViewById(R.id.bb4);
            LinearLayout bb3fav = view.findViewById(R.id.bb_fav);
            LinearLayout bb4unfav = view.findViewById(R.id.bb_unfav);

            bb1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this position is marked, so outside an action mode the task acts on
                    // this row alone; inside one, rows marked earlier are processed as well.
                    toggleSelection(position, true);
                    dialog.dismiss();
                    if (!arePermissionDenied()) {
                        new AddPrivateMultiple().execute(new Void[0]);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Not Working");
                        builder.setMessage("On android sdk version 30 and above this function not working.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    }

                }
            });
            bb2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sharing is started without a permission check.
                    toggleSelection(position, true);

                    new ShareMultiple().execute(new Void[0]);

                    dialog.dismiss();

                }
            });
            bb3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This action marks the row and closes the sheet; it opens the dialog only
                    // when access is denied and otherwise starts no task.
                    toggleSelection(position, true);
                    dialog.dismiss();
                    if (arePermissionDenied()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Not Working");
                        builder.setMessage("On android sdk version 30 and above this function not working.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    }
                }
            });
            bb4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unlike the delete menu item, this path deletes at once with no confirmation
                    // dialog.
                    toggleSelection(position, true);
                    dialog.dismiss();
                    if (!arePermissionDenied()) {

                        new DeleteMultiple().execute(new Void[0]);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Not Working");
                        builder.setMessage("On android sdk version 30 and above this function not working.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    }

                }
            });
            // bb_fav is shown for a favorite and removes it when tapped; bb_unfav is shown
            // otherwise and adds it.
            boolean isFavorite = dDBHelper.getFavoriteData(Constants.VIDEO_LIST.get(position).getMediaId());
            if (isFavorite) {
                bb4unfav.setVisibility(View.GONE);
                bb3fav.setVisibility(View.VISIBLE);
            } else {
                bb4unfav.setVisibility(View.VISIBLE);
                bb3fav.setVisibility(View.GONE);
            }

            bb3fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The state is read again at tap time, so a change made after the sheet
                        // opened is not applied twice.
                        boolean isFavorite = dDBHelper.getFavoriteData(Constants.VIDEO_LIST.get(position).getMediaId());
                        if (isFavorite) {

                            dDBHelper.removeFromFavorite(Constants.VIDEO_LIST.get(position).getMediaId());
                            bb4unfav.setVisibility(View.VISIBLE);
                            bb3fav.setVisibility(View.GONE);
                            dAdapterAlbumItem.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    } catch (SQLiteConstraintException e) {
                        e.printStackTrace();
                    }

                }
            });
            bb4unfav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        boolean isFavorite = dDBHelper.getFavoriteData(Constants.VIDEO_LIST.get(position).getMediaId());

                        if (!isFavorite) {
                            // addToFavorite receives the whole CustomMedia, while removal and
                            // lookup use only its media id.
                            dDBHelper.addToFavorite(Constants.VIDEO_LIST.get(position));


                            bb4unfav.setVisibility(View.GONE);
                            bb3fav.setVisibility(View.VISIBLE);
                        }

                        // The sheet closes whether or not a favorite was added.
                        dialog.dismiss();
                    } catch (SQLiteConstraintException e) {
                        e.printStackTrace();
                    }

                }
            });
            dialog.create();
            dialog.show();

        }

        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Sets one mark and keeps dSelectedItemsIds in step, then redraws the grid.
         */
        public void toggleSelection(int position, boolean checked) {
            try {
                dItemChecked[position] = checked;
            } catch (Exception e) {
                // The catch covers a null array or a position past its end after the list grew;
                // resetData resizes the array but also clears every other mark before this one is
                // set again.
                resetData();
                dItemChecked[position] = checked;
            }

            if (checked) {
                dSelectedItemsIds.put(position, checked);
            } else {
                dSelectedItemsIds.delete(position);
            }
            notifyDataSetChanged();
        }

        /**
         * Clears the sparse set only; onDestroyActionMode clears dItemChecked itself.
         */
        public void removeSelection() {
            dSelectedItemsIds.clear();
            notifyDataSetChanged();
        }
    }

    // Hides each checked video: copies it to a new name from RandomStringGenerator in the same
    // folder, deletes the original, and records the copy's path in the private table while
    // dropping its favorite entry.
    public class AddPrivateMultiple extends AsyncTask<Void, Void, Void> {
        public DBHelper dDbHelper;
        public Dialog dDialog;

        private AddPrivateMultiple() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            dDbHelper = new DBHelper(dActivity);
            dDialog = new Dialog(dActivity, R.style.CustomDialog);
            dDialog.setContentView(R.layout.dialog_processing);
            dDialog.setCancelable(false);
            dDialog.show();
        }

        public Void doInBackground(Void... voids) {
            // One try wraps the whole loop, so an exception on one item stops every item below it.
            try {
                for (int i = dAdapterAlbumItem.dItemChecked.length - 1; i >= 0; i--) {
                    if (dAdapterAlbumItem.dItemChecked[i]) {
                        File file = new File(Constants.VIDEO_LIST.get(i).getMediaPath());

                        File file2 = new File(file.getParent() + File.separator + new RandomStringGenerator(30).nextString());
                        // The original is deleted only after the copy reports success and the new
                        // file exists, so a failed copy leaves the video untouched. The private
                        // entry is stored with the new path. If the original can't be deleted, the
                        // copy is removed and the video stays public.
                        if (AppUtils.copyFileToOther(file.getAbsolutePath(), file2.getAbsolutePath()) && file2.exists()) {
                            if (AppUtils.deleteFile(dActivity, Constants.VIDEO_LIST.get(i))) {

                                dDbHelper.addToPrivate(Constants.VIDEO_LIST.get(i), file2.getAbsolutePath());
                                dDbHelper.removeFromFavorite(Constants.VIDEO_LIST.get(i).getMediaId());
                                // Removing from the end of the walk leaves the lower indices still
                                // to be visited unchanged, so they keep matching dItemChecked.
                                Constants.VIDEO_LIST.remove(i);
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

        @SuppressLint({"WrongConstant"})
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Closes the helper opened in onPreExecute.
            dDbHelper.close();

            if (dActionMode != null) {
                dActionMode.finish();
            }

            // Shared album data is rebuilt on the UI thread here, then the folder fragment
            // redraws; failures are swallowed so the dialog is still dismissed.
            try {
                Constants.VIDEO_ALBUM_LIST.clear();
                Constants.VideoList.clear();

                AppUtils.fetchVideoData(Act_VideoItem.this);
                AppUtils.fetchVideoAlbum(Act_VideoItem.this);
                Frag_VideoFolder.dAdapterNew.notifyDataSetChanged();
            } catch (Exception e) {
            }

            DialogDismiss.dismissWithCheck(dDialog);
            Toast.makeText(dActivity, "Added to private", Toast.LENGTH_SHORT).show();

            dAdapterAlbumItem.notifyDataSetChanged();
            checkDataEmpty();
        }
    }

    // Rebuilds the shared album data on a background thread, redraws the folder fragment, and then
    // finishes the activity. Back press and checkDataEmpty run it when dChanges is set.
    public class FetchAlbumData extends AsyncTask<Void, Void, Void> {
        public ProgressDialog dialog;

        private FetchAlbumData() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Act_VideoItem.this);
            dialog.setMessage("Update Changes....");
            dialog.setCancelable(false);
            dialog.show();
        }

        public Void doInBackground(Void... voids) {
            try {
                // Both shared lists are emptied before AppUtils refills them from the device.
                Constants.VIDEO_ALBUM_LIST.clear();
                Constants.VideoList.clear();

                AppUtils.fetchVideoData(Act_VideoItem.this);
                AppUtils.fetchVideoAlbum(Act_VideoItem.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The redraw happens on the UI thread after the background rebuild has returned.
            Frag_VideoFolder.dAdapterNew.notifyDataSetChanged();

            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }

            // The activity always ends here, whether or not the rebuild threw.
            finish();
        }
    }

    // Collects a Uri for each checked video and passes the list to AppUtils.shareMultipleFile
    // after the action mode ends.
    public class ShareMultiple extends AsyncTask<Void, Void, Void> {
        public Dialog dialog;
        /**
         * Raw list holding Uri objects; cleared in onPreExecute.
         */
        public ArrayList shareList = new ArrayList();

        private ShareMultiple() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(dActivity, R.style.CustomDialog);
            dialog.setContentView(R.layout.dialog_processing);
            dialog.setCancelable(false);
            dialog.show();
            shareList.clear();
        }

        public Void doInBackground(Void... voids) {
            int i = 0;
            while (true) {
                // The field is read again on each pass, so the loop follows the array the adapter
                // currently holds.
                boolean[] itemChecked = dAdapterAlbumItem.dItemChecked;
                if (i >= itemChecked.length) {
                    return null;
                }
                try {
                    if (itemChecked[i]) {
                        File file = new File(Constants.VIDEO_LIST.get(i).getMediaPath());
                        try {
                            // The authority is the package name plus ".provider" and must match a
                            // provider declared for the app; when getUriForFile throws, for
                            // example for a path outside the provider's configured roots, a file
                            // Uri is used instead.
                            shareList.add(FileProvider.getUriForFile(dActivity, getPackageName() + ".provider", file));
                        } catch (Exception e) {
                            e.printStackTrace();
                            shareList.add(Uri.fromFile(file));
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Advances past a failing item as well, so it is not tried again.
                i++;
            }
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            DialogDismiss.dismissWithCheck(dialog);

            if (dActionMode != null) {
                dActionMode.finish();
            }

            // Called even when no row produced a Uri, so the share receives an empty list.
            AppUtils.shareMultipleFile(dActivity, shareList);
        }
    }

    // Moves each checked video into dParentName by copying it, scanning the copy into the media
    // store, and deleting the source with its favorite entry.
    public class MoveMultiple extends AsyncTask<Void, Void, Void> {
        public DBHelper dbHelper;
        public Dialog dialog;

        private MoveMultiple() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            dbHelper = new DBHelper(dActivity);
            dialog = new Dialog(dActivity, R.style.CustomDialog);
            dialog.setContentView(R.layout.dialog_processing);
            dialog.setCancelable(false);
            dialog.show();
        }

        public Void doInBackground(Void... voids) {
            try {
                for (int i = dAdapterAlbumItem.dItemChecked.length - 1; i >= 0; i--) {
                    if (dAdapterAlbumItem.dItemChecked[i]) {
                        File file = new File(Constants.VIDEO_LIST.get(i).getMediaPath());
                        File file2 = new File(dParentName, file.getName());
                        // Skipping a target equal to the source keeps a file from being copied
                        // onto itself and then deleted, which would lose it.
                        if (!file2.getAbsolutePath().equals(file.getAbsolutePath()) &&
                                AppUtils.copyFileToOther(file.getAbsolutePath(), file2.getAbsolutePath()) &&
                                file2.exists()) {
                            AppUtils.refreshMediaStore(dActivity, file2);
                            // The list entry is removed only when the source was deleted;
                            // otherwise the video stays listed at its old path next to the new
                            // copy.
                            if (AppUtils.deleteFile(dActivity, Constants.VIDEO_LIST.get(i))) {
                                dbHelper.removeFromFavorite(Constants.VIDEO_LIST.get(i).getMediaId());
                                Constants.VIDEO_LIST.remove(i);
                            }
                        }
                    }
                    // dChanges is set on each pass of the loop, so it becomes true whenever
                    // dItemChecked is not empty.
                    dChanges = true;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // No album rebuild runs here; dChanges makes the next exit run FetchAlbumData instead.
            dbHelper.close();

            DialogDismiss.dismissWithCheck(dialog);
            if (dActionMode != null) {
                dActionMode.finish();
            }
            Toast.makeText(dActivity, "Move successful", Toast.LENGTH_SHORT).show();
            checkDataEmpty();
        }
    }

    // Returns true when file operations should be refused: on API 30 and above it checks all-files
    // access through AppOps, below that it needs both storage permissions.
    private boolean arePermissionDenied() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return checkStorageApi30();
        }
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    // Asks AppOpsManager about the op for this app's uid and package without throwing; the
    // annotation limits callers to API 30 and above.
    @RequiresApi(api = Build.VERSION_CODES.R)
    public boolean checkStorageApi30() {
        // Any mode other than MODE_ALLOWED, the default mode included, counts as
        // denied.
        if (((AppOpsManager) getApplicationContext().getSystemService(Context.APP_OPS_SERVICE)).unsafeCheckOpNoThrow(MANAGE_EXTERNAL_STORAGE_PERMISSION, getApplicationContext().getApplicationInfo().uid, getApplicationContext().getPackageName()) != AppOpsManager.MODE_ALLOWED) {
            return true;
        }
        return false;
    }

    // Looks up the grid and hides the no-data text; the real multi-choice listener is set later in
    // onCreate, after the adapter exists.
    private void bindControl() {
        dGvAlbumItem = (GridView) findViewById(R.id.gvAlbumItem);
        findViewById(R.id.tvNodata).setVisibility(View.GONE);
        // A long press starts the action mode
        // handled by the listener set in onCreate.
        dGvAlbumItem.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        dGvAlbumItem.setMultiChoiceModeListener(null);
        dGvAlbumItem.setTextFilterEnabled(true);
    }

    // Reads dAlbumName for the title, so onCreate must fetch the intent extras before calling it.
    private void bindToolbar() {
        dToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(dToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) dToolbar.findViewById(R.id.tvTooltitle)).setText(dAlbumName);
    }


    // A list with no video left (ad rows aside) ends the screen. If files were copied or moved,
    // the album data is refreshed first and FetchAlbumData finishes the activity.
    public void checkDataEmpty() {
        // The loop returns at the first real video; a list holding only ad rows, or nothing at
        // all, reaches the exit branch.
        for (CustomMedia media : Constants.VIDEO_LIST) {
            if (!media.getMediaPath().equalsIgnoreCase("ad")) {
                return;
            }
        }
        if (dChanges) {
            new FetchAlbumData().execute(new Void[0]);
        } else {
            finish();
        }
    }

    // With dChanges set, FetchAlbumData rebuilds the data and finishes the activity with no
    // interstitial; otherwise the screen closes only when AppManage calls back after its
    // interstitial.
    public void onBackPressed() {


        if (dChanges) {
            new FetchAlbumData().execute(new Void[0]);
        } else {
            AppManage.getInstance(Act_VideoItem.this).show_INTERSTIAL(Act_VideoItem.this, new AppManage.MyCallback() {
                @Override
                public void callbackCall() {
                    Act_VideoItem.super.onBackPressed();
                }
            });
        }


    }

    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The screen stays on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dDBHelper = new DBHelper(Act_VideoItem.this);
        dRandomAdsDisplay = new Random().nextInt(3);
        Log.d("RANDOM", "Number : " + dRandomAdsDisplay);

        setContentView(R.layout.activity_album_item);
        // The launching intent must carry extras; getExtras returning null would make these calls
        // throw.
        dAlbumName = getIntent().getExtras().getString(Constants.INT_albumName);
        dBucketId = getIntent().getExtras().getString(Constants.INT_bucketId);
        bindToolbar();
        bindControl();
        progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);

        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(Act_VideoItem.this.getApplicationContext(), R.anim.bounce));
            }
        });

        if (progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
        }

        try {
            // VIDEO_LIST is shared with other screens, so it is emptied here and refilled with
            // this album's entries only.
            Constants.VIDEO_LIST.clear();
        } catch (Exception e) {
        }

        dAdapterAlbumItem = null;
        DBHelper db = new DBHelper(dActivity);
        for (int i = 0; i < Constants.VIDEO_ALBUM_LIST.size(); i++) {
            if (Constants.VIDEO_ALBUM_LIST.get(i).getMediaBucketId().equals(dBucketId)) {
                Constants.VIDEO_LIST.add(Constants.VIDEO_ALBUM_LIST.get(i));
            }


        }

        // Runs before the adapter is built, so any reordering it applies happens before ad rows
        // are inserted.
        AppUtils.sortVideoAlbumList(Act_VideoItem.this);

        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
        }
        db.close();
        // Only a non-empty list gets an adapter and listeners; otherwise dAdapterAlbumItem stays
        // null, which onResume checks before redrawing.
        if (Constants.VIDEO_LIST == null) {
            finish();
        } else if (Constants.VIDEO_LIST.size() > 0) {
            dAdapterAlbumItem = new AdapterAlbumItem(dActivity);
            dGvAlbumItem.setAdapter(dAdapterAlbumItem);
            dGvAlbumItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // The position i counts ad rows. With v1–v5, ad, v6 and a tap on position 6,
                // indices 0 to 4 are counted, so start is 5 and the player opens at its sixth
                // entry, v6.
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {

                    dCurrentPosition = i;
                    ArrayList<MediaData> mediadatas = new ArrayList<>();

                    // The player list holds the videos of VIDEO_LIST without its ad rows, so the
                    // start index counts only the videos before the tapped grid position i.
                    int start = 0;
                    for (int index = 0; index < Constants.VIDEO_LIST.size(); index++) {
                        if (Constants.VIDEO_LIST.get(index).getMediaPath().equalsIgnoreCase("ad")) {
                            continue;
                        }
                        if (index < i) {
                            start++;
                        }
                        MediaData mediadata = new MediaData();
                        File f = new File(Constants.VIDEO_LIST.get(index).getMediaPath());
                        mediadata.setName(f.getName());
                        mediadata.setPath(Constants.VIDEO_LIST.get(index).getMediaPath());
                        mediadata.setLayoutType(2);
                        // Every entry starts playback from position zero.
                        mediadata.setVideoLastPlayPosition(0);
                        mediadatas.add(mediadata);
                    }
                    final int position = start;

                    // The player opens only once AppManage calls back after its interstitial.
                    AppManage.getInstance(Act_VideoItem.this).show_INTERSTIAL(Act_VideoItem.this, new AppManage.MyCallback() {
                        @Override
                        public void callbackCall() {
                            startActivity(VideoPlayerActivity.getIntent(dActivity, mediadatas, position));
                        }
                    });
                }
            });
            dGvAlbumItem.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                // Returning false never ends the action mode; tasks started here end it in their
                // onPostExecute.
                public boolean onActionItemClicked(final ActionMode mode, MenuItem menuItem) {
                    AlertDialog.Builder builder;
                    int itemId = menuItem.getItemId();
                    // Select-all walks every position, ad rows included, so they count toward the
                    // title; each setItemChecked call also reaches onItemCheckedStateChanged and
                    // so toggleSelection.
                    if (itemId == R.id.menu_select) {
                        StringBuilder sb;
                        if (dCanAddItem) {
                            menuItem.setIcon(R.drawable.menu_cancel);
                            dCanAddItem = false;
                            int i = 0;
                            while (true) {
                                boolean[] itemChecked = dAdapterAlbumItem.dItemChecked;
                                if (i >= itemChecked.length) {
                                    break;
                                }
                                itemChecked[i] = true;
                                dGvAlbumItem.setItemChecked(i, true);
                                i++;
                            }
                            sb = new StringBuilder();
                            sb.append(dGvAlbumItem.getCheckedItemCount());
                            sb.append(" Selected");
                            mode.setTitle(sb.toString());
                            return false;
                        }
                        menuItem.setIcon(R.drawable.menu_checked);
                        dCanAddItem = true;
                        int i2 = 0;
                        while (true) {
                            boolean[] itemChecked = dAdapterAlbumItem.dItemChecked;
                            if (i2 >= itemChecked.length) {
                                break;
                            }
                            itemChecked[i2] = false;
                            dGvAlbumItem.setItemChecked(i2, false);
                            i2++;
                        }
                        sb = new StringBuilder();
                        sb.append("0");
                        sb.append(" Selected");
                        mode.setTitle(sb.toString());
                        return false;
                    }
                    // With access granted, the copy item only sets dFlagCopy and returns.
                    if (itemId == R.id.menu_copy) {
                        if (!arePermissionDenied()) {
                            dFlagCopy = true;
                            return false;
                        }
                        // Each denied branch only builds its dialog text and falls through to the
                        // shared OK button and show call below.
                        builder = new AlertDialog.Builder(Act_VideoItem.this);
                        builder.setTitle("Not Working");
                        builder.setMessage("Without manage external storage permission we can't hide, delete, copy or move videos. Grant this permission now and enjoy all features.");
                    } else if (itemId == R.id.menu_delete) {
                        if (!arePermissionDenied()) {
                            // The confirmation shows the grid's checked count; DeleteMultiple runs
                            // only after the confirm button is pressed.
                            final Dialog dialog = new Dialog(dActivity,R.style.CustomDialog);
                            dialog.setContentView(R.layout.dialog_delete);
                            TextView tvCopyCancel =  dialog.findViewById(R.id.tvCopyCancel);
                            TextView txtDialogConfirm = dialog.findViewById(R.id.txtDialogConfirm);
                            final  TextView txtWarning = dialog.findViewById(R.id.txtWarning);
                            txtWarning.setText("Are you sure to delete "+dGvAlbumItem.getCheckedItemCount()+" files?");
                            tvCopyCancel.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    DialogDismiss.dismissWithCheck(dialog);
                                }
                            });
                            txtDialogConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogDismiss.dismissWithCheck(dialog);
                                    new DeleteMultiple().execute(new Void[0]);
                                }
                            });
                            dialog.show();
                            return false;
                        }
                        builder = new AlertDialog.Builder(Act_VideoItem.this);
                        builder.setTitle("Not Working");
                        builder.setMessage("On android sdk version 30 and above this function not working.");
                    } else if (itemId == R.id.menu_move) {
                        if (!arePermissionDenied()) {
                            dFlagCopy = false;
                            return false;
                        }
                        builder = new AlertDialog.Builder(Act_VideoItem.this);
                        builder.setTitle("Not Working");
                        builder.setMessage("On android sdk version 30 and above this function not working.");
                    } else if (itemId == R.id.menu_private) {
                        if (!arePermissionDenied()) {
                            new AddPrivateMultiple().execute(new Void[0]);
                            return false;
                        }
                        builder = new AlertDialog.Builder(Act_VideoItem.this);
                        builder.setTitle("Not Working");
                        builder.setMessage("On android sdk version 30 and above this function not working.");
                    } else if (itemId == R.id.menu_share) {
                        // Sharing needs no permission check here.
                        new ShareMultiple().execute(new Void[0]);
                        return false;
                    } else {
                        // Unknown item ids are ignored.
                        return false;
                    }

                    // The OK button only closes the dialog.
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.show();
                    return false;
                }

                // resetData sizes the marks to the current list, ad rows included, and dCanAddItem
                // starts true so the first select press marks everything.
                public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                    dActionMode = actionMode;
                    dCanAddItem = true;
                    dAdapterAlbumItem.resetData();
                    actionMode.getMenuInflater().inflate(R.menu.menu_select, menu);
                    return true;
                }

                // Clears every mark and the sparse set, then sets dActionMode to null, so getView
                // stops drawing overlays and the bottom sheet resets marks again.
                public void onDestroyActionMode(ActionMode actionMode) {
                    int i = 0;
                    while (true) {
                        boolean[] itemChecked = dAdapterAlbumItem.dItemChecked;
                        if (i >= itemChecked.length) {
                            dAdapterAlbumItem.removeSelection();
                            dActionMode = null;
                            return;
                        }
                        itemChecked[i] = false;
                        i++;
                    }
                }

                // The title uses the grid's own count, and the change is mirrored into the adapter
                // that the tasks read.
                public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(dGvAlbumItem.getCheckedItemCount());
                    sb.append(" Selected");
                    actionMode.setTitle(sb.toString());
                    dAdapterAlbumItem.toggleSelection(position, checked);
                }

                public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                    // Returning false leaves the inflated menu unchanged.
                    return false;
                }
            });
        } else {
            // Reached when the album has no videos; the grid then has no adapter or listeners.
            Toast.makeText(dActivity, "No Image", Toast.LENGTH_SHORT).show();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Asks the runtime for a garbage collection after the activity is destroyed.
        System.gc();
    }

    public void onPause() {
        super.onPause();
    }

    public void onRestart() {
        super.onRestart();
    }

    public void onResume() {
        super.onResume();
        getSharedPreferences("colum_count", MODE_PRIVATE);


        // Outside an action mode the grid is redrawn on return to the screen, and an emptied list
        // ends the activity; the adapter null check keeps this out when onCreate found no videos.
        if (dActionMode == null && dAdapterAlbumItem != null) {
            if (Constants.VIDEO_LIST.size() > 0) {
                dAdapterAlbumItem.notifyDataSetChanged();
            } else {
                finish();
            }
        }
    }

    public void onStart() {
        super.onStart();
    }
}
