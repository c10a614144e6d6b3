/*
 * RecyclerView adapter over the static Constants.albumListNew. Each row shows an album's cover,
 * folder name and image count, in either a grid or a list layout. A tap on a row opens
 * Act_AlbumItem for that bucket after AppManage's interstitial. The overflow menu shows details,
 * deletes every photo in the bucket, or moves them to private files. Delete and move run as
 * AsyncTasks that walk Constants.PHOTO_ARRAY_LIST, change files and DBHelper records, drop the
 * album entry, and then rebind the whole list.
 */
package com.lorveto.allvideoplayer.videoplayer.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvirel.video.downloader.R;
import com.pesonal.adsdk.AppManage;
import com.lorveto.allvideoplayer.videoplayer.Activity.Act_AlbumItem;
import com.elvirel.video.downloader.activity.DBHelper;
import com.elvirel.video.downloader.activity.Album;
import com.elvirel.video.downloader.Utils.AppUtils;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities.Constants;
import com.lorveto.allvideoplayer.videoplayer.Utils.DialogDismiss;
import com.lorveto.allvideoplayer.videoplayer.Utils.RandomStringGenerator;

import java.io.File;

public class Adapter_Album extends RecyclerView.Adapter<Adapter_Album.ViewHolder> {

    /**
     * An Activity is used for Glide, for the Dialogs, for the interstitial and for starting
     * Act_AlbumItem.
     */
    public Activity context;
    /**
     * Fixed at construction. It is read twice: at inflation, where 1 selects the list layout, and
     * at binding, where 0 selects the compact text.
     */
    public int layoutType;

    public Adapter_Album(Activity context, int viewType) {
        this.context = context;
        layoutType = viewType;
    }

    @Override
    public Adapter_Album.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = null;
        View view = null;

        // layoutType 1 selects the list layout; every other value uses the grid layout.
        if (layoutType != 1) {
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.adapter_album, parent, false);
        } else {
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.adapter_album_list, parent, false);
        }

        return new Adapter_Album.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {

        try {
            // The bucket name is treated as a path, and getName keeps its last segment. For
            // example, "/storage/Pictures/Camera" shows as "Camera", and a name with no separator
            // is shown unchanged.
            File folder = new File(Constants.albumListNew.get(i).getMediaBucketName());

            // Only layoutType 0 gets the compact grid text; any other value, including those using
            // the grid layout, gets the list-style text with the media path.
            if (layoutType == 0) {
                holder.txtAlbum.setText(folder.getName());
                // Grid thumbnails are requested at 200x200 px. The other branch lets Glide size
                // the image to the view.
                Glide.with(context).load(Constants.albumListNew.get(i).getMediaPath()).placeholder(R.drawable.placeholder).override(200, 200).into(holder.imgAlbum);
                holder.txtCount.setText(Constants.albumListNew.get(i).getCount() + " images");
            } else {
                Glide.with(context).load(Constants.albumListNew.get(i).getMediaPath()).placeholder(R.drawable.placeholder).into(holder.imgAlbum);
                holder.txtAlbum.setText(folder.getName() + " (" + Constants.albumListNew.get(i).getCount() + " images)");
                holder.txtCount.setText(Constants.albumListNew.get(i).getMediaPath());
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both tasks end with notifyDataSetChanged, which rebinds every row. That keeps the
        // position i captured by these listeners in step with the list after removals.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final Intent intent = new Intent(context, Act_AlbumItem.class);

                    // The folder name is the parent directory of the cover media path; for
                    // example, "/sdcard/DCIM/Camera/a.jpg" gives "Camera". If this throws, as a
                    // path with no parent does, the exception is swallowed and nothing opens.
                    String folderName = new File(Constants.albumListNew.get(i).getMediaPath()).getParentFile().getName();
                    intent.putExtra(Constants.INT_albumName, Constants.albumListNew.get(i).getMediaBucketName());
                    intent.putExtra(Constants.INT_bucketId, Constants.albumListNew.get(i).getMediaBucketId());
                    intent.putExtra("folderName", folderName);


                    // The intent is fully built before the interstitial. startActivity runs only
                    // if AppManage invokes callbackCall.
                    AppManage.getInstance(context).show_INTERSTIAL(context, new AppManage.MyCallback() {
                        @Override
                        public void callbackCall() {

                            context.startActivity(intent);

                        }
                    });
                } catch (Exception e) {
                }

            }
        });

        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final PopupMenu popup = new PopupMenu(context, holder.imgMore);
                popup.getMenuInflater().inflate(R.menu.menu_album_adapter, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.detail:
                                AppUtils.getAlbumDetail(context, Constants.albumListNew.get(i), Constants.PHOTO_ARRAY_LIST);
                                break;
                            case R.id.delete:
                                // Nothing is deleted until the proceed text is tapped. Cancel only
                                // dismisses the dialog.
                                final Dialog dialog = new Dialog(context, R.style.CustomDialog);
                                dialog.setContentView(R.layout.dialog_delete);
                                TextView tvCopyCancel = (TextView) dialog.findViewById(R.id.tvCopyCancel);
                                TextView tvCopyProceed = (TextView) dialog.findViewById(R.id.txtDialogConfirm);
                                TextView txtWarning = (TextView) dialog.findViewById(R.id.txtWarning);
                                txtWarning.setText("This will delete your " + Constants.albumListNew.get(i).getCount() + " file from storage. You won't be able to recover this file. Are you sure?");
                                tvCopyCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogDismiss.dismissWithCheck(dialog);
                                    }
                                });
                                tvCopyProceed.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogDismiss.dismissWithCheck(dialog);
                                        // The confirm dialog is dismissed first. The task then
                                        // shows its own non-cancelable processing dialog until
                                        // onPostExecute.
                                        new DeleteAlbum().execute(Constants.albumListNew.get(i));
                                    }
                                });
                                dialog.show();
                                break;
                            case R.id.add_to_private:
                                // Unlike delete, this starts right away with no confirmation.
                                new AddToPrivateAlbum().execute(Constants.albumListNew.get(i));
                                break;
                            default:
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return Constants.albumListNew.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgAlbum, imgVideo, imgMore;
        public TextView txtAlbum;
        public TextView txtCount;
        public LinearLayout llMain;

        public ViewHolder(View view) {
            super(view);

            imgAlbum = (ImageView) view.findViewById(R.id.imgAlbum);
            txtAlbum = (TextView) view.findViewById(R.id.txtAlbum);
            imgVideo = (ImageView) view.findViewById(R.id.imgVideo);
            imgVideo.setVisibility(View.GONE);
            txtCount = (TextView) view.findViewById(R.id.txtCount);
            imgMore = (ImageView) view.findViewById(R.id.imgMore);
            llMain = (LinearLayout) view.findViewById(R.id.llMain);
        }
    }

    /**
     * Deletes every photo of one album. The processing dialog and the DBHelper are created on the
     * main thread in onPreExecute and released in onPostExecute, so the work in between runs with
     * both open.
     */
    public class DeleteAlbum extends AsyncTask<Album, Void, String> {

        public Dialog dDialog;
        public DBHelper dbHelper;

        /**
         * Private, but the enclosing adapter can still call it, since Java lets an outer class
         * reach a nested class's private members.
         */
        private DeleteAlbum() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            dbHelper = new DBHelper(context);
            dDialog = new Dialog(context, R.style.CustomDialog);
            dDialog.setContentView(R.layout.dialog_processing);
            dDialog.setCancelable(false);
            dDialog.show();
        }

        @Override
        public String doInBackground(Album... value) {

            String str;
            try {
                // The loop walks backwards so that remove(j) shifts only entries already visited.
                // For example, with matches at 2 and 5, removing 5 first leaves index 2 where it
                // was.
                for (int j = Constants.PHOTO_ARRAY_LIST.size() - 1; j >= 0; j--) {
                    if (Constants.PHOTO_ARRAY_LIST.get(j).getMediaBucketId().equals(value[0].getMediaBucketId())) {
                        // If a file can't be deleted, it keeps both its list entry and its
                        // favorite record.
                        if (AppUtils.deleteFile(context, Constants.PHOTO_ARRAY_LIST.get(j))) {

                            dbHelper.removeFromFavorite(Constants.PHOTO_ARRAY_LIST.get(j).getMediaId());
                            Constants.PHOTO_ARRAY_LIST.remove(j);

                        }
                    }
                }

                // The album entry is dropped whatever each file's outcome was. The result is
                // "success" unless an exception escapes the loop.
                Constants.albumListNew.remove(value[0]);
                str = "success";

            } catch (Exception e) {
                // A null result makes onPostExecute only dismiss the dialog and close the
                // database, with no refresh and no toast.
                str = null;
                e.printStackTrace();
            }

            return str;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            DialogDismiss.dismissWithCheck(dDialog);
            try {
                dbHelper.close();
                if (result != null && result.equals("success")) {
                    notifyDataSetChanged();
                    Toast.makeText(context, "Delete successful", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves one album's photos to private storage. Each file is copied to a random name in its own
     * folder, recorded through dbHelper.addToPrivate, and the original is deleted. It follows the
     * same dialog and DBHelper lifecycle as DeleteAlbum.
     */
    public class AddToPrivateAlbum extends AsyncTask<Album, Void, String> {

        public Dialog dDialog;
        public DBHelper dbHelper;

        private AddToPrivateAlbum() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            dbHelper = new DBHelper(context);
            dDialog = new Dialog(context, R.style.CustomDialog);
            dDialog.setContentView(R.layout.dialog_processing);
            dDialog.setCancelable(false);
            dDialog.show();
        }

        @Override
        public String doInBackground(Album... value) {

            String str;
            try {
                // The loop walks backwards for the same reason as in DeleteAlbum, because a
                // successful move removes index j.
                for (int j = Constants.PHOTO_ARRAY_LIST.size() - 1; j >= 0; j--) {
                    if (Constants.PHOTO_ARRAY_LIST.get(j).getMediaBucketId().equals(value[0].getMediaBucketId())) {

                        //step 1
                        File from = new File(Constants.PHOTO_ARRAY_LIST.get(j).getMediaPath());

                        //step 2
                        String privatePath = from.getParent() + File.separator + new RandomStringGenerator(30).nextString();
                        File to = new File(privatePath);

                        //step 3
                        if (AppUtils.copyFileToOther(from.getAbsolutePath(), to.getAbsolutePath())) {
                            // The original is deleted and recorded as private only when the copy
                            // reports success and the target exists, so a failed copy leaves the
                            // original in place. If the original can't be deleted, the copy is
                            // removed and the original stays public.
                            if (to.exists()) {
                                //step 4
                                if (AppUtils.deleteFile(context, Constants.PHOTO_ARRAY_LIST.get(j))) {

                                    //step 5
                                    dbHelper.addToPrivate(Constants.PHOTO_ARRAY_LIST.get(j), to.getAbsolutePath());
                                    // The favorite record is removed only after the private record
                                    // is written, both for the same media item.
                                    dbHelper.removeFromFavorite(Constants.PHOTO_ARRAY_LIST.get(j).getMediaId());

                                    Constants.PHOTO_ARRAY_LIST.remove(j);
                                } else {
                                    to.delete();
                                }
                            }
                        }
                    }
                }

                // As in DeleteAlbum, the album is dropped even if some files stayed public because
                // their copy or delete failed.
                Constants.albumListNew.remove(value[0]);
                str = "success";

            } catch (Exception e) {
                str = null;
                e.printStackTrace();
            }

            return str;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            DialogDismiss.dismissWithCheck(dDialog);
            try {
                dbHelper.close();
                if (result != null && result.equals("success")) {
                    notifyDataSetChanged();
                    Toast.makeText(context, "Added to private", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
