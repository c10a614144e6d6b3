/*
 * Error logging under the fixed tag "Trace"; String.valueOf logs a null message as "null".
 */
package com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities;

import android.util.Log;

public class Trace {
    private static final String TAG = "Trace";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
