/*
 * Shows stored video-site bookmarks in a three-column grid and lets the user add, open, delete and
 * edit them. VideoSiteDao holds the data; fetchData reloads the whole list into the adapter, and
 * every add, edit, delete and "BOOKMARKS_UPDATE" broadcast ends in that reload. fetchData needs
 * both videoSiteDao, created in initViews, and adapter, created in setupRecyclerView. Tapping a
 * bookmark shows an interstitial and then opens the search screen with its URL; a long press
 * offers delete or edit. refreshBookmarks also adds a header, or switches the host activity to
 * page 1 when no bookmarks remain.
 */
package com.elvirel.video.downloader.videodownloader.frag;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.elvirel.video.downloader.videodownloader.act.BookmarkAndHistoryAct;
import com.elvirel.video.downloader.videodownloader.act.SearchAct;
import com.elvirel.video.downloader.videodownloader.app_base.DefaultBaseFrag;
import com.elvirel.video.downloader.videodownloader.dialog.BookmarksDialog;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.dao.VideoSiteDao;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.VideoSiteEntry;
import com.elvirel.video.downloader.videodownloader.recycler.decoretion.DividerItemDecoration;
import com.elvirel.video.downloader.videodownloader.utils.AdapterUtils;
import com.elvirel.video.downloader.videodownloader.utils.SystemUtils;
import com.elvirel.video.downloader.videodownloader.utils.ToastFactory;
import com.pesonal.adsdk.AppManage;

import java.util.ArrayList;
import java.util.List;

public class FragBookmarks extends DefaultBaseFrag implements View.OnClickListener {
    private RecyclerView recyclerView;
    public Adapter adapter;
    public VideoSiteDao videoSiteDao;
    /**
     * Handed to the adapter and replaced on every reload; the long-press handlers look entries up
     * here by adapter position.
     */
    public List<VideoSiteEntry> videoSiteEntryList = new ArrayList<>();
    private BookmarksDialog bookmarksDialog;

    @Override
    public void initViews() {
        setContentLayout(R.layout.d_act_video_site);
        videoSiteDao = new VideoSiteDao(context);
        bookmarksDialog = new BookmarksDialog(context);
        // Registered during view setup and unregistered in onDestroy.
        iniReceiver();
    }

    /**
     * The receiver is registered on the host activity, so updates sent from other screens also
     * reach this list. onDestroy unregisters it.
     */
    private void iniReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BOOKMARKS_UPDATE");
        activity.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(receiver);
    }

    @Override
    public void fetchData() {
        // Replaces the list reference with a fresh query, then swaps the adapter's data so the
        // grid shows it.
        videoSiteEntryList = videoSiteDao.queryAll();
        adapter.setNewData(videoSiteEntryList);

    }


    @Override
    public void onClick(View v) {
        // Only the add button is handled; other clicks routed here do nothing.
        if (v.getId() == R.id.img_add) {
            bookmarksDialog.Myshow(new BookmarksDialog.OnResultListner() {
                @Override
                public void OnResult(Dialog dialog, String name, String url) {
                    // On a duplicate URL, the handler returns before dismiss, so the dialog stays
                    // open for correction.
                    if (new VideoSiteDao(context).isSiteUrlExist(url)) {
                        ToastFactory.showLongToast(context,getResources().getString(R.string.url_exist));
                        return;
                    }

                    // The entry is stored first, then the dialog closes and the grid reloads from
                    // the database.
                    videoSiteDao.add(new VideoSiteEntry(name, url));
                    dialog.dismiss();
                    fetchData();

                }
            });

        }

    }

    @Override
    public void setupRecyclerView() {
        findView(R.id.img_add).setOnClickListener(this);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        // Three columns; convert sizes each cell as a square that fills one third of the screen
        // width.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.shape_recycler_linear_devider)));
        adapter = new Adapter(R.layout.d_adp_main_item, videoSiteEntryList);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The URL is read from the adapter's current data at tap time, so it matches the
                // grid after any reload.
                final Intent intent = new Intent(activity, SearchAct.class).putExtra("URL",
                        FragBookmarks.this.adapter.getData().get(position).url);
                AppManage.getInstance(FragBookmarks.this.getActivity())
                        .show_INTERSTIAL(FragBookmarks.this.getContext(), new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            }
        });


        recyclerView.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                new MaterialDialog.Builder(activity).title(R.string.more_operation).items(getResources().getString(R.string.delete)
                        , getResources().getString(R.string.edit)).itemsCallbackSingleChoice(2, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                        // Index 0 is the delete item; any other index opens the edit dialog.
                        if (which == 0) {
                            new MaterialDialog.Builder(activity).title(R.string.prompt).content(getResources().getString(R.string.are_you_sure_you_want_to_delete_this_bookmarks)).positiveText(R.string.confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Deletes the entry at the long-pressed position, then reloads
                                    // so positions match the database again.
                                    videoSiteDao.delete(videoSiteEntryList.get(position));
                                    Toast.makeText(getContext(), "Delete Sucessfully",Toast.LENGTH_SHORT).show();
                                    fetchData();

                                }
                            }).negativeText(R.string.cancel).show();
                        } else {
                            // The edit dialog is pre-filled with the bookmark's current name and
                            // URL.
                            new BookmarksDialog(context, videoSiteEntryList.get(position).name, videoSiteEntryList.get(position).url).Myshow(new BookmarksDialog.OnResultListner() {
                                @Override
                                public void OnResult(Dialog dialog, String name, String url) {
                                    // An edit is rejected when it changes the URL to one that is
                                    // already stored; keeping the bookmark's own URL is accepted.
                                    if (!url.equals(videoSiteEntryList.get(position).url) && new VideoSiteDao(context).isSiteUrlExist(url)) {
                                        ToastFactory.showLongToast(context, getResources().getString(R.string.url_exist));
                                        return;
                                    }
                                    // The stored entry is re-read by id, its name and URL are
                                    // overwritten, and it is passed back to add.
                                    VideoSiteEntry videoSiteEntry = videoSiteDao.queryById(videoSiteEntryList.get(position).id);
                                    videoSiteEntry.name = name;
                                    videoSiteEntry.url = url;
                                    videoSiteDao.add(videoSiteEntry);

                                    dialog.dismiss();
                                    Toast.makeText(getContext(), "Add bookmark",Toast.LENGTH_SHORT).show();
                                    fetchData();

                                }
                            });
                        }
                        return false;
                    }
                }).show();

            }
        });


    }

    @Override
    public void refreshBookmarks() {
        // The list is reloaded the same way as fetchData before deciding what to show.
        super.refreshBookmarks();
        videoSiteEntryList = videoSiteDao.queryAll();
        adapter.setNewData(videoSiteEntryList);


        if (videoSiteEntryList != null && videoSiteEntryList.size() > 0) {
            initHeader();
        } else {
            ((BookmarkAndHistoryAct) activity).setCurrentitem(1);
            Toast.makeText(getContext(), "NO bookmarks",Toast.LENGTH_SHORT).show();

        }
    }

    private void initHeader() {
        // Appends the bookmark header layout to the adapter's header area, above the grid items.
        adapter.addHeaderView(LayoutInflater.from(context).inflate(R.layout.d_header_bookmark, null));
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            String action = intent.getAction();
            // Only "BOOKMARKS_UPDATE" triggers a reload; the registered filter admits no other
            // action.
            switch (action) {
                case "BOOKMARKS_UPDATE":
                    fetchData();
                    break;
            }

        }
    };

    public class Adapter extends BaseQuickAdapter<VideoSiteEntry, BaseViewHolder> {

        public Adapter(int layoutResId, List<VideoSiteEntry> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, VideoSiteEntry item) {
            baseViewHolder.setText(R.id.text, item.name);
            View view = baseViewHolder.getConvertView();
            TextView textView = (TextView) AdapterUtils.getAdapterView(view, R.id.text);
            textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            // Subtracts 6dp from the screen width and splits the rest three ways; for example,
            // 1080px at density 3 gives (1080 − 18) / 3 = 354px.
            int width = (MyApplication.getInstance().getScreenWidth() - SystemUtils.dp2px(context, 6.0F)) / 3;
            // Width and height are the same, so each cell is square.
            textView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        }
    }


}
