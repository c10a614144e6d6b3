/*
 * Shows a list of status files in a RecyclerView, one row per entry with a Glide thumbnail, name
 * and size, and opens a tapped file behind an AppManage interstitial, either full screen for
 * images or in VideoLocalPlayAct otherwise. Rows in the WhatsApp statuses folder get a download
 * button, and rows in any other folder get an overflow menu to play, delete, share, show
 * properties or rename. All row data comes from one static list indexed by adapter position.
 * Delete and rename change that list in place before notifying the adapter. Outside code drives
 * selection by setting multiSelect and actionMode, which setSelectedItem then reads.
 */
package com.elvirel.video.downloader.videodownloader.adp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Selection;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.act.Image_Screen;
import com.elvirel.video.downloader.videodownloader.act.VideoLocalPlayAct;
import com.elvirel.video.downloader.videodownloader.act.Whasapp_status_act;
import com.elvirel.video.downloader.videodownloader.bean.WAStatus;
import com.elvirel.video.downloader.videodownloader.utils.DownloadFileUtil;
import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.util.ArrayList;

/**
 * RecyclerView adapter over a static list of statuses, shared by every instance. Rows open the
 * file full screen or in the player, or toggle selection while multiSelect is set. mFolderPath picks
 * between the download icon and the overflow menu.
 */
public class Status_adp extends RecyclerView.Adapter<Status_adp.WA_StatusViewHolder> {

    private static final String TAG = "Status_adapter";

    /**
     * Each constructor call replaces this static list, so every live adapter reads whichever list
     * was passed last. Rows, clicks, delete and rename all index it by position.
     */
    public static ArrayList<WAStatus> mWAStatusesList;
    /**
     * bindItem compares this case-insensitively with Whasapp_status_act.WHATSAPP_STATUSES_LOCATION
     * to choose the row controls, and openInFullScreen passes it on to Image_Screen.
     */
    public String mFolderPath = "";
    /**
     * A value of 0 is handled as an images tab and any other value as video. It sets the play
     * button, the fallback when a MIME type is unknown, the share type and the rename extension.
     */
    public int mediaType;

    /**
     * Holds row positions, not WAStatus objects, so a position refers to whatever entry sits there
     * at the time.
     */
    public ArrayList<Integer> selectedItem = new ArrayList<>();
    public Activity mContext;
    /**
     * While multiSelect is true, a row tap toggles that row's selection instead of opening the
     * file.
     */
    public boolean multiSelect, selectAll;
    public MenuItem selectall;
    public ActionMode.Callback callback;
    /**
     * When non-null, setSelectedItem keeps its title equal to the selection count and finishes it
     * once the count drops to zero.
     */
    public ActionMode actionMode;

    /**
     * The list is stored in the static field, not on this instance, so building a second adapter
     * also changes what this one shows.
     */
    public Status_adp(Activity context, ArrayList<WAStatus> WAStatuses, String folderPath, int mediaType) {
        this.mContext = context;
        Status_adp.mWAStatusesList = WAStatuses;
        this.mFolderPath = folderPath;
        this.mediaType = mediaType;
    }

    /**
     * Gets the MIME type from the file path at this position, then hands the opening step to the
     * callback given to show_INTERSTIAL. For example, a file whose type holds "image" opens
     * through the holder's openInFullScreen. Any other known type starts the player instead.
     */
    public void openItem(Status_adp status_adp, int position, WA_StatusViewHolder holder, View view) {
        String mimeType = DownloadFileUtil.getMimeType(new File(Status_adp.mWAStatusesList.get(position).getFilePath()));
        Log.e("kkkkkkkkkkkkk", "downloadVideo/..............." + "str" + ".....mimeTypemimeTypemimeType......" + mimeType);
        // A name whose type is unknown (getMimeType gives null) opens as its tab's kind, as the
        // row's play button shows it: media type 0 is an images tab.
        if (mimeType != null ? mimeType.contains("image") : this.mediaType == 0) {
            AppManage.getInstance(mContext).show_INTERSTIAL(mContext, new AppManage.MyCallback() {
                @Override
                public void callbackCall() {
                    holder.openInFullScreen(mWAStatusesList.get(position));
                }
            });
        } else {
            AppManage.getInstance(mContext).show_INTERSTIAL(mContext, new AppManage.MyCallback() {
                @Override
                public void callbackCall() {
                    // The player gets the file path under the extra key "URL".
                    mContext.startActivity(new Intent(mContext, VideoLocalPlayAct.class).putExtra("URL", Status_adp.mWAStatusesList.get(position).getFilePath()));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        Log.e("kkkkkkkkkkkkk", "getItemViewType.........." + mWAStatusesList.size());
        // The row count is read from the shared static list on every call, so it tracks deletions
        // made in deleteDownloadedFile.
        return mWAStatusesList.size();

    }

    @Override
    public int getItemViewType(int position) {
        Log.e("kkkkkkkkkkkkk", "getItemViewType.........." + position);
        // Because the view type equals the position, every row has its own type. RecyclerView
        // pools holders by type, so a holder is only reused for the same position, and
        // onCreateViewHolder receives that position as viewType.
        return position;
    }

    @Override
    public void onBindViewHolder(WA_StatusViewHolder holder, int position) {
        // bindItem fills the text, thumbnail, download icon and menu listener from the status at
        // this position.
        holder.bindItem(mWAStatusesList.get(position));

        // This checks the adapter's media type, not the row position, so one value hides
        // or shows the play button for every row. bindItem then overrides it per file whenever a
        // MIME type is known.
        if (this.mediaType == 0) {
            holder.play_btn.setVisibility(View.GONE);
        } else {
            holder.play_btn.setVisibility(View.VISIBLE);
        }

        // The listener keeps the position from bind time. With multiSelect set, tapping row 3 adds
        // 3 to selectedItem, and tapping it again removes it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (multiSelect) {
                    setSelectedItem(position);
                } else {
                    openItem(Status_adp.this, position, holder, view);
                }
            }
        });
    }

    @Override
    public WA_StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the view itself.
        View view = layoutInflater.inflate(R.layout.d_item_wa_status_list, parent, false);
        Log.e("kkkkkkkkkkkkk", "onCreateViewHolder.........." + viewType);
        return new WA_StatusViewHolder(view);
    }

    /**
     * Toggles a position only while multiSelect is true, but always refreshes the row and the
     * action mode title. For example, with selection {2, 5}, calling it for 5 leaves {2} and the
     * title "1 selected". Calling it for 2 after that empties the list and finishes the action
     * mode.
     */
    public void setSelectedItem(int position) {
        Log.i("setSelectedItem", "setSelectedItem: " + selectedItem);
        if (multiSelect)
            if (selectedItem.contains(position)) {
                // Boxing to Integer makes remove take the value to remove, not an index, so
                // position 5 is removed even when the list has only two entries.
                Integer index = position;
                selectedItem.remove(index);
            } else {
                selectedItem.add(position);
            }

        // Redraws only this row, so the other rows keep their current binding.
        notifyItemChanged(position);
        if (actionMode != null) {
            actionMode.setTitle(selectedItem.size() + " selected");
            int count = selectedItem.size();
            // An empty selection ends the action mode, leaving no "0 selected" title on screen.
            if (count == 0)
                actionMode.finish();
        }

    }

    /**
     * Inner, non-static holder, so it reads the adapter's list, mFolderPath and mContext directly.
     */
    public class WA_StatusViewHolder extends RecyclerView.ViewHolder {

        /**
         * mImgIcDownload, play_btn and more are switched visible or gone per row by bindItem and
         * onBindViewHolder.
         */
        public ImageView mImgIcDownload, mDelete, play_btn;
        private ImageView mImgThumb;
        private ImageView mImgIcChecked;
        private TextView mTvFileSize;
        public ImageView more;
        public RelativeLayout cardview;
        private TextView mTvStatusTitle, stutus;

        public WA_StatusViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        /**
         * Looks up every view once per holder from d_item_wa_status_list, so binding only sets
         * values and listeners.
         */
        private void init(View itemView) {
            mTvFileSize = itemView.findViewById(R.id.tvFileSizeWAStatusItem);
            mTvStatusTitle = itemView.findViewById(R.id.tvStatusTitleItemWAStatusList);
            cardview = itemView.findViewById(R.id.cardview);
            mImgThumb = itemView.findViewById(R.id.imgStatusThumbItemWAStatusList);
            mImgIcDownload = itemView.findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList);
            more = itemView.findViewById(R.id.more);
            mImgIcChecked = itemView.findViewById(R.id.imgIcSelectedItemWA_Status);
            mDelete = itemView.findViewById(R.id.delete_btn);
            play_btn = itemView.findViewById(R.id.play_btn);
            stutus = itemView.findViewById(R.id.stutus);
        }

        /**
         * Runs in one of two modes set by mFolderPath: statuses-folder rows get the download
         * button, and all other rows get the overflow menu.
         */
        public void bindItem(WAStatus waStatus) {

            mTvStatusTitle.setText(waStatus.getFileName());
            if (mFolderPath.equalsIgnoreCase(Whasapp_status_act.WHATSAPP_STATUSES_LOCATION)) {
                {
                    mImgIcDownload.setVisibility(View.VISIBLE);
                    more.setVisibility(View.GONE);
                    mImgIcChecked.setVisibility(View.GONE);
                    // The icon shows whether the status was already saved: if a file exists at
                    // getDestPath, it gets finished_icon, otherwise finished_icon1.
                    if (new File(waStatus.getDestPath()).exists()) {
                        mImgIcDownload.setImageResource(R.drawable.finished_icon);
                    } else {
                        mImgIcDownload.setImageResource(R.drawable.finished_icon1);
                    }

                    mImgIcDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DownloadFileUtil downloadFileUtil;
                            // Both branches build the same helper, so mediaType has no effect on
                            // the download.
                            if (mediaType == 0) {
                                downloadFileUtil = new DownloadFileUtil();
                            } else {
                                downloadFileUtil = new DownloadFileUtil();
                            }

                            // Passes the source path and file name to DownloadFileUtil. The icon
                            // switches to finished_icon right after this call returns, without
                            // reading any result from it.
                            downloadFileUtil.downloadFile(waStatus.getFilePath(), waStatus.getFileName(),
                                    itemView.getContext());
                            mImgIcDownload.setImageResource(R.drawable.finished_icon);

                        }
                    });

                }

            } else {
                // Outside the statuses folder the download button is hidden and the overflow menu
                // is offered instead.
                mImgIcDownload.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
            }
            // The thumbnail is loaded straight from the local file path with Glide.
            Glide.with(itemView.getContext()).load(new File(waStatus.getFilePath())).into(mImgThumb);

            mTvStatusTitle.setText(waStatus.getFileName());
            // The MIME type is looked up through the holder's current adapter position. When it is
            // null, play_btn keeps whatever visibility it already had.
            String mimeType = DownloadFileUtil.getMimeType(new File(mWAStatusesList.get(getAdapterPosition()).getFilePath()));
            if (mimeType != null) {
                if (mimeType.contains("image")) {
                    play_btn.setVisibility(View.GONE);
                } else {
                    play_btn.setVisibility(View.VISIBLE);
                }
            }

            mTvFileSize.setText(waStatus.getFileSize());
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The menu is anchored to the overflow button and built from popup_menu plus
                    // one "Rename" item added by title only.
                    final PopupMenu menu = new PopupMenu(mContext, more);
                    menu.inflate(R.menu.popup_menu);
                    menu.getMenu().add("Rename");
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) /*Menu item Click Listener*/ {
                            // The added Rename item has no id of its own, so it matches none of
                            // the ids below and falls through to the final else, as would any
                            // other unmatched item.
                            int id = item.getItemId();
                            if (id == R.id.plaay) {
                                String mimeType = DownloadFileUtil.getMimeType(new File(Status_adp.mWAStatusesList.get(getAdapterPosition()).getFilePath()));
                                // Here a gif also counts as an image and opens full screen. A null
                                // type falls back to the tab kind, so an unknown file in tab 0
                                // opens as an image.
                                if (mimeType != null ? mimeType.contains("image") || mimeType.contains("gif") : mediaType == 0) {
                                    openInFullScreen(mWAStatusesList.get(getAdapterPosition()));
                                } else {
                                    mContext.startActivity(new Intent(mContext, VideoLocalPlayAct.class).putExtra("URL", mWAStatusesList.get(getAdapterPosition()).getFilePath()));
                                }

                            } else if (id == R.id.delete) {
                                deleteDownloadedFile(getAdapterPosition());
                            } else if (id == R.id.share) {
                                shareVideo(mWAStatusesList.get(getAdapterPosition()).getFilePath());
                            } else if (id == R.id.property) {
                                showDialog(mContext, getAdapterPosition());
                            } else {
                                renameFile(getAdapterPosition());
                            }
                            // Returns false, which leaves the click marked as not consumed.
                            return false;
                        }
                    });
                    menu.show();
                }
            });

        }

        /**
         * Asks for confirmation first. On Delete it removes the file from disk, and only if that
         * succeeds does it drop the list entry and animate the row out. A failed delete changes
         * nothing and shows no message.
         */
        public void deleteDownloadedFile(int position) {


            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
            alertDialogBuilder.setMessage("Are you sure want to Delete");
            alertDialogBuilder.setPositiveButton(R.string.delete,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int pos) {

                            File file = new File(mWAStatusesList.get(position).getFilePath());
                            boolean deleted = file.delete();
                            if (deleted) {
                                // Here remove gets a primitive int, so it removes by index, which
                                // is the row being deleted.
                                mWAStatusesList.remove(position);
                                notifyItemRemoved(position);
                                Toast.makeText(mContext, "Delete sucessfully", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            // A null listener means Cancel only closes the dialog.
            alertDialogBuilder.setNegativeButton(R.string.cancel, null);

            alertDialogBuilder.show();
        }


        public void openInFullScreen(WAStatus status) {
            // Image_Screen receives the whole status together with the folder path.
            Image_Screen.start(itemView.getContext(), status, mFolderPath);
        }

        /**
         * Pre-fills the name without its extension and, on OK, renames the file in place with an
         * extension chosen by MIME type. On success it updates the list entry and asks the media
         * scanner to index the new file.
         */
        public void renameFile(int position) {


            String path1 = String.valueOf(mWAStatusesList.get(position).getFilePath());
            String statusName = mWAStatusesList.get(position).getFileName();
            // Drops the extension by cutting at the last dot, so "clip.final.mp4" becomes
            // "clip.final". A name with no dot gives index -1 here and substring throws.
            String storedTitleName = statusName.substring(0, statusName.lastIndexOf('.'));

            Log.d("uuuuuuuuuuuuuu", "uuuuu.....path1.....path1....uuuuuuuuuu" + path1);


            final EditText input = new EditText(mContext);
            input.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            input.setText(storedTitleName);
            input.setCursorVisible(true);
            // Puts the cursor at the end of the pre-filled name, for example at 4 for "clip".
            Selection.setSelection(input.getText(), storedTitleName.length());

            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(mContext);


            alert.setView(input).setMessage("Type new name:")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            String newName = input.getText().toString();
                            // Only an empty string is refused, so a name of spaces still goes on
                            // to the rename.
                            if (newName.equals("")) {
                                Toast.makeText(mContext, "Name cannot be blank", Toast.LENGTH_LONG).show();
                            } else {
                                File oldfile = new File(path1);
                                File newfile;

                                // The MIME type is read from the file at getAdapterPosition, while
                                // the old path comes from position. The new extension is chosen by
                                // type, so "a.jpeg" renamed to "b" becomes "b.jpg" and a gif stays a
                                // gif. An unknown type takes its tab's kind, as in openItem.
                                String mimeType = DownloadFileUtil.getMimeType(new File(Status_adp.mWAStatusesList.get(getAdapterPosition()).getFilePath()));

                                if (mimeType != null ? mimeType.contains("image") && !mimeType.contains("gif") : Status_adp.this.mediaType == 0) {
                                    // Keeps the directory with its trailing slash, so
                                    // "/a/b/clip.mp4" gives "/a/b/" and the new file becomes
                                    // "/a/b/" plus the new name plus the chosen extension.
                                    String path = path1.substring(0, path1.lastIndexOf("/") + 1);
                                    newfile = new File(path + newName + ".jpg");
                                } else if (mimeType != null && mimeType.contains("gif")) {
                                    String path = path1.substring(0, path1.lastIndexOf("/") + 1);
                                    newfile = new File(path + newName + ".gif");
                                } else {
                                    String path = path1.substring(0, path1.lastIndexOf("/") + 1);
                                    newfile = new File(path + newName + ".mp4");
                                }

                                Log.d("uuuuuuuuuuuuuu", "uuuuu.....oldfile.........uuuuuuuuuu " + oldfile);

                                // Refuses to rename onto an existing file, so the other file is
                                // never overwritten.
                                if (newfile.exists()) {
                                    Toast.makeText(mContext, "File name already exists", Toast.LENGTH_LONG).show();
                                } else {
                                    // renameTo reports failure by returning false. The list
                                    // entry's name and path fields change only on success, so the
                                    // row keeps its old file otherwise.
                                    if (oldfile.renameTo(newfile)) {
                                        mWAStatusesList.get(position).mFileName = newfile.getName();
                                        mWAStatusesList.get(position).mFilePath = newfile.getPath();

                                        Toast.makeText(mContext, "Rename sucessfully", Toast.LENGTH_SHORT).show();

                                        Log.d("uuuuuuuuuuuuuu", "getName ::: " + newfile.getName());
                                        Log.d("uuuuuuuuuuuuuu", "getPath ::: " + newfile.getPath());

                                    } else {
                                        Toast.makeText(mContext, "File can't be renamed.", Toast.LENGTH_LONG).show();

                                    }
                                }

                                // Rebinds every row whether or not the rename worked, so the list
                                // shows the current names.
                                notifyDataSetChanged();
                                try {
                                    Log.d("uuuuuuuuuuuuuu", "uuuuu.....newfile.........uuuuuuuuuu ::: " + newfile);
                                    /*Lets the media scanner pick up the renamed file*/
                                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.fromFile(newfile)));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Closes the soft keyboard that the EditText may have opened,
                                // using that field's window token.
                                InputMethodManager mgr = (InputMethodManager) mContext.getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                mgr.hideSoftInputFromWindow(input.getWindowToken(), 0);
                                notifyItemChanged(position);
                            }

                        }
                    })
                    .setNegativeButton("CANCEL",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }
                    ).create().show();


        }

        /**
         * The MIME type follows the tab: images for media type 0, else video/mp4. The URI comes from
         * the FileProvider at authority package + ".provider", and any failure, such as a path
         * outside that provider's roots, is only logged.
         */
        public void shareVideo(String videoPath) {
            Intent shareIntent;
            try {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(mediaType == 0 ? "image/*" : "video/mp4");
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(
                                mContext,
                                mContext.getPackageName() + ".provider",
                                new File(videoPath)));
                mContext.startActivity(Intent.createChooser(shareIntent, "Share Using"));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Fills a custom property dialog from the status at this position and sizes it from the
         * screen. The type and resolution rows get fixed label text, and the time row shows
         * getStatusType.
         */
        public void showDialog(Context activity, int position) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.d_propertydialog);

            dialog.setCancelable(true);

            final TextView fileName = dialog.findViewById(R.id.filename);
            final TextView path = dialog.findViewById(R.id.path);
            final TextView size = dialog.findViewById(R.id.size);
            final TextView date = dialog.findViewById(R.id.time);
            final TextView title = dialog.findViewById(R.id.title);
            final TextView type = dialog.findViewById(R.id.type);
            final TextView resolution = dialog.findViewById(R.id.resoulution);
            type.setText("Type          :");
            resolution.setText("Size          :");
            WAStatus wAStatus = mWAStatusesList.get(position);
            fileName.setText(wAStatus.getFileName());
            title.setText(wAStatus.getFileName());
            path.setText(wAStatus.getFilePath());
            size.setText(wAStatus.getFileSize());
            date.setText(wAStatus.getStatusType());

            // Uses 85% of the screen width and 60% of the height, so a 1080×1920 screen gives a
            // 918×1152 dialog, each value cut to an int.
            int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85);
            int height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.6);
            // The layout is set before show, so the dialog first appears at this size.
            dialog.getWindow().setLayout(width, height);
            dialog.show();
        }
    }
}
