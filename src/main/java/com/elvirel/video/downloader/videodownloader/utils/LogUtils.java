package com.elvirel.video.downloader.videodownloader.utils;

import android.content.Context;
import android.util.Log;

/**
 * App log under one tag; nothing is written unless init enabled it.
 */
public class LogUtils {
    private static String tag = "LogUtils";
    private static boolean enabled;

    public static void init(Context context, String logTag, boolean isDebug) {
        tag = logTag;
        enabled = isDebug;
    }

    public static void i(String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
