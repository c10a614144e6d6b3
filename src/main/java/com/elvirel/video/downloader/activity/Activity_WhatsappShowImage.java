/*
 * Shows a swipeable full-screen pager over a list of media files passed in through the launching
 * Intent, with toolbar and floating-menu actions for the file on the current page: copy to a
 * download folder, share to the com.whatsapp package, set as, and delete. The page listener keeps
 * dPagerPosition, dFile and the "N OF M" title in step with the pager, and every action reads
 * dFile. The activity and WSlideAdapter share one list instance, so a delete in the activity
 * changes the adapter's pages too. After a download or delete, the static creation list in
 * fragmentWCreation is rebuilt from the "/Gallery/WDownload/" folder.
 */
package com.elvirel.video.downloader.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.github.chrisbanes.photoview.PhotoView;
import com.elvirel.video.downloader.Fragments.fragmentWCreation;
import com.elvirel.video.downloader.Models.WhatsappModel;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.Utils.AppUtils;
import com.elvirel.video.downloader.Utils.ReaderViewPagerTransformer;
import com.elvirel.video.downloader.Widget.HackyViewPager;
import com.elvirel.video.downloader.vplayer.ActivityPlayer;
import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Needs the extras "wposition", "array" and optionally "wtype". The list must be non-empty, and
 * the position must be a valid index in it, because onCreate indexes it straight away.
 */
public class Activity_WhatsappShowImage extends AppCompatActivity {
    /**
     * Taken from the "wtype" extra. It only decides whether the download button is visible.
     */
    public boolean canDownload = false;
    public TextView dTxtImageName;
    /**
     * Index in mediaList of the page being shown. Both listener callbacks write it, and
     * clickDelete uses it to pick the entry to remove.
     */
    public int dPagerPosition = 0;
    /**
     * File behind the current page and the target of every action. It is set once in onCreate and
     * again on each page selection.
     */
    public File dFile;
    public FloatingActionsMenu fabMenu;
    /**
     * Replaced in onCreate by the list from the Intent. That same instance is handed to the
     * adapter, so removals here shrink the pager.
     */
    public ArrayList<WhatsappModel> mediaList = new ArrayList<>();
    public HackyViewPager dViewPager;
    public WSlideAdapter dAdapter;
    public Toolbar dToolbar;
    /**
     * Kept in a field so clickDelete can run onPageSelected by hand when the pager index does not
     * change.
     */
    public ViewPager.OnPageChangeListener dPageChangeListener;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wshowimage);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dPagerPosition = getIntent().getExtras().getInt("wposition", 0);
        canDownload = getIntent().getBooleanExtra("wtype", false);
        mediaList = getIntent().getExtras().getParcelableArrayList("array");
        // The listener is added only at the end of onCreate, after setCurrentItem. No selection
        // event covers the first page, so dFile is set here directly.
        dFile = new File(mediaList.get(dPagerPosition).getPath());
        // Must run before the title text is set below, because it assigns dTxtImageName.
        bindToolbar();
        if (canDownload) {
            findViewById(R.id.fabDownload).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fabDownload).setVisibility(View.GONE);
        }
        findViewById(R.id.fabDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is empty and clickDownload is called right after show_INTERSTIAL
                // returns, so the copy does not wait for the callback.
                AppManage.getInstance(Activity_WhatsappShowImage.this).show_INTERSTIAL(Activity_WhatsappShowImage.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {

                    }
                });
                clickDownload(view);

            }
        });

        findViewById(R.id.repost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManage.getInstance(Activity_WhatsappShowImage.this).show_INTERSTIAL(Activity_WhatsappShowImage.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {

                    }
                });
                clickRepost(view);
            }
        });

        findViewById(R.id.fabSetas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManage.getInstance(Activity_WhatsappShowImage.this).show_INTERSTIAL(Activity_WhatsappShowImage.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {

                    }
                });
                clickSetas(view);
            }
        });
        // Unlike the other buttons, no interstitial is shown here. It comes only after the delete
        // is confirmed in the dialog.
        findViewById(R.id.clickDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickDelete(view);
            }
        });
        // Case-sensitive suffix test. For example "clip.MP4" does not match, so it is treated as
        // an image and keeps the set-as button.
        final String path = mediaList.get(dPagerPosition).getPath();
        // "Set as" only makes sense for images
        if (path.endsWith(".mp4") ||
                path.endsWith(".mkv") ||
                path.endsWith(".wmv") ||
                path.endsWith(".3gp")) {
            findViewById(R.id.fabSetas).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fabSetas).setVisibility(View.VISIBLE);
        }

        fabMenu = findViewById(R.id.fabMenu);

        dViewPager = findViewById(R.id.viewpager);
        dAdapter = new WSlideAdapter(this, mediaList);
        dViewPager.setAdapter(dAdapter);
        // Called before the listener is registered, so this jump does not reach
        // dPageChangeListener.
        dViewPager.setCurrentItem(dPagerPosition);


        // The pager index is zero-based, so index 0 of a 7-item list reads "1 OF 7".
        dTxtImageName.setText(dPagerPosition + 1 + " OF " + mediaList.size());

        dViewPager.setPageTransformer(true, new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.DEPTH));
        dPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the leftmost page partly on screen. Swiping from 3
                // toward 4 keeps it at 3 until onPageSelected settles it.
                dPagerPosition = position;
            }

            @Override
            public void onPageSelected(int position) {

                // Collapses an expanded action menu so it is not left open over the newly selected
                // file.
                if (fabMenu.isExpanded()) {
                    fabMenu.collapse();
                }
                dPagerPosition = position;
                dTxtImageName.setText(dPagerPosition + 1 + " OF " + mediaList.size());

                // Re-targets dFile and re-checks the video suffixes, so set-as is hidden whenever
                // the new page is a video.
                final String path = mediaList.get(dPagerPosition).getPath();
                dFile = new File(path);
                if (path.endsWith(".mp4") ||
                        path.endsWith(".mkv") ||
                        path.endsWith(".wmv") ||
                        path.endsWith(".3gp")) {
                    findViewById(R.id.fabSetas).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.fabSetas).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        dViewPager.addOnPageChangeListener(dPageChangeListener);
    }

    @Override
    public void onBackPressed() {
        // Collapses the menu first, then always continues with the normal back handling.
        if (fabMenu.isExpanded()) {
            fabMenu.collapse();
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow behaves exactly like back. The call still falls through to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Installs the toolbar as the action bar with a custom up icon and keeps its title view for
     * the "N OF M" label.
     */
    private void bindToolbar() {
        dToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(dToolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dTxtImageName = dToolbar.findViewById(R.id.tvTooltitle);
    }

    /**
     * Asks for confirmation, then deletes dFile and removes the entry at dPagerPosition. It then
     * rebuilds the shared creation list and moves the pager or leaves it. Cancel only closes the
     * dialog.
     */
    public void clickDelete(View view) {
        new AlertDialog.Builder(this)
                .setTitle("Delete")
                .setMessage("Do you want to Delete")
                .setIcon(R.drawable.delete_dialg)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        boolean deleted = false;
                        // If the file is already missing or delete() returns false, the list stays
                        // as it was. The adapter refresh, interstitial and position step below
                        // still run.
                        if (dFile.exists()) {
                            deleted = dFile.delete();
                            if (deleted) {
                                // Assumes dFile is the file at dPagerPosition. The listener keeps
                                // the two in step.
                                mediaList.remove(Activity_WhatsappShowImage.this.dPagerPosition);
                                AppUtils.refreshMediaStore(Activity_WhatsappShowImage.this, dFile);
                                // getImages refills the shared creation list from the download
                                // folder, not from the list shown here.
                                getImages();
                            }
                        }
                        dialog.dismiss();
                        // getItemPosition returns POSITION_NONE, so this rebuilds every page from
                        // the shortened list.
                        dAdapter.notifyDataSetChanged();
                        AppManage.getInstance(Activity_WhatsappShowImage.this).show_INTERSTIAL(Activity_WhatsappShowImage.this, new AppManage.MyCallback() {
                            @Override
                            public void callbackCall() {

                            }
                        });


                        // Deleting the last remaining item closes the viewer.
                        if (mediaList.size() == 0) {
                            onBackPressed();
                        } else {
                            // If the removed item was the last one, dPagerPosition now equals
                            // size, so the pager steps back one. For example, deleting index 4 of
                            // 5 leaves size 4, so it moves to index 3. Otherwise the next item has
                            // shifted into the deleted slot and the pager stays there, so the
                            // page-change listener is run for that slot to follow it.
                            if (dPagerPosition == mediaList.size()) {
                                dViewPager.setCurrentItem(Activity_WhatsappShowImage.this.dPagerPosition - 1);
                            } else {
                                dPageChangeListener.onPageSelected(Activity_WhatsappShowImage.this.dPagerPosition);
                            }
                        }

                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                })
                .create()
                .show();
    }


    /**
     * Copies dFile into "/Gallery/WDownload/" under external storage, keeping its name. On success
     * it shows a toast, rescans the copy and rebuilds fragmentWCreation's static list from that
     * folder.
     */
    public void clickDownload(final View view)


    {

        File file = dFile;

        File direct;
        String storagepath = Environment.getExternalStorageDirectory().toString() + "/Gallery/WDownload/";
        direct = new File(storagepath);
        if (!direct.exists()) {
            // Creates the folder and any missing parents on first use.
            direct.mkdirs();
        }
        File destfile = new File(direct + "/" + file.getName());
        // Success needs both a true result from the copy and the copy actually existing on disk.
        boolean done = AppUtils.copyFileToOther(file.getAbsolutePath(), destfile.getAbsolutePath());
        if (done) {

            if (destfile.exists()) {
                Toast.makeText(Activity_WhatsappShowImage.this, "Download successfully", Toast.LENGTH_SHORT).show();


                AppUtils.refreshMediaStore(Activity_WhatsappShowImage.this, destfile);

                try {
                    // Cleared before the mounted check, so if storage is not mounted the list is
                    // left empty.
                    fragmentWCreation.creationList.clear();


                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED))
                    {

                        Toast.makeText(Activity_WhatsappShowImage.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                                .show();
                        // This early return also skips the interstitial at the end of the method.
                        return;
                    } else

                    {

                        String storageRoot = Environment.getExternalStorageDirectory().toString();
                        String folder = "/Gallery/WDownload/";

                        File dir = new File(storageRoot + folder);


                        if (dir.isDirectory()) {
                            // Every entry in the folder becomes a model flagged true, including
                            // any subfolders, and the scan does not recurse.
                            File[] listFile = dir.listFiles();
                            // listFiles can return null even for a directory, for example on an
                            // I/O error, which leaves the list empty.
                            for (int i = 0; listFile != null && i < listFile.length; i++) {
                                WhatsappModel model = new WhatsappModel(listFile[i].getAbsolutePath(), true);
                                fragmentWCreation.creationList.add(model);
                            }

                        }

                        // The fragment's adapter may not exist yet, so it is refreshed only when
                        // present.
                        if (fragmentWCreation.mAdapter != null) {
                            fragmentWCreation.mAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {

                }


            }
        }


        // Reached whether or not the copy succeeded, except after the unmounted-storage return
        // above.
        AppManage.getInstance(Activity_WhatsappShowImage.this).show_INTERSTIAL(Activity_WhatsappShowImage.this, true, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {

            }
        });

    }

    /**
     * Sends dFile to the com.whatsapp package through a content URI from FileProvider with
     * authority "<package>.provider". The MIME type is guessed from the file name's extension.
     */
    public void clickRepost(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(URLConnection.guessContentTypeFromName(dFile.getName()));
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", dFile);
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without any file permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Only proceeds if WhatsApp is installed.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(
                    this,
                    "Something went wrong",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    public void clickSetas(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", dFile), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("mimeType", "image/*");
            startActivity(Intent.createChooser(intent, "Set as"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one page per list entry: a zoomable image loaded by Glide, plus a play icon for video
     * paths that opens ActivityPlayer.
     */
    public static class WSlideAdapter extends PagerAdapter {

        public ArrayList<WhatsappModel> items;
        public Activity context;
        private LayoutInflater inflater;
        private int pos = 0;

        public WSlideAdapter(Activity context, ArrayList<WhatsappModel> customList) {
            this.context = context;
            this.items = customList;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Swaps in a new list reference and rebuilds all pages. The activity's mediaList field
         * keeps pointing at the old list.
         */
        public void filterNewData(ArrayList<WhatsappModel> customListNew) {
            this.items = customListNew;
            notifyDataSetChanged();
        }

        /**
         * Removes the view that instantiateItem returned for this page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            (container).removeView((View) object);

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own root view, so this is an identity match.
            return view.equals(object);
        }

        // Forces every page to be recreated on notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            // Without this, ViewPager would keep stale pages after a removal, because it would
            // assume every page is unchanged.
            return POSITION_NONE;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {

            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View myImageLayout = inflater.inflate(R.layout.item_slide_pager, view, false);
            PhotoView myImage = myImageLayout.findViewById(R.id.image);
            ImageView ivVideo = myImageLayout.findViewById(R.id.ivVideo);
            // Video files also go through Glide here, which shows a frame as the page image under
            // the play icon.
            String path = items.get(position).getPath();
            if (path.endsWith(".mp4") ||
                    path.endsWith(".mkv") ||
                    path.endsWith(".wmv") ||
                    path.endsWith(".3gp")) {
                ivVideo.setVisibility(View.VISIBLE);
            } else {
                ivVideo.setVisibility(View.GONE);
            }
            Glide.with(context)
                    .load(items.get(position).getPath())
                    .into(myImage);


            // Set on every page, but on image pages the icon is GONE and gets no clicks.
            ivVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final Intent intent = new Intent(context, ActivityPlayer.class);
                    // The position was captured when the page was created. Pages are rebuilt after
                    // each data change, so it matches the current list.
                    intent.putExtra("video_path", items.get(position).getPath());
                    intent.putExtra("FROM", "SINGAL");
                    // Here, unlike the activity buttons, the player opens only inside the
                    // interstitial callback.
                    AppManage.getInstance(context).show_INTERSTIAL(context, new AppManage.MyCallback() {
                        @Override
                        public void callbackCall() {

                            context.startActivity(intent);
                        }
                    });
                }
            });

            view.addView(myImageLayout, 0);
            // Tags the page root with its list index.
            myImageLayout.setTag(position);
            return myImageLayout;
        }

    }

    /**
     * Rebuilds the shared creation list from "/Gallery/WDownload/". If storage is not mounted,
     * the list is left empty.
     */
    public void getImages() {
        // Cleared first, so the list ends up empty when storage is not mounted or the folder is
        // missing.
        fragmentWCreation.creationList.clear();

        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {

        } else

        {

            String storageRoot = Environment.getExternalStorageDirectory().toString();

            String folder = "/Gallery/WDownload/";
            File file = new File(storageRoot + folder);


            if (file.isDirectory()) {
                File[] listFile = file.listFiles();
                for (int i = 0; listFile != null && i < listFile.length; i++) {
                    WhatsappModel model = new WhatsappModel(listFile[i].getAbsolutePath(), true);
                    fragmentWCreation.creationList.add(model);
                }

            }

        }
    }
}
