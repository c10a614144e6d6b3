/*
 * Shows a one-column list of trending videos fetched from the Dailymotion public API and lets the
 * user share a video or download one of its formats. onCreateView reuses the list cached in the
 * AVD singleton when it holds items; otherwise loadTrendings fetches up to 100 videos, merges the
 * saved favorite and watch-later flags from the local DAO, caches the result and calls setAdapter.
 * A tap on a row resolves the video's format links through DailymotionService and hands them to
 * showDownloadSheet, which turns the chosen link into a DownloadEntry for the DownloadManager.
 * onAttach must run first, since it supplies the context, shared preferences and DAO the other
 * methods read.
 */
package com.elvirel.video.downloader.videodownloader.frag;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.AppConfig;
import com.elvirel.video.downloader.videodownloader.Database_video.DmVideoDao;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.elvirel.video.downloader.videodownloader.adp.All_video_adp;
import com.elvirel.video.downloader.videodownloader.app_inteface.CustomItemClickListener;
import com.elvirel.video.downloader.videodownloader.app_inteface.DailymotionApiInterface;
import com.elvirel.video.downloader.videodownloader.bean.UrlInformation;
import com.elvirel.video.downloader.videodownloader.bean.VideoInformation;
import com.elvirel.video.downloader.videodownloader.database.SharedPrefs;
import com.elvirel.video.downloader.videodownloader.dialog.DownloadDialog;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadConfig;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadManager;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry;
import com.elvirel.video.downloader.videodownloader.service.DailymotionService;
import com.elvirel.video.downloader.videodownloader.utils.AVD;
import com.elvirel.video.downloader.videodownloader.utils.dailymotion.DmVideo;
import com.elvirel.video.downloader.videodownloader.utils.dailymotion.VideosList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Home_videoo extends Fragment {
    public Context context;
    public View rootView;
    public DmVideoDao videoDao;
    /**
     * Holds the cached trending videos plus the null placeholders setAdapter inserts; click
     * positions from the adapter index into this list, so they count the placeholders.
     */
    public LinkedList<DmVideo> videoList;
    private All_video_adp mAdapter;
    public ProgressBar progressBar;
    public TextView pleaseTextView;
    public TextView msgTextView;
    public VideoInformation videoInformation;

    private RecyclerView recyclerView;
    /**
     * Static so code outside the fragment can post a message with what set to 1 to pause the
     * current player; it is created in onCreateView and cleared in onDestroy, so it is null
     * outside that span.
     */
    public static Handler pauseHandler;
    public DailymotionApiInterface apiInterface;
    /**
     * Three query names; checkIndex cycles a stored index over them.
     */
    private static final String[] DM_QUERY_LIST = {"getFeaturedVideos", "getTrendingVideos", "getVideos"};
    public static final String TAG = "Home_videoo";
    /**
     * Set in onAttach from the application's component, together with videoDao.
     */
    private SharedPrefs sharedPref;

    private void initView() {
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.iv_wait);
        this.pleaseTextView = (TextView) this.rootView.findViewById(R.id.please);
        this.msgTextView = (TextView) this.rootView.findViewById(R.id.msg);
    }

    private void loadTrendings() {
        // A new Retrofit client is built on every call, including each retry. The call adapter
        // subscribes on the io scheduler, so the request and the map step below run off the main
        // thread.
        apiInterface = new Retrofit.Builder().baseUrl("https://api.dailymotion.com/").addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())).build().create(DailymotionApiInterface.class);
        HashMap<String, String> map = new HashMap<>();
        // Asks for only these fields, sorted by trending, first page, at most 100 results.
        map.put("fields", "channel,country,created_time,duration,id,language,likes_total,thumbnail_480_url,title,views_total");
        map.put("sort", "trending");
        map.put("page", "1");
        map.put("limit", "100");

        this.apiInterface.getVideos(map)
                .map(new Function<VideosList, List<DmVideo>>() {
                    // Runs on the io thread, so the DAO lookups here don't block the UI; videos
                    // with no local row keep whatever flags the response gave them.
                    public List<DmVideo> apply(final VideosList videosList) throws Exception {
                        final List<DmVideo> videoList = videosList.getVideosList();

                        for (final DmVideo trendingVideos: videoList) {
                            final DmVideo dmVideo = videoDao.getDmVideo(trendingVideos.getId());
                            if (dmVideo != null) {
                                trendingVideos.setFavorite(dmVideo.favorite);
                                trendingVideos.setWatchLater(dmVideo.watchLater);
                            }
                        }
                        return videoList;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableSingleObserver<List<DmVideo>>() {

                    // Stores a copy in the AVD singleton so a recreated view can skip the network,
                    // builds the adapter from that copy, then moves the query index forward.
                    @Override
                    public void onSuccess(List<DmVideo> list) {
                        AVD.getINSTANCE().setTrendingList(new ArrayList<>(list));
                        setAdapter();
                        checkIndex();
                        Log.e("Dailymotion", "List Size: " + AVD.getINSTANCE().getTrendingList().size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The wait views give way to a message; a tap on it asks again.
                        progressBar.setVisibility(View.GONE);
                        pleaseTextView.setVisibility(View.GONE);
                        msgTextView.setText("Couldn't load trending videos. Tap to retry");
                        msgTextView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                progressBar.setVisibility(View.VISIBLE);
                                pleaseTextView.setVisibility(View.VISIBLE);
                                msgTextView.setText("Loading trending videos");
                                loadTrendings();
                            }
                        });
                    }
                });
    }

    /**
     * Takes no arguments; the fragment keeps no state in a Bundle.
     */
    public static Home_videoo newInstance() {
        Home_videoo fragment = new Home_videoo();
        return fragment;
    }


    /**
     * Does nothing once detached, since getContext returns the field that onDetach clears.
     */
    private void showToast(String str) {
        try {
            if (getContext() != null) {
                Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a pulsing scale from 0.85 to 1.0 around the view's centre, half a second each way,
     * repeating in reverse without end.
     */
    public void animate() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.85f, 1.0f, 0.85f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Advances the stored index into DM_QUERY_LIST and wraps past the end: a stored 2 becomes 3,
     * which is not below the length 3, so 0 is saved. A missing key reads as 0 and saves 1.
     */
    public void checkIndex() {
        int spInt = this.sharedPref.getSpInt("key_dm_query_index", 0) + 1;
        if (spInt >= DM_QUERY_LIST.length) {
            spInt = 0;
        }
        this.sharedPref.setSpInt("key_dm_query_index", spInt);
    }

    /**
     * Returns the field set in onAttach, reset in onCreateView and cleared in onDetach, not the
     * Fragment's own context lookup.
     */
    public Context getContext() {
        return this.context;
    }


    /**
     * Resolves a video page address to its formats in the background. On success the sheet opens
     * only if the fragment is still attached; onFailure is empty, so a failed lookup leaves the
     * tap with no visible result.
     */
    public void getVideosList(String url) {
        new DailymotionService(getContext(), url, false,
                new DailymotionService.CompleteListener() {
                    @Override
                    public void onSuccess(HashMap<String, String> videosList, String title, String image) {
                        if (Home_videoo.this.getContext() != null) {
                            Home_videoo.this.showDownloadSheet(videosList, title, image);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                }).execute(new Void[0]);


    }

    /**
     * handleMessage returns false, so the Handler's own handleMessage also sees each message; any
     * what other than 1 is ignored. The handler binds to the calling thread's looper, here the
     * main thread via onCreateView.
     */
    public void createPauseHandler() {
        pauseHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                if (message.what == 1) {
                    pauseweb();
                    message.what = 0;
                }
                return false;
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The application object must be a MyApplication, or this cast throws; the shared
        // preferences and video DAO come from its component.
        MyApplication app = (MyApplication) context.getApplicationContext();
        this.sharedPref = app.getAppComponent().getSharedPref();
        this.videoDao = app.getAppComponent().getDmVideoDao();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here getContext returns null, which showToast and the getVideosList callback check
        // before touching the UI.
        this.context = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static handler would otherwise keep this fragment and its views reachable.
        pauseHandler = null;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.d_frag_home, viewGroup, false);
        initView();
        // Replaces the context saved in onAttach with the host activity.
        this.context = getActivity();
        // Created before any player exists; pauseweb copes with a missing adapter or player.
        createPauseHandler();
        // A null or empty cache triggers a fetch; otherwise the cached list is shown at once
        // without a request.
        if (AVD.getINSTANCE().getTrendingList() == null || AVD.getINSTANCE().getTrendingList().size() == 0) {
            animate();
            loadTrendings();
        } else {
            setAdapter();
        }

        return this.rootView;
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * Pauses the player the adapter reports as current; nothing happens before setAdapter or when
     * no player is current.
     */
    public void pauseweb() {
        PlayerWebView playerWebView;
        if (this.mAdapter != null && (playerWebView = this.mAdapter.getCurrentPlayer()) != null) {
            playerWebView.pause();
        }
    }

    @SuppressLint({"WrongConstant"})
    public void setAdapter() {
        // A fresh list is built on each call, so repeated calls don't stack placeholders.
        this.videoList = new LinkedList<>();
        this.videoList.addAll(AVD.getINSTANCE().getTrendingList());
        // Every fifth position gets a null placeholder entry
        for (int i = 5; i < this.videoList.size(); i += 5) {
            this.videoList.add(i, null);
        }
        // The wait views and the message are hidden once there is a list to show.
        this.progressBar.setVisibility(View.GONE);
        this.pleaseTextView.setVisibility(View.GONE);
        this.msgTextView.setVisibility(View.GONE);
        this.mAdapter = new All_video_adp(getContext(), this.videoList, new CustomItemClickListener() {
            // Acts only when the adapter passes a null view; i must be the position of a real
            // video, because the placeholder slots hold null.
            public void onItemClick(View view, int i) {
                if (view == null) {
                    getVideosList("https://www.dailymotion.com/video/" + Home_videoo.this.videoList.get(i).getId());
                }
            }

            // Sends plain text holding the video's page address and the app's store listing built
            // from the package name, with the title as subject, to whatever app handles a
            // plain-text send.
            public void onShareClick(View view, int i) {
                StringBuilder sb = new StringBuilder();
                sb.append("Watch video: \n");
                sb.append("  https://www.dailymotion.com/video/");
                sb.append(Home_videoo.this.videoList.get(i).getId());
                sb.append(" \n\n Download From: \n");
                sb.append("  https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", Home_videoo.this.videoList.get(i).getTitle());
                Home_videoo.this.startActivity(intent);
            }
        }, null);
        this.recyclerView.setAdapter(this.mAdapter);
        // One column, scrolling vertically.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
    }

    /**
     * Pauses the current player when the page is hidden; becoming visible does not resume it.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        PlayerWebView playerWebView;
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (this.mAdapter != null && (playerWebView = this.mAdapter.getCurrentPlayer()) != null) {
                playerWebView.pause();
            }
        }
    }

    public void showDownloadSheet(final HashMap<String, String> videosList, final String title, final String image) {
        Log.e("kkkkkkkkk", "showDownloadSheet......" + title);
        this.videoInformation = new VideoInformation();
        this.videoInformation.setWebsite("");
        // The default file name is the current time in milliseconds plus .mp4.
        this.videoInformation.setVideoname(System.currentTimeMillis() + ".mp4");
        ArrayList<UrlInformation> urlInfos = new ArrayList<>();
        // keySet and values of an unchanged HashMap iterate in the same order, so index i pairs
        // each format with its own link.
        ArrayList<String> formats = new ArrayList<>(videosList.keySet());

        ArrayList<String> urls = new ArrayList<>(videosList.values());

        Log.e("kkkkkkkkkkkkk", "str4::::::hashMap::::::" + videosList.size());
        for (int i = 0; i < videosList.size(); i++) {
            UrlInformation urlInformation = new UrlInformation();
            urlInformation.setFormat(formats.get(i));
            urlInformation.setUrl(urls.get(i));
            Log.e("kkkkkkkkkkkkk", "str4::::::str2.get(i2)::::::" + urls.get(i));
            urlInfos.add(urlInformation);
        }
        this.videoInformation.setUrlInfos(urlInfos);
        DownloadDialog downloadDialog = new DownloadDialog(getContext(), this.videoInformation);
        downloadDialog.Myshow();
        downloadDialog.setOnclickListner(new DownloadDialog.OnclickListner() {
            public void cancel(Dialog dialog, String name) {
                dialog.dismiss();
            }

            public void Download(Dialog dialog, String url, String name) {
                dialog.dismiss();
                Log.e("kkkkkkkkkkkkk", "str4::::::str3::::::" + name);
                // Colons are removed from the chosen name, so "a:b.mp4" becomes "ab.mp4".
                if (name.contains(":")) {
                    name = name.replaceAll(":", "");
                }
                Log.e("kkkkkkkkkkkkk", "str4::::::::::::" + name);
                DownloadEntry downloadEntry = null;
                // An entry with this name already exists, so prefix the current time
                if (DownloadManager.getInstance(getContext()).queryDownloadEntry(name) != null) {
                    // For example, when "ab.mp4" is already queued, the new entry's name and its
                    // path from DownloadConfig both use "<millis>-ab.mp4".
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(System.currentTimeMillis());
                    sb2.append("-");
                    sb2.append(name);
                    String uniqueName = sb2.toString();
                    Log.e("kkkkkkkkkkkkk", "str4:::::::sb2:::::" + uniqueName);
                    downloadEntry = new DownloadEntry("", url, DownloadConfig.getConfig().getDownloadPath(uniqueName), uniqueName, false, false, AppConfig.VIDEO);
                } else {
                    Log.e("kkkkkkkkkkkkk", "str4:::::::22222:::::" + name);
                    Log.e("kkkkkkkkkkkkk", "str4:::::::str:::::" + url);
                    downloadEntry = new DownloadEntry("", url, DownloadConfig.getConfig().getDownloadPath(name), name, false, false, AppConfig.VIDEO);
                }
                // Queues the entry; the toast confirms only the hand-off to the manager.
                DownloadManager.getInstance(getContext()).add(downloadEntry);
                Toast.makeText(getContext(), "Downloading...", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
