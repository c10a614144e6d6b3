/*
 * Application subclass that, at startup, fills static fields the rest of the app reads: the
 * app-named download folder, the "video_player" preferences with one shared editor, screen size,
 * heap size and the dependency-injection component. It starts the push notification SDK and, on a
 * background thread, refreshes completed download entries and hands their paths to the media
 * scanner. It also registers a receiver that repeats the same rescan when the download-complete
 * broadcast arrives. Static helpers store video lists, playback positions and floating-player
 * state as JSON or primitives in those preferences, so they only work after onCreate has run. The
 * VPN SDK is built by initHydraSdk, and setNewHostAndCarrier saves host and carrier overrides
 * before rebuilding it.
 */
package com.elvirel.video.downloader.videodownloader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.response.User;
import com.anchorfree.sdk.HydraTransportConfig;
import com.anchorfree.sdk.NotificationConfig;
import com.anchorfree.sdk.TransportConfig;
import com.anchorfree.sdk.UnifiedSDK;
import com.anchorfree.sdk.UnifiedSDKConfig;
import com.anchorfree.sdk.UnifiedSDKGlobal;
import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.callbacks.CompletableCallback;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.component_di.component.AppComponent;
import com.elvirel.video.downloader.videodownloader.component_di.component.DaggerAppComponent;
import com.elvirel.video.downloader.videodownloader.component_di.module.AppModule;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadManager;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry;
import com.elvirel.video.downloader.videodownloader.utils.DeviceInfoUtils;
import com.elvirel.video.downloader.videodownloader.utils.LogUtils;
import com.northghost.caketube.OpenVpnTransportConfig;
import com.onesignal.OneSignal;
import com.lorveto.allvideoplayer.videoplayer.Extra.HistoryVideo;
import com.lorveto.allvideoplayer.videoplayer.Extra.MediaData;

import app.notification.VpnSdkProvider;
import app.helpers.StringHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the multidex application base so the app can span more than one dex file.
 */
public class MyApplication extends MultiDexApplication {
    private static final String CHANNEL_ID = "vpn";
    /**
     * Null until onCreate or createFolder runs; on API 29+ it is the app-specific external
     * directory, otherwise a folder at the external storage root named after the app.
     */
    public static File DIRECTORY_FOLDER = null;
    /**
     * Set from the app_name resource in onCreate; createFolder and the folder setup in onCreate
     * both need it set first.
     */
    public static String Download_Folder_Name;
    public static boolean firstProcessMoment = true;
    /**
     * Both this and mInstance are set to the application in onCreate; getInstance returns
     * mInstance.
     */
    private static MyApplication instance = null;
    public static boolean isFromVideoCall = false;
    private static MyApplication mInstance;
    /**
     * One editor shared by every static setter for the "video_player" file; any setter called
     * before onCreate throws because this is still null.
     */
    public static SharedPreferences.Editor prefEditor;
    public static SharedPreferences preferences;
    /**
     * Replaced with a new SDK instance on every initHydraSdk call.
     */
    public static UnifiedSDK unifiedSDK;
    private AppComponent appComponent;
    private DownloadManager mDownloadManager;
    private long maxMemory;
    private int screenHeight;
    private int screenWidth;
    /**
     * Repeats the startup rescan whenever the download-complete action is broadcast, so newly
     * finished files reach the media store.
     */
    public BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elvirel.video.downloader.photoediting.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The query runs on a worker thread so database and scanner work stays off
                        // the main thread.
                        ArrayList<DownloadEntry> downloadEntries = DownloadManager.getInstance(getContext()).queryAllCompletedEntriesByVideo();
                        Collections.reverse(downloadEntries);
                        for (int i = 0; i < downloadEntries.size(); i++) {
                            // Swaps each entry for a fresh record looked up by id, so the scan
                            // uses the current path; e.g. after reversing [A,B] to [B,A], a found
                            // record for B replaces index 0.
                            DownloadEntry downloadEntry = mDownloadManager.queryDownloadEntry(downloadEntries.get(i).id);
                            if (downloadEntry != null) {
                                downloadEntries.remove(i);
                                downloadEntries.add(i, downloadEntry);
                            }
                        }
                        for (int h = 0; h < downloadEntries.size(); h++) {
                            // A null MIME type lets the scanner infer the type from the file
                            // extension; the empty listener ignores the result.
                            MediaScannerConnection.scanFile(getContext(), new String[]{downloadEntries.get(h).path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String str, Uri uri) {
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    };

    /**
     * Creates the notification channel, builds the client from the stored host and carrier,
     * registers transports, creates the SDK and logs in anonymously.
     */
    public static void initHydraSdk(Context context) {
        createNotificationChannel(context);
        SharedPreferences mPref = context.getSharedPreferences("bookmark_list", Context.MODE_PRIVATE);
        SharedPreferences prefs = getPrefs(context);
        // The host falls back from the stored override key to BASE_HOST in the "bookmark_list"
        // file and then to an empty string; the carrier id follows the same chain with
        // BASE_CARRIER_ID.
        ClientInfo clientInfo = ClientInfo.newBuilder()
                .baseUrl(prefs.getString("com.northghost.afvclient.STORED_HOST_KEY", mPref.getString("BASE_HOST", ""))).carrierId(prefs.getString("com.northghost.afvclient.CARRIER_ID_KEY", mPref.getString("BASE_CARRIER_ID", ""))).build();
        // The three transport configs are registered globally before the SDK instance is created.
        ArrayList<TransportConfig> transports = new ArrayList();
        transports.add(HydraTransportConfig.create());
        transports.add(OpenVpnTransportConfig.tcp());
        transports.add(OpenVpnTransportConfig.udp());
        UnifiedSDKGlobal.update(transports, CompletableCallback.EMPTY);
        unifiedSDK = VpnSdkProvider.createSdk(clientInfo, UnifiedSDKConfig.newBuilder().idfaEnabled(false).build());
        // The VPN notification uses CHANNEL_ID, the channel createNotificationChannel registered
        // at the start of this method on API 26+.
        UnifiedSDKGlobal.update(NotificationConfig.newBuilder().title("Click here to disconnect..").channelId(CHANNEL_ID).build());
        UnifiedSDKGlobal.setLoggingLevel(2);
        // Both callbacks are empty, so login success or failure has no effect here.
        VpnSdkProvider.getSdk().getBackend().login(AuthMethod.anonymous(), new Callback<User>() {
            public void success(@NonNull User user) {
            }

            public void failure(@NonNull VpnException vpnException) {
            }
        });
    }

    public static void createNotificationChannel(Context context) {
        // Notification channels exist only from API 26, so earlier versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Sample VPN", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("VPN notification");
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public static void createFolder(Context context) {
        try {
            DIRECTORY_FOLDER = context.getExternalFilesDir(Download_Folder_Name);
            // On API 29+ this uses the app-specific external directory; earlier versions build
            // "<external root>/<app name>/" by hand.
            DIRECTORY_FOLDER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? context.getExternalFilesDir(Download_Folder_Name) : new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Download_Folder_Name + "/");
            // Exceptions are swallowed, including the one thrown when getExternalFilesDir returns
            // null because storage is unavailable, so DIRECTORY_FOLDER can remain null.
            if (!DIRECTORY_FOLDER.exists()) {
                DIRECTORY_FOLDER.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Gson turns the empty default string into null, so with nothing stored this returns an empty
     * list and never null.
     */
    public static List<MediaData> getContinueWatchingVideos() {
        ArrayList<MediaData> videoList = new ArrayList();
        String json = preferences.getString("pref_continue_watching_video", "");
        if (json != null) {
            HistoryVideo historyVideo = new Gson().fromJson(json, HistoryVideo.class);
            if (historyVideo != null) {
                videoList.addAll(historyVideo.getVideoList());
            }
        }
        return videoList;
    }

    /**
     * Returns 0 until setFloatingVideoPosition has stored a value.
     */
    public static int getFloatingVideoPosition() {
        return preferences.getInt("pref_floating_video_position", 0);
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Returns null when nothing is stored, because Gson parses the empty default to null.
     */
    public static MediaData getLastPlayVideos() {
        String json = preferences.getString("last_play_videos", "");
        if (json != null) {
            return new Gson().fromJson(json, MediaData.class);
        }
        return null;
    }

    /**
     * A preference file kept apart from "video_player" that holds the VPN host and carrier
     * overrides read by initHydraSdk.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("NORTHGHOST_SHAREDPREFS", Context.MODE_PRIVATE);
    }

    /**
     * Gson parses into a HashMap of Integer positions. On an empty store this returns the empty
     * map.
     */
    public static HashMap<String, Integer> getVideoLastPosition() {
        HashMap<String, Integer> positionMap = new HashMap();
        String json = preferences.getString("pref_video_last_position", "");
        if (!TextUtils.isEmpty(json)) {
            // The typed TypeToken keeps the map values as Integer instead of Gson's default Double
            // for numbers.
            return new Gson().fromJson(json, new TypeToken<HashMap<String, Integer>>() {}.getType());
        }
        return positionMap;
    }

    /**
     * Same parse as getContinueWatchingVideos but for the "pref_video_list" key, so an empty store
     * also yields an empty list.
     */
    public static ArrayList<MediaData> getVideoList() {
        ArrayList<MediaData> videoList = new ArrayList();
        String json = preferences.getString("pref_video_list", "");
        if (json != null) {
            HistoryVideo historyVideo = new Gson().fromJson(json, HistoryVideo.class);
            if (historyVideo != null) {
                videoList.addAll(historyVideo.getVideoList());
            }
        }
        return videoList;
    }

    private void initAppComponent() {
        // The component is built with the application passed to its module; getAppComponent
        // returns null if this step failed in onCreate.
        this.appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    private void initMemorySize() {
        // Shifting right by 20 turns bytes into megabytes; e.g. 268435456 >> 20 = 256 in the log
        // line.
        this.maxMemory = Runtime.getRuntime().maxMemory();
        LogUtils.i(StringHelpers.newStringBuilderFrom("\u6700\u5927\u7533\u8bf7\u5185\u5b58:").append(Long.toString(this.maxMemory >> 20))
                .append("MB").toString());
    }

    private void registerReceiver() {
        // Registered on the application context, so it keeps receiving for as long as the process
        // lives.
        registerReceiver(this.downloadCompleteReceiver, new IntentFilter("com.elvirel.video.downloader.photoediting.DOWNLOAD_COMPLETE"));
    }

    /**
     * Moves data to the front of the continue-watching list and drops stored entries with the same
     * path; e.g. [X,Y] plus a new Y becomes [Y,X]; a null argument stores an empty list, clearing
     * the history.
     */
    public static void setContinueWatchingVideos(MediaData data) {
        ArrayList<MediaData> videoList = new ArrayList();
        if (data != null) {
            if (getContinueWatchingVideos() != null) {
                videoList.addAll(getContinueWatchingVideos());

                if (videoList.size() != 0) {
                    for (int i = 0; i < videoList.size(); i++) {
                        if (videoList.get(i).getPath().equals(data.getPath())) {
                            videoList.remove(i);
                        }
                    }
                }
            }

            videoList.add(0, data);
        }
        // Wrapped in HistoryVideo so getContinueWatchingVideos can parse it back with the same
        // class.
        prefEditor.putString("pref_continue_watching_video", new Gson().toJson(new HistoryVideo(videoList)));
        prefEditor.apply();
    }

    /**
     * Read back by getFloatingVideoPosition.
     */
    public static void setFloatingVideoPosition(int position) {
        prefEditor.putInt("pref_floating_video_position", position);
        prefEditor.apply();
    }

    /**
     * Read back by the instance method isFloatingVideo.
     */
    public static void setIsFloatingVideo(boolean isFloatingVideo) {
        prefEditor.putBoolean("pref_is_floating_video", isFloatingVideo);
        prefEditor.apply();
    }

    public static void setLastPlayVideos(MediaData videoData) {
        prefEditor.putString("last_play_videos", new Gson().toJson(videoData));
        prefEditor.apply();
    }

    /**
     * Merges values into the stored map so new keys are added and same keys overwritten; a null
     * argument writes "{}", clearing every saved position.
     */
    public static void setVideoLastPosition(HashMap<String, Integer> values) {
        HashMap<String, Integer> tempMap = new HashMap();
        if (values != null) {
            String json = preferences.getString("pref_video_last_position", "");
            if (json != null) {
                // An empty stored string parses to null, which the check below replaces with a
                // fresh map.
                tempMap = new Gson().fromJson(json, HashMap.class);
            }
            if (tempMap == null) {
                tempMap = new HashMap();
            }
            tempMap.putAll(values);
        }
        // Uses a new editor rather than the shared prefEditor.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref_video_last_position", new Gson().toJson(tempMap));
        editor.apply();
    }

    public static void setVideoList(ArrayList<MediaData> songs) {
        HistoryVideo historyVideo = new HistoryVideo(songs);

        // The removal is committed synchronously before the new JSON is queued, so the stored list
        // is fully replaced.
        prefEditor.remove("pref_video_list");
        prefEditor.commit();

        prefEditor.putString("pref_video_list", new Gson().toJson(historyVideo));
        prefEditor.apply();
    }

    /**
     * Shares uriPath as a PNG stream along with promotional text that ends in a store link built
     * from this package name.
     */
    public static void shareApps(Context ctx, String uriPath) {
        Uri path = Uri.parse(uriPath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, path);
        intent.putExtra(Intent.EXTRA_TEXT, "\n*🔥 Any Video Downloader*\n\n🔥 Play X Videos *Without Buffering*.\n🗝 *Hide Your X Videos* In Private Folder.\n🔓 *Unblock All Sites* and *Download* all X Videos.\n🔥 *NO Browsing History*.\n\nDownload this app now from google play\n\n👇    👇    👇   👇\nhttps://play.google.com/store/apps/details?id=" + ctx.getPackageName());
        try {
            ctx.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, " Sorry, Not able to Share!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds a press effect: the view shrinks to 92% on touch-down and returns to full size on
     * release, each animation taking 50 ms.
     */
    public static void zoomOnTouch(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        view.clearAnimation();
                        view.animate().scaleX(0.92f).setDuration(50).start();
                        view.animate().scaleY(0.92f).setDuration(50).start();
                    } else if (action == MotionEvent.ACTION_UP) {
                        view.clearAnimation();
                        view.animate().scaleX(1.0f).setDuration(50).start();
                        view.animate().scaleY(1.0f).setDuration(50).start();
                    } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                        view.clearAnimation();
                        view.animate().scaleX(1.0f).setDuration(50).start();
                        view.animate().scaleY(1.0f).setDuration(50).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public AppComponent getAppComponent() {
        return this.appComponent;
    }

    /**
     * The application itself serves as the Context for the download manager and the media scanner.
     */
    public Context getContext() {
        return this;
    }

    /**
     * Set in onCreate from DeviceInfoUtils; stays 0 if that block throws.
     */
    public int getScreenHeight() {
        return this.screenHeight;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    /**
     * Reads the flag written by setIsFloatingVideo, false by default.
     */
    public boolean isFloatingVideo() {
        return preferences.getBoolean("pref_is_floating_video", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The folder name and preferences are set first because the folder setup and every static
        // helper depend on them.
        Download_Folder_Name = getResources().getString(R.string.app_name);
        mInstance = this;
        preferences = getSharedPreferences("video_player", MODE_PRIVATE);
        prefEditor = preferences.edit();
        // This folder selection follows the same rule as createFolder.
        try {
            DIRECTORY_FOLDER = getApplicationContext().getExternalFilesDir(Download_Folder_Name);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                DIRECTORY_FOLDER = getApplicationContext().getExternalFilesDir(Download_Folder_Name);
            } else {
                DIRECTORY_FOLDER = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Download_Folder_Name + "/");
            }
            if (!DIRECTORY_FOLDER.exists()) {
                DIRECTORY_FOLDER.mkdirs();
            }
        } catch (Exception e) {
        }
        instance = this;
        // Failures in logging, screen measurement, memory logging or DI setup are swallowed,
        // leaving later fields at their defaults.
        try {
            LogUtils.init(this, "VideoDownloader", false);
            this.screenWidth = DeviceInfoUtils.getScreenWidth(this);
            this.screenHeight = DeviceInfoUtils.getScreenHeight(this);
            initMemorySize();
            initAppComponent();
        } catch (Exception e2) {
        }
        mInstance = this;
        // Notifications that arrive while the app is in the foreground are shown as system
        // notifications.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).init();
        try {
            // mDownloadManager must be set before the thread below and the receiver, because both
            // use it to refresh entries.
            this.mDownloadManager = DownloadManager.getInstance(getContext());
            // Rescan completed downloads so they show up in the media store
            new Thread(new Runnable() {
                public void run() {
                    ArrayList<DownloadEntry> downloadEntries = DownloadManager.getInstance(getContext()).queryAllCompletedEntriesByVideo();
                    Collections.reverse(downloadEntries);
                    for (int i = 0; i < downloadEntries.size(); i++) {
                        DownloadEntry downloadEntry = mDownloadManager.queryDownloadEntry(downloadEntries.get(i).id);
                        if (downloadEntry != null) {
                            downloadEntries.remove(i);
                            downloadEntries.add(i, downloadEntry);
                        }
                    }
                    for (int h = 0; h < downloadEntries.size(); h++) {
                        MediaScannerConnection.scanFile(getContext(), new String[]{downloadEntries.get(h).path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String str, Uri uri) {
                            }
                        });
                    }
                }
            }).start();
            // Registered after the initial rescan has started, so later completion broadcasts
            // trigger their own rescans.
            registerReceiver();
        } catch (Exception e3) {
        }
    }

    /**
     * An empty host or carrier removes the stored override, so initHydraSdk falls back to the
     * BASE_HOST or BASE_CARRIER_ID value; e.g. host "" clears the key and the base host is used.
     */
    public void setNewHostAndCarrier(String host, String carrier, Context context) {
        SharedPreferences preferences = getPrefs(context);
        SharedPreferences.Editor hostEditor;
        if (TextUtils.isEmpty(host)) {
            hostEditor = preferences.edit().remove("com.northghost.afvclient.STORED_HOST_KEY");
        } else {
            hostEditor = preferences.edit().putString("com.northghost.afvclient.STORED_HOST_KEY", host);
        }
        hostEditor.apply();
        SharedPreferences.Editor carrierEditor;
        if (TextUtils.isEmpty(carrier)) {
            carrierEditor = preferences.edit().remove("com.northghost.afvclient.CARRIER_ID_KEY");
        } else {
            carrierEditor = preferences.edit().putString("com.northghost.afvclient.CARRIER_ID_KEY", carrier);
        }
        carrierEditor.apply();
        // The SDK is rebuilt so the new values take effect right away.
        initHydraSdk(context);
    }

    /**
     * Overwrites the continue-watching list as given, unlike setContinueWatchingVideos, which
     * merges and reorders.
     */
    public void updateContinueWatchingVideo(ArrayList<MediaData> videoList) {
        prefEditor.putString("pref_continue_watching_video", new Gson().toJson(new HistoryVideo(videoList)));
        prefEditor.apply();
    }
}
